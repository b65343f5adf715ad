/*
 * Drives the push-centre flow under Robolectric: broadcasts and activity launches go in, and the
 * test checks the resulting http requests, the t_msg inbox rows, the PushManager fields and the
 * toasts. A MockWebServer reached through the JVM proxy answers each PushB endpoint with a fixed
 * reply and records every request as its last path segment plus body. TestSupport.waitFor idles
 * the main looper until a condition holds.
 */
package com.evdazo.f3.android.module.pushcentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.evdazo.f3.android.TestSupport;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.ec609737.android.R;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PushCentreTest {
    /**
     * The push service's receive action; bind sends it to the app's own package as a bind result.
     */
    private static final String BIND = "com.baidu.android.pushservice.action.RECEIVE";
    private MockWebServer server;
    /**
     * Written from MockWebServer's threads while the test reads it, hence a concurrent list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private Context context;
    private PreferencesManager prefs;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        prefs = new PreferencesManager(context);
        server = TestSupport.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = request.getBody().readUtf8();
                // A call to …/PushB/GetECParams with body msisdn=… is stored as "GetECParams
                // msisdn=…", which count then matches by prefix.
                requests.add(path.substring(path.lastIndexOf('/') + 1) + " " + body);
                if (path.endsWith("/PushB/GetECParams")) {
                    // "stub-push-api-key-609737" DES-encrypted with the app's key
                    return json("{\"result\":true,\"baiduapikey\":\"qYR9oMF4u868gXLdQaz2xqDoUmtl44PrfG6jHSqbW1C=\"}");
                }
                if (path.endsWith("/PushB/SyncPushNotification")) {
                    return new MockResponse().setBody("<root><result>true</result></root>");
                }
                if (path.endsWith("/PushB/SearchNMSPushs")) {
                    return json("{\"result\":true,\"info\":[{\"msgid\":\"7\",\"title\":\"通知\",\"fromuser\":\"10086\"},"
                            + "{\"msgid\":\"8\",\"title\":\"坏消息\",\"fromuser\":\"10086\"}]}");
                }
                if (path.endsWith("/PushB/ReceiveNMSContent")) {
                    // Only message 7 gets content; fetching 8 gets HTTP 500, which the download
                    // test expects to leave a row without content.
                    return body.contains("\"7\"") ? json("{\"result\":true,\"content\":\"欢迎\"}")
                            : new MockResponse().setResponseCode(500);
                }
                // Any other path gets 404 but is still recorded.
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    private static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private int count(String prefix) {
        int n = 0;
        for (String r : requests) {
            n += r.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the first named column of each t_msg row in _id order, with null for SQL NULL.
     */
    private List<String> inbox(String columns) {
        List<String> rows = new ArrayList<String>();
        DataBaseHelper db = new DataBaseHelper(context);
        Cursor c = db.getReadableDatabase().rawQuery("SELECT " + columns + " FROM t_msg ORDER BY _id", null);
        while (c.moveToNext()) {
            rows.add(c.getString(0));
        }
        c.close();
        db.close();
        return rows;
    }

    /**
     * Fakes the push service's bind callback, putting the error code in error_msg and the content
     * in as raw bytes.
     */
    private void bind(int error, String content) {
        context.sendBroadcast(new Intent(BIND).setPackage(context.getPackageName()).putExtra("method", "method_bind")
                .putExtra("error_msg", error).putExtra("content", content.getBytes()));
    }

    @Test
    public void openingTheClientRegistersForPushAndSyncsTheBinding() throws Exception {
        prefs.savePreference("user_id", "13800000000");
        // Launching the inbox is the trigger; the wait ends once binding has stored an app id.
        Robolectric.buildActivity(InboxIconUI.class).setup();
        TestSupport.waitFor(() -> !"".equals(prefs.getString("baidu_push_appid")));
        assertTrue(requests.toString(), requests.toString().matches(".*GetECParams [^,]*msisdn=13800000000.*"));
        // The app turns the baiduapikey field into this plain key before giving it to PushManager,
        // and tags the single value 609737.
        assertEquals("stub-push-api-key-609737", PushManager.apiKey);
        assertEquals("[609737]", PushManager.tags.toString());
        String sync = "";
        // Keeps the last Sync request, so the ids are checked against the latest binding.
        for (String r : requests) {
            sync = r.startsWith("SyncPushNotification") ? r : sync;
        }
        assertTrue(sync.contains("baidu_channelid=" + prefs.getString("baidu_push_channelid")));
        assertTrue(sync.contains("baidu_userid=" + prefs.getString("baidu_push_userid")));
        // The stored app id is the absolute value of the key's hashCode.
        assertEquals(String.valueOf(Math.abs(PushManager.apiKey.hashCode())), prefs.getString("baidu_push_appid"));
    }

    @Test
    public void withoutAStoredUserNothingIsAsked() throws Exception {
        // No user_id is stored in this test, so opening the client must not reach the server.
        context.sendBroadcast(new Intent(Constants.BROADCAST_OPEN_CLIENT).setPackage(context.getPackageName()));
        // The sleep lets any background call start; the always-true wait idles the looper once so
        // queued work runs before counting.
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        assertEquals(0, count("GetECParams"));
    }

    @Test
    public void aBadBindResultOrError30607RegistersAgain() throws Exception {
        prefs.savePreference("user_password", "secret");
        // Error 0 with content that is not JSON is treated as a failed bind, just like error 30607
        // below.
        bind(0, "not json");
        TestSupport.waitFor(() -> count("SyncPushNotification") == 1);
        bind(30607, "");
        TestSupport.waitFor(() -> count("SyncPushNotification") == 2);
        // Each of the two bind events led to its own GetECParams request.
        assertEquals(2, count("GetECParams"));
    }

    @Test
    public void aPushedMessageGoesIntoTheInbox() throws Exception {
        // Payloads travel Base64-encoded in extra 1; this one is JSON with fromuser and message.
        String message = Base64.encodeToString("{\"fromuser\":\"10086\",\"message\":\"你好\"}".getBytes("UTF-8"), 0);
        context.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
                .setPackage(context.getPackageName()).putExtra("1", message));
        // This payload is not JSON, and the inbox check below shows it leaves no row.
        context.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
                .setPackage(context.getPackageName()).putExtra("1", Base64.encodeToString("hello".getBytes(), 0)));
        TestSupport.waitFor(() -> true);
        assertEquals("[你好]", inbox("content").toString());
        InboxIconUI ui = Robolectric.buildActivity(InboxIconUI.class).setup().get();
        ListView list = (ListView) ui.findViewById(R.id.inbox_list);
        TestSupport.waitFor(() -> inbox("status").size() == 3); // the launch's own fetch adds two
        // newest first: the pushed message is the last row
        android.view.View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // A list row shows the sender in text1 and the message text in text2.
        assertEquals("10086", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("你好", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void openPushbDownloadsEachPendingMessage() throws Exception {
        prefs.savePreference("user_id", "13800000000");
        InboxIconUI ui = Robolectric.buildActivity(InboxIconUI.class).setup().get();
        TestSupport.waitFor(() -> inbox("status").size() == 2);
        // SearchNMSPushs is sent with a JSON body that carries the stored number.
        assertTrue(requests.toString().contains("SearchNMSPushs {") && requests.toString().contains("13800000000"));
        // Message 7, whose content download worked, has status 80 and its text; message 8,
        // answered with 500, has status 60 and no content.
        assertEquals("[80, 60]", inbox("status").toString());
        assertEquals("[欢迎, null]", inbox("content").toString());
        ListView list = (ListView) ui.findViewById(R.id.inbox_list);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void sendResultsAreToasted() {
        // Broadcast delivery is queued on the main looper, so the looper is idled before the
        // latest toast is read.
        context.sendBroadcast(new Intent(Constants.TT_BROADCAST_ACTION_SEND_MSG_DONE).setPackage(context.getPackageName()));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The failure toast shows the text of the errercode extra.
        context.sendBroadcast(new Intent(Constants.TT_BROADCAST_ACTION_SEND_MSG_FAIL).setPackage(context.getPackageName())
                .putExtra("errercode", "网络错误"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }
}
