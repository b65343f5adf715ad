/*
 * Drives the VideoB module for module type 7 under Robolectric. A MockWebServer dispatcher answers
 * the list, advert and action requests, and the tests check both the screens and the SQLite cache
 * that VideoListManager keeps. Before each test, setUp fills the cache from the three-video reply
 * and then marks favourite and watched rows by SQL, so the list, details and history tests all
 * start from those marks. Reply bodies and the advert status sit in volatile fields so a test can
 * change them before a request is made, and each action post is recorded for later assertions.
 */
package com.evdazo.f3.android.module.videob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evdazo.f3.android.TestSupport;
import com.evdazo.f3.android.module.videob.bean.VideoListItem;
import com.evdazo.f3.android.module.videob.videobactivity.VideoDetailsActivity;
import com.evdazo.f3.android.module.videob.videobactivity.VideoHistoryLikeActivity;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.ec609737.android.R;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideobTest {
    /**
     * Module type sent in the list request's query, used in the cache table name and put in every
     * intent; a list request for any other module type gets the dispatcher's 404.
     */
    private static final int MODULE = 7;
    private MockWebServer server;
    private Context context;
    /**
     * Written by the test thread and read by the server's dispatcher thread, hence volatile; by
     * default it lists videos 101, 102 and 103 in that order.
     */
    private volatile String listReply = "{\"result\":true,\"info\":[" + item(101) + "," + item(102) + "," + item(103) + "]}";
    private volatile int advertCode = 200;
    /**
     * Bodies of SetVideoAction posts, appended on the server thread and read by the tests; the
     * copy-on-write list lets both threads use it without locking.
     */
    private final List<String> actions = new CopyOnWriteArrayList<String>();

    /**
     * Every video has playcount 12, favoritecount 3 and tramplecount 1, so after one play the
     * details screen should show 13 plays and after one like 4 likes.
     */
    private static String item(int id) {
        return "{\"videoid\":" + id + ",\"videotype\":1,\"videoname\":\"v" + id + "\",\"videomemo\":\"m\",\"description\":\"d\","
                + "\"iconurl\":\"http://module.platform.example/VideoB/files/" + id + ".png\",\"fileurl\":\"http://module.platform.example/VideoB/files/"
                + id + ".mp4\",\"addtime\":\"2016-05-01\",\"playcount\":12,\"favoritecount\":3,\"tramplecount\":1,\"ordernum\":1,\"shareurl\":\"s\",\"supportcount\":0}";
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestSupport.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Matched by substring, so the query must carry module type 7; requests for other
                // modules fall through to the 404 at the end.
                if (path.contains("/VideoB/GetVideoList?ModuleType=" + MODULE)) {
                    return new MockResponse().setBody(listReply);
                }
                // advertCode lets a test make this request fail with 500, while the body stays the
                // same two carousel images.
                if (path.endsWith("/VideoB/GetAdvertList")) {
                    return new MockResponse().setResponseCode(advertCode).setBody("{\"info\":[{\"carouselurl\":\"http://module.platform.example/a1.png\"},"
                            + "{\"carouselurl\":\"http://module.platform.example/a2.png\"}]}");
                }
                if (path.endsWith("/VideoB/SetVideoAction")) {
                    // The body is read once here; the tests then search the stored text for the
                    // videoid and optype fields.
                    actions.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"result\":true}");
                }
                // Anything else, such as the icon and video file URLs, is answered with 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        // Fills the cache table for module 7 so the update below has rows to mark; that update
        // relies on SQLite giving 1 or 0 for a comparison, so video_id = 101 sets video_collect
        // only on 101 and video_id > 101 sets video_is_look on 102 and 103.
        VideoListManager.getVideoListFromServer(context, new JSONObject(), MODULE);
        // 101 is a favourite, 102 and 103 have been watched
        new DataBaseHelper(context).getWritableDatabase().execSQL("update video_list_table_new_" + MODULE
                + " set video_collect = video_id = 101, video_is_look = video_id > 101");
    }

    @After
    public void tearDown() throws Exception {
        // Each test starts its own server in setUp, so each one is shut down here.
        server.shutdown();
    }

    private int cached() {
        // With 10 as the second argument all three cached videos come back, so in these tests this
        // size follows the whole cache.
        return VideoListManager.getVideoListFromDB(context, 10, 0, 0, false, MODULE).size();
    }

    @Test
    public void listIsFetchedCachedAndPagedNewestFirst() throws Exception {
        // A second fetch on top of the one in setUp: it must return all three and leave the SQL
        // marks in place.
        assertEquals(3, VideoListManager.getVideoListFromServer(context, new JSONObject(), MODULE).size());
        // With 2 and 1 the read skips 103, the newest, and yields the next two in descending id
        // order.
        List<VideoListItem> page = VideoListManager.getVideoListFromDB(context, 2, 1, 0, false, MODULE);
        assertEquals(102, page.get(0).videoid);
        assertEquals(101, page.get(1).videoid);
        assertEquals("http://module.platform.example/VideoB/files/101.mp4", page.get(1).fileurl);
        assertEquals(1, page.get(1).tramplecount);
        // the refresh keeps the favourite and the watched marks
        assertEquals(1, VideoListManager.getStateByDB(context, MODULE, 101).isCollect);
        assertEquals(1, VideoListManager.getStateByDB(context, MODULE, 102).isLook);
        assertEquals(103, VideoListManager.getMaxID(context, MODULE));
        // getMinID gives the id as a string, while getMaxID gives an int.
        assertEquals("101", VideoListManager.getMinID(context, MODULE));
    }

    @Test
    public void failedReplyKeepsTheCacheAndAReplyWithoutListEmptiesIt() throws Exception {
        listReply = "{\"result\":false}";
        // A false result yields null and leaves the three cached rows in place.
        assertNull(VideoListManager.getVideoListFromServer(context, new JSONObject(), MODULE));
        assertEquals(3, cached());
        listReply = "{\"result\":true}";
        // A true result with no info also yields null, but it clears the cache.
        assertNull(VideoListManager.getVideoListFromServer(context, new JSONObject(), MODULE));
        assertEquals(0, cached());
    }

    private VideoDetailsActivity details(int videoid) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        // The entity is the cached item carrying its DB state, so isCollect and isLook reach the
        // screen as setUp left them.
        intent.putExtra("entity", VideoListManager.getStateByDB(context, MODULE, videoid));
        intent.putExtra("module_type", MODULE);
        // setup() takes the activity through create, start, resume and visible, so any request
        // sent during those steps is already under way when this returns.
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void advertCountsDownThenTheVideoPlaysAndCountsAPlay() throws Exception {
        final VideoDetailsActivity activity = details(101);
        // The advert arrives from the server asynchronously, so the test waits until the countdown
        // shows 2 seconds; from then on the main looper's clock is advanced by hand.
        TestSupport.waitFor(() -> "2 秒".equals(activity.mAdvert.mTvSecond.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1 秒", activity.mAdvert.mTvSecond.getText().toString());
        // Nothing is posted while the advert runs, so the play is counted only once the video
        // starts.
        assertTrue(actions.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.mAdvert.getVisibility());
        assertEquals("http://module.platform.example/VideoB/files/101.mp4",
                shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoURIString());
        // 12 plays from the reply plus this one; the test waits because the label changes along
        // with the action post.
        TestSupport.waitFor(() -> "13 次播放".equals(text(activity, R.id.tv_play_count)));
        assertTrue(actions.get(0).contains("\"videoid\":101,\"optype\":1"));
        // 101 was not marked watched in setUp, so playing it is what sets isLook.
        assertEquals(1, VideoListManager.getStateByDB(context, MODULE, 101).isLook);
    }

    @Test
    public void failedAdvertPlaysAtOnce() throws Exception {
        // With the advert request failing, the video should start without a countdown and the
        // advert view should be hidden.
        advertCode = 500;
        final VideoDetailsActivity activity = details(102);
        final VideoView video = (VideoView) activity.findViewById(R.id.video_view);
        TestSupport.waitFor(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals("http://module.platform.example/VideoB/files/102.mp4", shadowOf(video).getVideoURIString());
        assertEquals(View.GONE, activity.mAdvert.getVisibility());
    }

    @Test
    public void likePostsAndShowsTheCountAndCollectToggles() throws Exception {
        final VideoDetailsActivity activity = details(102);
        assertEquals("赞 3", text(activity, R.id.tv_like));
        activity.findViewById(R.id.tv_like).performClick();
        TestSupport.waitFor(() -> "赞 4".equals(text(activity, R.id.tv_like)));
        // Liking disables the button, so a second like cannot be posted from this screen.
        assertFalse(activity.findViewById(R.id.tv_like).isEnabled());
        assertTrue(actions.get(0).contains("\"optype\":0"));
        activity.findViewById(R.id.tv_collect).performClick();
        // No wait is needed here: the label and the DB row change during the click itself.
        assertEquals("已收藏", text(activity, R.id.tv_collect));
        assertEquals(1, VideoListManager.getStateByDB(context, MODULE, 102).isCollect);
        activity.findViewById(R.id.tv_collect).performClick();
        assertEquals("收藏", text(activity, R.id.tv_collect));
        assertEquals(0, VideoListManager.getStateByDB(context, MODULE, 102).isCollect);
    }

    private VideoHistoryLikeActivity history(boolean isLike) {
        Intent intent = new Intent(context, VideoHistoryLikeActivity.class).putExtra("isLike", isLike).putExtra("module_type", MODULE);
        return Robolectric.buildActivity(VideoHistoryLikeActivity.class, intent).setup().get();
    }

    @Test
    public void favouritesListOpensTheDetailsOfThatModule() throws Exception {
        VideoHistoryLikeActivity activity = history(true);
        assertEquals("我的收藏", text(activity, R.id.content_tv_title));
        ListView list = (ListView) activity.findViewById(R.id.video_listview);
        // Only 101 is a favourite after setUp.
        assertEquals(1, list.getAdapter().getCount());
        // Clicking starts the details activity; Robolectric records the intent instead of
        // launching it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(101, ((VideoListItem) started.getSerializableExtra("entity")).videoid);
        assertEquals(MODULE, started.getIntExtra("module_type", 0));
    }

    @Test
    public void deletedFavouriteStaysGoneOnReopening() throws Exception {
        VideoHistoryLikeActivity activity = history(true);
        ListView list = (ListView) activity.findViewById(R.id.video_listview);
        // The listener is called directly with a null view; the delete dialog it opens is then the
        // latest dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // A fresh activity reads the DB again, so the empty text shows that the delete was stored.
        activity = history(true);
        assertEquals("暂无收藏记录", text(activity, R.id.tv_video_null));
    }

    @Test
    public void clearingTheHistoryEmptiesIt() throws Exception {
        VideoHistoryLikeActivity activity = history(false);
        assertEquals("历史记录", text(activity, R.id.content_tv_title));
        // 102 and 103 were marked watched in setUp.
        assertEquals(2, ((ListView) activity.findViewById(R.id.video_listview)).getAdapter().getCount());
        activity.findViewById(R.id.tv_top_bar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_delete).performClick();
        assertEquals("暂无播放记录", text(activity, R.id.tv_video_null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_video_null).getVisibility());
        // The false flag reads the watch history from the DB, which must now be empty as well.
        assertTrue(VideoListManager.getLikeVideoListFromDB(context, MODULE, false).isEmpty());
    }
}
