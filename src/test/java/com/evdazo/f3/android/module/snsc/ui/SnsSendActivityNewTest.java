package com.evdazo.f3.android.module.snsc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdazo.f3.android.TestSupport;
import com.evdazo.f3.android.corea.ui.ViewImageActivity;
import com.evdazo.f3.android.module.snsc.adapter.Bimp;
import com.evdazo.f3.android.module.snsc.atlist.PickContactActivity;
import com.evdazo.f3.android.module.snsc.indexablelistview.NowContackList;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SnsSendActivityNewTest {
    private MockWebServer server;
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private PreferencesManager prefs;
    /** path part, reply body */
    private final List<String[]> replies = new CopyOnWriteArrayList<String[]>();

    @Before
    public void setUp() throws Exception {
        Bimp.tempSelectBitmap.clear();
        NowContackList.mSelectContact.clear();
        NowContackList.mNowSelectContact.clear();
        prefs = new PreferencesManager(RuntimeEnvironment.getApplication());
        prefs.savePreference("user_new_id", "10001");
        prefs.savePreference("user_new_phone", "13800000000");
        prefs.savePreference("user_centre_msisdn_10001", "13800000000");
        prefs.savePreference("user_centre_name_10001", "张三");
        server = TestSupport.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                requests.add(path + " " + request.getBody().readUtf8());
                for (String[] reply : replies) {
                    if (path.contains(reply[0])) {
                        return new MockResponse().setBody(reply[1]);
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private SnsSendActivityNew start(int isAt) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnsSendActivityNew.class);
        intent.putExtra("cid", 7);
        intent.putExtra("isAt", isAt);
        intent.putExtra("isAdmin", 0);
        intent.putExtra("uid", "10002");
        return Robolectric.buildActivity(SnsSendActivityNew.class, intent).setup().get();
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typingCountsAndSendingHandsBackTheText() {
        SnsSendActivityNew activity = start(0);
        EditText input = (EditText) activity.findViewById(R.id.input_et);
        activity.findViewById(R.id.tv_top_bar_right).performClick();
        assertFalse(activity.isFinishing());

        input.setText("你好");
        input.setSelection(2);
        assertEquals("2/500", ((TextView) activity.findViewById(R.id.input_num_tv)).getText().toString());
        activity.findViewById(R.id.iv_add_face).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        findByTag(activity.findViewById(R.id.faces_vp), 0).performClick();
        assertEquals("你好[face_01]", input.getText().toString());

        activity.findViewById(R.id.tv_top_bar_right).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("你好[face_01]", result.getStringExtra("content"));
        assertEquals(0, result.getIntExtra("TopicType", -1));
    }

    private static View findByTag(View view, Object tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByTag(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void atPicksContactsOfTheCircleIntoTheText() throws Exception {
        replies.add(new String[] { "/snsc/api/GetUserRelations", "{\"result\":true,\"info\":[{\"uid\":\"10001\",\"nickname\":\"张三\"},{\"uid\":\"10003\",\"nickname\":\"王五\"}]}" });
        SnsSendActivityNew activity = start(0);
        activity.findViewById(R.id.iv_add_at).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PickContactActivity.class.getName(), pick.getComponent().getClassName());

        PickContactActivity picker = Robolectric.buildActivity(PickContactActivity.class, pick).setup().get();
        final ListView list = (ListView) picker.findViewById(R.id.pick_contact_lv);
        TestSupport.waitFor(() -> list.getCount() == 2);
        assertTrue(requests.get(0).contains("cid=7"));
        list.setItemChecked(1, true);
        picker.findViewById(R.id.pick_contact_ok).performClick();
        assertEquals(SnsSendActivityNew.AT_RESULT, shadowOf(picker).getResultCode());

        shadowOf(activity).receiveResult(pick, SnsSendActivityNew.AT_RESULT, null);
        EditText input = (EditText) activity.findViewById(R.id.input_et);
        assertEquals("@王五  ", input.getText().toString());
        ForegroundColorSpan[] spans = input.getText().getSpans(0, input.length(), ForegroundColorSpan.class);
        assertEquals(activity.getResources().getColor(R.color.at_color), spans[0].getForegroundColor());
        assertEquals(1, NowContackList.mNowSelectContact.size());
    }

    @Test
    public void atIsRefusedInACircleThatForbidsIt() {
        SnsSendActivityNew activity = start(1);
        View at = activity.findViewById(R.id.iv_add_at);
        assertFalse(at.isEnabled());
        at.performClick();
        assertEquals("该圈子不可@", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void pickFromSheet(SnsSendActivityNew activity, String title) {
        activity.findViewById(R.id.iv_add_image).performClick();
        ShadowLooper.idleMainLooper();
        findByText(activity.getWindow().getDecorView(), title).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int iconOf(SnsSendActivityNew activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void photoTakenIsShownAndTheViewerDeletesIt() {
        SnsSendActivityNew activity = start(0);
        pickFromSheet(activity, "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        assertEquals(1, Bimp.tempSelectBitmap.size());
        assertTrue(new File(Bimp.tempSelectBitmap.get(0).getImagePath()).exists());
        GridView grid = (GridView) activity.findViewById(R.id.image_upload_gv);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(R.drawable.module_snsc_voice_disable, iconOf(activity, R.id.iv_add_voice));
        assertEquals(R.drawable.module_snsc_other_disable, iconOf(activity, R.id.iv_add_more));

        View item = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(item, 0, 0);
        item.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        Activity viewer = Robolectric.buildActivity(ViewImageActivity.class, view).setup().get();
        viewer.findViewById(R.id.tv_view_image_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(viewer.isFinishing());
        assertEquals(0, Bimp.tempSelectBitmap.size());
        assertEquals(R.drawable.framework_sendvoice, iconOf(activity, R.id.iv_add_voice));
    }

    @Test
    public void albumAddsPicturesUpToNineAndSendingGivesAPictureTopic() throws Exception {
        final MatrixCursor photos = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
        for (int i = 0; i < 10; i++) {
            photos.addRow(new Object[] { "/sdcard/DCIM/p" + i + ".jpg" });
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                return photos;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        SnsSendActivityNew activity = start(0);
        pickFromSheet(activity, "拍照");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        pickFromSheet(activity, "从相册选择");
        Intent album = shadowOf(activity).getNextStartedActivity();
        AlbumPhotosActivity albumActivity = Robolectric.buildActivity(AlbumPhotosActivity.class, album).setup().get();
        GridView grid = (GridView) albumActivity.findViewById(R.id.album_photos_gv);
        for (int i = 0; i < 10; i++) {
            grid.performItemClick(null, i, i);
        }
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        albumActivity.findViewById(R.id.album_photos_done).performClick();
        assertEquals(9, Bimp.tempSelectBitmap.size());
        assertEquals("/sdcard/DCIM/p7.jpg", Bimp.tempSelectBitmap.get(8).getImagePath());
        assertEquals(9, ((GridView) activity.findViewById(R.id.image_upload_gv)).getAdapter().getCount());

        activity.findViewById(R.id.iv_add_image).performClick();
        assertEquals("抱歉,图片已达到上限", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_top_bar_right).performClick();
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("TopicType", -1));
    }
}
