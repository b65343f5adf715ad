/*
 * Launches one activity under Robolectric with native graphics, runs it for a few seconds, then
 * prints its visible text and saves a PNG of it. System properties choose the proxy port, an
 * optional stored user, the activity class and its extras. The main looper is idled in a loop with
 * short sleeps so that replies from background http calls are delivered before the screen is read.
 */
package com.evdazo.f3.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdazo.f3.android.util.PreferencesManager;
import com.squareup.okhttp.ConnectionPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command's host part (see README): the App from the manifest, then the launcher or the
 * activity named by -Dactivity with -Dextras (name:s|i|b=value,...), served by the stand-in server
 * on -Dport. Prints what the screen shows and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty("port", "18080"));
        // Pooled connections made before the proxy was set are dropped, so new calls use it.
        ConnectionPool.getDefault().evictAll();
        if (!System.getProperty("user", "").isEmpty()) {
            new PreferencesManager(RuntimeEnvironment.getApplication()).savePreference("user_id", System.getProperty("user"));
        }
        String name = System.getProperty("activity", "com.evdazo.f3.android.module.pushcentre.InboxIconUI");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        // Each extra is name:type=value; for example count:i=3 gives key count, type i and value
        // 3. An entry without a colon throws.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.isEmpty()) {
                continue;
            }
            String key = extra.substring(0, extra.indexOf(':'));
            String value = extra.substring(extra.indexOf('=') + 1);
            // The letter right after the colon picks the type: i parses an int, b a boolean, and
            // anything else keeps the text as a String.
            switch (extra.charAt(key.length() + 1)) {
                case 'i': intent.putExtra(key, Integer.parseInt(value)); break;
                case 'b': intent.putExtra(key, Boolean.parseBoolean(value)); break;
                default: intent.putExtra(key, value);
            }
        }
        // setup drives the activity through create, start, resume and becoming visible.
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
        // 150 passes of idle, each with a 20 ms sleep, give background work about three seconds to
        // post its results.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // NATIVE graphics mode makes draw produce real pixels; the bitmap matches the decor view's
        // laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/screen.png");
    }

    /**
     * Walks the tree depth first with two spaces of indent per level, skipping any view that is
     * not VISIBLE along with its children; TextView subclasses such as Button are printed too.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
