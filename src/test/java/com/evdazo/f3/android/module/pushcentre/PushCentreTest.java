package com.evdazo.f3.android.module.pushcentre;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.evdazo.f3.android.TestSupport;
import com.evdazo.f3.android.util.PreferencesManager;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PushCentreTest {
    private MockWebServer server;
    private final List<String> paths = new CopyOnWriteArrayList<String>();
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
                paths.add(path.substring(path.lastIndexOf('/') + 1) + " " + request.getBody().readUtf8());
                if (path.endsWith("/PushB/GetECParams")) {
                    // "stub-push-api-key-609737" DES-encrypted with the app's key
                    return new MockResponse().setBody("{\"result\":true,\"baiduapikey\":\"qYS9hJA2h952zNAnAyw8jvZeZimf83ZwkE4jVSrvL0A=\"}");
                }
                if (path.endsWith("/PushB/SyncPushNotification")) {
                    return new MockResponse().setBody("<root><result>true</result></root>");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void openingTheClientRegistersForPushAndSyncsTheBinding() throws Exception {
        prefs.savePreference("user_id", "13800000000");
        Robolectric.buildActivity(InboxIconUI.class).setup();
        TestSupport.waitFor(() -> !"".equals(prefs.getString("baidu_push_channelid")));
        assertEquals("stub-push-api-key-609737", PushManager.apiKey);
        assertEquals("[609737]", PushManager.tags.toString());
        assertEquals("stub-push-api-key-609737", PushManager.apiKey);
    }
}
