/*
 * Application entry that, on process start, publishes itself as a static instance, creates the
 * shared PreferencesManager, initialises the global ImageLoader and then calls
 * Constants.InitValue.
 */
package com.evdazo.f3.android.corea.manager;

import android.app.Application;

import com.evdazo.f3.android.util.PreferencesManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {
    private int notify_State = 0;
    private PreferencesManager preferencesManager;
    /**
     * Null until onCreate runs, then set once per process.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferencesManager = new PreferencesManager(this);
        // ImageLoader must be initialised before any displayImage call, such as those in
        // DialogCompleteInfo and ViewImageActivity, or the library throws.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Constants.InitValue(this);
    }

    public int getNotify_State() {
        return notify_State;
    }

    public void setNotify_State(int notify_State) {
        this.notify_State = notify_State;
    }

    public PreferencesManager getPreferencesManager() {
        return preferencesManager;
    }
}
