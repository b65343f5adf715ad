/*
 * Drives SnsSendActivityNew under Robolectric: a screen that composes a topic from text, mentions,
 * pictures, a voice clip or a shared product, and finishes with them in a result intent. Each test
 * opens the screen through start(), which passes circle id 7 and the isAt flag. The static
 * selections in Bimp and NowContackList are cleared first because the picker, viewer and mall
 * screens write to them and they outlive a test. A MockWebServer answers contact, product, upload
 * and profile calls from canned replies and records every request for later checks. Camera and
 * crop results are fed back by hand, the media store is a stub provider, and shadows stand in for
 * the recorder and player.
 */
package com.evdazo.f3.android.module.snsc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdazo.f3.android.TestSupport;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.corea.ui.ViewImageActivity;
import com.evdazo.f3.android.module.snsc.adapter.Bimp;
import com.evdazo.f3.android.module.ecb.HomeUI;
import com.evdazo.f3.android.module.snsc.atlist.ContactEntity;
import com.evdazo.f3.android.module.snsc.atlist.PickContactActivity;
import com.evdazo.f3.android.module.snsc.entity.ShareGoodsInfoBean;
import com.evdazo.f3.android.module.snsc.entity.VoiceInfoBean;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SnsSendActivityNewTest {
    private MockWebServer server;
    /**
     * Each entry is the request path and body joined by a space, in arrival order; a thread-safe
     * list because the dispatcher runs off the test thread.
     */
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private PreferencesManager prefs;
    /** path part, reply body */
    private final List<String[]> replies = new CopyOnWriteArrayList<String[]>();
    private ActivityController<SnsSendActivityNew> controller;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bimp.tempSelectBitmap.clear();
        NowContackList.mSelectContact.clear();
        NowContackList.mNowSelectContact.clear();
        prefs = new PreferencesManager(RuntimeEnvironment.getApplication());
        // User 10001 with a phone and a nickname; tests that need the complete-info dialog blank
        // the nickname or set it to the phone number.
        prefs.savePreference("user_new_id", "10001");
        prefs.savePreference("user_new_phone", "13800000000");
        prefs.savePreference("user_centre_msisdn_10001", "13800000000");
        prefs.savePreference("user_centre_name_10001", "张三");
        server = TestSupport.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // readUtf8 drains the body buffer, so the body is read only here.
                requests.add(path + " " + request.getBody().readUtf8());
                // The first entry whose path part occurs in the request path wins, so a broad part
                // listed earlier would shadow a narrower one.
                for (String[] reply : replies) {
                    if (path.contains(reply[0])) {
                        return new MockResponse().setBody(reply[1]);
                    }
                }
                // Calls with no matching reply get a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * setup() runs the create-to-resume lifecycle and makes the window visible, so the views are
     * laid out when this returns.
     */
    private SnsSendActivityNew start(int isAt) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnsSendActivityNew.class);
        intent.putExtra("cid", 7);
        intent.putExtra("isAt", isAt);
        intent.putExtra("isAdmin", 0);
        intent.putExtra("uid", "10002");
        controller = Robolectric.buildActivity(SnsSendActivityNew.class, intent).setup();
        return controller.get();
    }

    /** the first view under root that shows this text, or whose tag is this object */
    private static View find(View view, Object textOrTag) {
        // The tag is checked first, so an Integer such as 0 finds a tagged view; an untagged view
        // never matches because textOrTag is not null.
        if (textOrTag.equals(view.getTag())
                || view instanceof TextView && textOrTag.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first in child order, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), textOrTag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void typingCountsAndSendingHandsBackTheText() {
        SnsSendActivityNew activity = start(0);
        EditText input = (EditText) activity.findViewById(R.id.input_et);
        // Sending with nothing written keeps the screen open.
        activity.findViewById(R.id.tv_top_bar_right).performClick();
        assertFalse(activity.isFinishing());

        input.setText("你好");
        input.setSelection(2);
        // Two characters typed, counted against a limit of 500.
        assertEquals("2/500", ((TextView) activity.findViewById(R.id.input_num_tv)).getText().toString());
        activity.findViewById(R.id.iv_add_face).performClick();
        // Advances the main looper 300 ms so delayed work started by the face button runs before
        // the pager is searched.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The first view tagged with Integer 0 in the face pager inserts [face_01] at the cursor,
        // which was placed at 2.
        find(activity.findViewById(R.id.faces_vp), 0).performClick();
        assertEquals("你好[face_01]", input.getText().toString());

        activity.findViewById(R.id.tv_top_bar_right).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("你好[face_01]", result.getStringExtra("content"));
        // TopicType 0 is what text gives; the later tests show pictures also give 0, a voice clip
        // 1 and a product 3.
        assertEquals(0, result.getIntExtra("TopicType", -1));
    }

    @Test
    public void atPicksContactsOfTheCircleIntoTheText() throws Exception {
        // Two circle members, so the picker should list two rows.
        replies.add(new String[] { "/snsc/api/GetUserRelations", "{\"result\":true,\"info\":[{\"uid\":\"10001\",\"nickname\":\"张三\"},{\"uid\":\"10003\",\"nickname\":\"王五\"}]}" });
        SnsSendActivityNew activity = start(0);
        activity.findViewById(R.id.iv_add_at).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PickContactActivity.class.getName(), pick.getComponent().getClassName());

        PickContactActivity picker = Robolectric.buildActivity(PickContactActivity.class, pick).setup().get();
        final ListView list = (ListView) picker.findViewById(R.id.pick_contact_lv);
        // The list fills once the reply arrives in the background, so the test polls instead of
        // asserting at once.
        TestSupport.waitFor(() -> list.getCount() == 2);
        // cid=7 is the extra set in start(), carried on to the picker.
        assertTrue(requests.get(0).contains("cid=7"));
        // Row 1 is 王五, the second entry in the reply.
        list.setItemChecked(1, true);
        picker.findViewById(R.id.pick_contact_ok).performClick();
        assertEquals(SnsSendActivityNew.AT_RESULT, shadowOf(picker).getResultCode());

        // The result arrives with no data intent, so the name that shows up reaches the screen
        // outside the intent.
        shadowOf(activity).receiveResult(pick, SnsSendActivityNew.AT_RESULT, null);
        EditText input = (EditText) activity.findViewById(R.id.input_et);
        // A mention is written as @, the name and two spaces, the layout SnscTextWatchTest also
        // uses.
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
        // performClick runs the click listener even on a disabled view, and that listener is what
        // shows the refusal toast.
        at.performClick();
        assertEquals("该圈子不可@", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void pickFromSheet(SnsSendActivityNew activity, String title) {
        activity.findViewById(R.id.iv_add_image).performClick();
        // Idle after each click so the sheet can appear and then its choice can be acted on.
        ShadowLooper.idleMainLooper();
        find(activity.getWindow().getDecorView(), title).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int iconOf(SnsSendActivityNew activity, int id) {
        // Robolectric records the resource a drawable came from, so icons are compared by resource
        // id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void photoTakenIsShownAndTheViewerDeletesIt() {
        SnsSendActivityNew activity = start(0);
        pickFromSheet(activity, "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's reply is supplied by hand, with a 20x20 bitmap in the data extra.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        assertEquals(1, Bimp.tempSelectBitmap.size());
        // The picture is written to a file, and the selection keeps that file's path.
        assertTrue(new File(Bimp.tempSelectBitmap.get(0).getImagePath()).exists());
        GridView grid = (GridView) activity.findViewById(R.id.image_upload_gv);
        assertEquals(1, grid.getAdapter().getCount());
        // With a picture chosen, the voice and more buttons show their disabled icons.
        assertEquals(R.drawable.module_snsc_voice_disable, iconOf(activity, R.id.iv_add_voice));
        assertEquals(R.drawable.module_snsc_other_disable, iconOf(activity, R.id.iv_add_more));

        View item = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(item, 0, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The viewer is built from the intent the grid click started; deleting there removes the
        // picture from the shared Bimp list that the sender reads.
        Activity viewer = Robolectric.buildActivity(ViewImageActivity.class, view).setup().get();
        viewer.findViewById(R.id.tv_view_image_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(viewer.isFinishing());
        assertEquals(0, Bimp.tempSelectBitmap.size());
        // The voice icon returns to its enabled image once no picture is left.
        assertEquals(R.drawable.framework_sendvoice, iconOf(activity, R.id.iv_add_voice));
    }

    @Test
    public void albumAddsPicturesUpToNineAndSendingGivesAPictureTopic() throws Exception {
        // Ten album rows, more than the nine-picture limit can take.
        final MatrixCursor photos = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
        for (int i = 0; i < 10; i++) {
            photos.addRow(new Object[] { "/sdcard/DCIM/p" + i + ".jpg" });
        }
        // Every media store query returns the same ten rows; the other operations do nothing.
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
        // One camera picture first, so the album can add only 8 more to reach 9.
        pickFromSheet(activity, "拍照");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        pickFromSheet(activity, "从相册选择");
        Intent album = shadowOf(activity).getNextStartedActivity();
        AlbumPhotosActivity albumActivity = Robolectric.buildActivity(AlbumPhotosActivity.class, album).setup().get();
        GridView grid = (GridView) albumActivity.findViewById(R.id.album_photos_gv);
        // Of the ten clicks, p0 to p7 fill the 8 free places and the clicks on p8 and p9 are
        // refused with the toast.
        for (int i = 0; i < 10; i++) {
            grid.performItemClick(null, i, i);
        }
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        albumActivity.findViewById(R.id.album_photos_done).performClick();
        assertEquals(9, Bimp.tempSelectBitmap.size());
        // Index 0 is the camera picture, so index 8 holds the eighth album pick, p7.
        assertEquals("/sdcard/DCIM/p7.jpg", Bimp.tempSelectBitmap.get(8).getImagePath());
        assertEquals(9, ((GridView) activity.findViewById(R.id.image_upload_gv)).getAdapter().getCount());

        activity.findViewById(R.id.iv_add_image).performClick();
        // At nine pictures the add-image button refuses with a toast.
        assertEquals("抱歉,图片已达到上限", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_top_bar_right).performClick();
        // Pictures alone still give TopicType 0.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("TopicType", -1));
    }

    @Test
    public void voiceIsRecordedPlayedAndSentAsAVoiceTopic() throws Exception {
        final List<DataSource> played = new CopyOnWriteArrayList<DataSource>();
        // Records each source the player is given, and every clip reports a length of 1000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        SnsSendActivityNew activity = start(0);
        activity.findViewById(R.id.iv_add_voice).performClick();
        View speak = activity.findViewById(R.id.btn_press_to_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("松开发送", ((TextView) activity.findViewById(R.id.tv_down_up)).getText().toString());
        // A real sleep rather than idling the looper, so more than one second passes on whatever
        // clock measures the recording.
        Thread.sleep(1100);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.voice_view).getVisibility());
        // 1100 ms is shown as 0 minutes and 1 second.
        assertEquals("0'1\"", ((TextView) activity.findViewById(R.id.tv_voice_time)).getText().toString());
        // Once a clip exists, the image button shows its disabled icon.
        assertEquals(R.drawable.module_snsc_img_disable, iconOf(activity, R.id.iv_add_image));

        // Clicking the clip plays it, which puts its path into played.
        activity.findViewById(R.id.voice_view).performClick();
        activity.findViewById(R.id.tv_top_bar_right).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("TopicType", -1));
        VoiceInfoBean voice = (VoiceInfoBean) result.getSerializableExtra("voiceInfoBean");
        // Clips are stored under the voice folder for circle 7 with an .amr name.
        assertTrue(voice.voicePath.startsWith(Constants.TT_VOICE + "7/") && voice.voicePath.endsWith(".amr"));
        assertEquals(1, voice.voiceTime);
        assertEquals(DataSource.toDataSource(voice.voicePath), played.get(0));
    }

    /** A device's recorder, whose stop() fails when too little was recorded. */
    @Implements(MediaRecorder.class)
    public static class ShortClipRecorder extends ShadowMediaRecorder {
        /**
         * Static so the test can reach the instances Robolectric creates; the test that uses it
         * clears it first.
         */
        static final List<ShortClipRecorder> started = new CopyOnWriteArrayList<ShortClipRecorder>();

        @Implementation
        protected void start() {
            super.start();
            started.add(this);
        }

        @Implementation
        protected void stop() {
            // Always throws, so the screen's cleanup must survive a failing stop() and still
            // release the recorder.
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = ShortClipRecorder.class)
    public void aTooShortTapOrClosingTheScreenEndsTheCountdownAndFreesTheRecorder() {
        ShortClipRecorder.started.clear();
        SnsSendActivityNew activity = start(0);
        activity.findViewById(R.id.iv_add_voice).performClick();
        View speak = activity.findViewById(R.id.btn_press_to_speak);
        TextView countdown = (TextView) activity.findViewById(R.id.text_View_time);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 200 ms is enough for the countdown to write its first value, which ends in " s".
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(countdown.getText().toString().endsWith(" s"));
        // Letting go this soon, with stop() failing, leaves no clip.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.voice_view).getVisibility());
        // Blanking the text and running another second shows whether the countdown still ticks; it
        // must not.
        countdown.setText("");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", countdown.getText().toString());
        // The recorder was released even though stop() threw.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, ShortClipRecorder.started.get(0).getState());

        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Closing the screen in the middle of a recording must do the same cleanup as letting go.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", countdown.getText().toString());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, ShortClipRecorder.started.get(1).getState());
    }

    @Test
    public void voiceDeleteRemovesTheClip() throws Exception {
        SnsSendActivityNew activity = start(0);
        activity.findViewById(R.id.iv_add_voice).performClick();
        View speak = activity.findViewById(R.id.btn_press_to_speak);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1100);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Dropping the clip brings back the image button.
        activity.findViewById(R.id.voice_cancle_iv).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.voice_view).getVisibility());
        assertEquals(R.drawable.framework_sendimg, iconOf(activity, R.id.iv_add_image));
        // With no content left, back closes the screen at once and shows no dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mallProductPickedIsSharedAndItsCancelRemovesIt() throws Exception {
        replies.add(new String[] { "/EComB/ashx/GetProductList.ashx",
                "{\"result\":true,\"info\":[{\"productid\":1,\"productname\":\"平板电脑\",\"salesprice\":\"1999.00\",\"imgurl\":\"http://module.platform.example/EComB/files/p.png\"}]}" });
        SnsSendActivityNew activity = start(0);
        activity.findViewById(R.id.iv_add_more).performClick();
        View tabs = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Asserted as half the row's child count, so the row holds four children for two entries.
        assertEquals(2, ((ViewGroup) tabs.findViewById(R.id.sns_send_linear)).getChildCount() / 2);
        find(tabs, "商城").performClick();
        Intent mall = shadowOf(activity).getNextStartedActivity();
        // The 商城 entry starts an activity with module_type 3501.
        assertEquals(3501, mall.getIntExtra("module_type", 0));

        HomeUI home = Robolectric.buildActivity(HomeUI.class, mall).setup().get();
        // HomeUI's product list is the first child of its content view; its items come from the
        // canned reply.
        final ListView products = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        TestSupport.waitFor(() -> products.getCount() == 1);
        products.performItemClick(null, 0, 0);
        // Idle so that work posted by the pick runs before the sender is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_product_info).getVisibility());
        // The price from the reply is shown with a ￥ prefix.
        assertEquals("￥1999.00", ((TextView) activity.findViewById(R.id.tv_product_money)).getText().toString());
        assertEquals(R.drawable.module_snsc_voice_disable, iconOf(activity, R.id.iv_add_voice));
        activity.findViewById(R.id.goods_cancle_iv).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.linear_product_info).getVisibility());
        assertEquals(R.drawable.framework_sendvoice, iconOf(activity, R.id.iv_add_voice));

        // Picking again after the cancel must still work, and sending gives TopicType 3 with the
        // product in goodsInfoBean.
        products.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tv_top_bar_right).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(3, result.getIntExtra("TopicType", -1));
        assertEquals("平板电脑", ((ShareGoodsInfoBean) result.getSerializableExtra("goodsInfoBean")).productName);
    }

    @Test
    public void backWithContentAsksAndGivingUpClearsTheDraft() {
        SnsSendActivityNew activity = start(0);
        ((EditText) activity.findViewById(R.id.input_et)).setText("草稿");
        pickFromSheet(activity, "拍照");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        // A contact is added by hand so the test can check that giving up clears it.
        NowContackList.mSelectContact.add(new ContactEntity("王五"));
        activity.findViewById(R.id.btn_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With text, a picture and a contact present, exit asks first and does not finish.
        assertTrue(dialog instanceof GiveUpSendDialog && dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.give_up_tv).performClick();
        assertTrue(activity.isFinishing());
        // Giving up empties the static picture and contact lists, so the next screen starts clean.
        assertEquals(0, Bimp.tempSelectBitmap.size());
        assertEquals(0, NowContackList.mSelectContact.size());
    }

    /**
     * When the stored nickname is blank or equals the phone number, send opens a dialog instead of
     * finishing; that dialog is returned.
     */
    private Dialog completeInfoOnSend(SnsSendActivityNew activity) {
        ((EditText) activity.findViewById(R.id.input_et)).setText("第一条");
        activity.findViewById(R.id.tv_top_bar_right).performClick();
        assertFalse(activity.isFinishing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstPostCompletesHeaderAndNicknameThenSends() throws Exception {
        // A blank nickname makes the first send ask for profile details.
        prefs.savePreference("user_centre_name_10001", "");
        replies.add(new String[] { "upload!index.action", "{\"success\":true,\"notice\":\"上传成功\",\"bean\":{\"icon\":\"http://api.example/files/h.jpg\"}}" });
        replies.add(new String[] { "updateUserInfo.action", "{\"success\":true,\"notice\":\"修改成功\"}" });
        final SnsSendActivityNew activity = start(0);
        Dialog info = completeInfoOnSend(activity);
        info.findViewById(R.id.iv_complete_header_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo_icon).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // No data comes back with the photo, and the screen then asks for a crop.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // Nothing crops under Robolectric, so the test writes a JPEG where the crop intent says
        // its output goes.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cropped);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // the loading dialog closes once the upload's reply is read
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // The upload carries ECID, phone and user id as query parameters; the last two come from
        // the preferences set in setUp.
        assertTrue(requests.get(0).contains("upload!index.action?ECID=609737&Msisdn=13800000000&UserId=10001"));
        ((EditText) info.findViewById(R.id.et_complete_nick_name)).setText("小明");
        info.findViewById(R.id.tv_complete_info_comfirm).performClick();
        TestSupport.waitFor(() -> activity.isFinishing());
        // The second request sends the uploaded icon URL and the new nickname as JSON.
        assertTrue(requests.get(1).contains("\"Icon\":\"http://api.example/files/h.jpg\""));
        assertTrue(requests.get(1).contains("\"Name\":\"小明\""));
        // On success both values are stored under the user's id, and the pending send then goes
        // through.
        assertEquals("小明", prefs.getUserCentreName("10001"));
        assertEquals("http://api.example/files/h.jpg", prefs.getUserHeadPhotourl("10001"));
        assertEquals("第一条", shadowOf(activity).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void phoneNumberAsNicknameMustChangeAndARefusalShowsTheNotice() throws Exception {
        prefs.savePreference("user_centre_name_10001", "13800000000");
        replies.add(new String[] { "updateUserInfo.action", "{\"success\":false,\"notice\":\"该昵称已被使用\"}" });
        SnsSendActivityNew activity = start(0);
        Dialog info = completeInfoOnSend(activity);
        ((EditText) info.findViewById(R.id.et_complete_nick_name)).setText("13800000000");
        // Using the phone number as the nickname is refused on the device: the tip shows and no
        // request is made.
        info.findViewById(R.id.tv_complete_info_comfirm).performClick();
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_complete_nick_name_tip).getVisibility());
        assertEquals(0, requests.size());

        ((EditText) info.findViewById(R.id.et_complete_nick_name)).setText("李四");
        info.findViewById(R.id.tv_complete_info_comfirm).performClick();
        // The server's notice appears as a toast, the send stays pending and the stored nickname
        // is unchanged.
        TestSupport.waitFor(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("13800000000", prefs.getUserCentreName("10001"));
    }
}
