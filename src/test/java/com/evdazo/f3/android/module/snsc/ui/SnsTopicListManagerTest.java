/*
 * Exercises SnsTopicListManager's local topic cache on a Robolectric SQLite database. It covers
 * saving lists, reading them back a page at a time, keeping posts that failed to send, updating
 * and removing rows, and adding columns to tables built with fewer. Every call is keyed by three
 * numbers, mostly 0, 12 and 3 here, and the hand-built tables in the last test show they form the
 * table name. setUp creates the table for that key before each test, and the helpers build plain
 * topics and list the ids on one page.
 */
package com.evdazo.f3.android.module.snsc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evdazo.f3.android.module.snsc.SnscDatabase;
import com.evdazo.f3.android.module.snsc.entity.SnsTopicDetailsEntity;
import com.evdazo.f3.android.util.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnsTopicListManagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SnscDatabase.createTopicTable(0, new DataBaseHelper(context).getWritableDatabase(), 12, 3);
    }

    /**
     * The author name and text are derived from uid and mid, so rows read back can be checked by
     * those strings.
     */
    private static SnsTopicDetailsEntity topic(int mid, int uid, int top, int state) {
        SnsTopicDetailsEntity t = new SnsTopicDetailsEntity();
        t.setMid(mid);
        t.setUid(uid);
        t.setUname("user" + uid);
        t.setMcontent("topic " + mid);
        t.setIstop(top);
        t.setState(state);
        return t;
    }

    private List<Integer> mids(int page, int size) {
        List<Integer> mids = new ArrayList<Integer>();
        // page is zero-based and size is the page length, as the two-item pages in the first test
        // show.
        for (SnsTopicDetailsEntity t : SnsTopicListManager.getTopicPageListFromDB(context, 0, 12, 3, page, size)) {
            mids.add(t.getMid());
        }
        return mids;
    }

    private void save(SnsTopicDetailsEntity... topics) {
        SnsTopicListManager.saveTopicListToDB(context, Arrays.asList(topics), 0, 12, 3);
    }

    @Test
    public void savedTopicsComeBackPinnedFirstThenNewestAPageAtATime() {
        SnsTopicDetailsEntity rich = topic(9, 12, 0, 0);
        rich.setImgurl(new ArrayList<String>(Arrays.asList("a.jpg", "b.jpg")));
        rich.setIsthumbup(1);
        rich.voice_url = "v.amr";
        rich.voice_duration = 4;
        rich.product_id = 77;
        rich.product_name = "tea";
        rich.product_price = "9.90";
        rich.at_list = "[{\"uid\":5}]";
        rich.videoName = "clip.mp4";
        rich.videoSize = 2048;
        // Topic 2 is pinned; topics 9 and 5 are not.
        save(topic(5, 12, 0, 0), rich, topic(2, 30, 1, 0));

        // Pinned first, then higher ids: page 0 of size 2 holds 2 then 9, and page 1 holds 5.
        assertEquals(Arrays.asList(2, 9), mids(0, 2));
        assertEquals(Arrays.asList(5), mids(1, 2));
        SnsTopicDetailsEntity back = SnsTopicListManager.getTopicPageListFromDB(context, 0, 12, 3, 0, 2).get(1);
        // Every extra field of topic 9, its image list included, survives the round trip.
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), back.getImgurl());
        assertEquals(1, back.isthumbup());
        assertEquals("v.amr", back.voice_url);
        assertEquals(4, back.voice_duration);
        assertEquals(77, back.product_id);
        assertEquals("tea", back.product_name);
        assertEquals("9.90", back.product_price);
        assertEquals("[{\"uid\":5}]", back.at_list);
        assertEquals("clip.mp4", back.videoName);
        assertEquals(2048, back.videoSize);
        // A topic saved without images comes back with an empty list rather than null.
        assertTrue(SnsTopicListManager.getTopicPageListFromDB(context, 0, 12, 3, 0, 3).get(2).getImgurl().isEmpty());
    }

    @Test
    public void failedPostsAreKeptUnderNegativeIdsUntilTheirIdIsKnown() {
        save(topic(5, 12, 0, 0));
        // A post without a server id is stored under a negative id and listed as failed; it is
        // also the smallest id.
        SnsTopicListManager.insertTopicToDB(context, topic(-1, 12, 0, 0), 0, 12, 3);
        List<SnsTopicDetailsEntity> failed = SnsTopicListManager.getErrorTopicListFromDB(context, 0, 12, 3);
        assertEquals(1, failed.size());
        assertEquals("topic -1", failed.get(0).getMcontent());
        assertEquals(-1, SnsTopicListManager.getMinId(context, 0, 12, 3));

        // Gives the failed row its real id 30 (new id first, old id second); after that it is no
        // longer failed and is the largest id.
        SnsTopicListManager.updateTopicStatus(context, 0, 12, 3, 30, -1);
        assertTrue(SnsTopicListManager.getErrorTopicListFromDB(context, 0, 12, 3).isEmpty());
        assertEquals(30, SnsTopicListManager.getMaxId(context, 0, 12, 3));
        assertEquals(5, SnsTopicListManager.getMinId(context, 0, 12, 3));
    }

    @Test
    public void updatesAndRemovalsTouchOnlyTheirRows() {
        // Topic 1 is pinned, 2 has state 1, 3 belongs to user 40 and 4 is plain.
        save(topic(1, 12, 1, 0), topic(2, 12, 0, 1), topic(3, 40, 0, 0), topic(4, 12, 0, 0));

        SnsTopicDetailsEntity edited = topic(4, 12, 0, 0);
        edited.setMcontent("edited");
        SnsTopicListManager.updateTopic(context, 0, 12, 3, edited);
        // Head photo and name change only on rows of user 12, the user in the key, so topic 3
        // keeps user40.
        SnsTopicListManager.updateUserInfo(context, 0, 12, 3, "h.png", "Zed");
        List<SnsTopicDetailsEntity> all = SnsTopicListManager.getTopicPageListFromDB(context, 0, 12, 3, 0, 10);
        // Index 1 is topic 4, which comes after pinned topic 1.
        assertEquals("edited", all.get(1).getMcontent());
        assertEquals("Zed", all.get(1).getUname());
        assertEquals("h.png", all.get(1).getHeadphoto());
        assertEquals("user40", all.get(2).getUname());

        // Only topic 2, the row with state 1, goes; the rest stay in pinned-then-newest order.
        SnsTopicListManager.clearAllDeletedTopic(context, 0, "12", 3);
        assertEquals(Arrays.asList(1, 4, 3), mids(0, 10));
        SnsTopicListManager.deleteTopic(context, 0, "12", 3, 3);
        assertEquals(Arrays.asList(1, 4), mids(0, 10));

        // Drops the unpinned topics and keeps pinned topic 1.
        SnsTopicListManager.removeTopicListFromDB(context, 0, 12, 3);
        assertEquals(Arrays.asList(1), mids(0, 10));
        // Unpins it, so the next removal empties the table and both ids read 0.
        SnsTopicListManager.cancelTopTopic(context, 0, 12, 3);
        assertEquals(0, SnsTopicListManager.getTopicPageListFromDB(context, 0, 12, 3, 0, 10).get(0).getIstop());
        SnsTopicListManager.removeTopicListFromDB(context, 0, 12, 3);
        assertEquals(0, SnsTopicListManager.getMaxId(context, 0, 12, 3));
        assertEquals(0, SnsTopicListManager.getMinId(context, 0, 12, 3));
    }

    @Test
    public void savingAddsTheLaterColumnsToOlderTables() {
        SQLiteDatabase db = new DataBaseHelper(context).getWritableDatabase();
        // Columns of an early table layout. Table _4 has only these; _5 adds the voice and product
        // columns but has no at-list column.
        String base = " (_id INTEGER PRIMARY KEY, snsc_m_id INTEGER UNIQUE, snsc_u_id INTEGER, snsc_uname TEXT,"
                + " snsc_msisdn TEXT, snsc_content TEXT, snsc_add_time TEXT, snsc_is_top INTEGER,"
                + " snsc_is_thumbup INTEGER, snsc_topic_url TEXT, snsc_head_photo TEXT, snsc_coms_count INTEGER,"
                + " snsc_share_count INTEGER, snsc_thumbup_count INTEGER, snsc_state INTEGER, snsc_img_url TEXT";
        db.execSQL("CREATE TABLE snsc_topic_table_new_0_12_4" + base + ")");
        db.execSQL("CREATE TABLE snsc_topic_table_new_0_12_5" + base + ", snsc_role INTEGER, snsc_type INTEGER,"
                + " snsc_phonemodle TEXT, snsc_voice_size INTEGER, snsc_voice_url TEXT, snsc_voice_duration INTEGER,"
                + " snsc_product_url TEXT, snsc_product_price TEXT, snsc_product_name TEXT,"
                + " snsc_product_id INTEGER, snsc_product_imgurl TEXT)");
        assertFalse(SnsTopicListManager.checkColumnExists2(db, "snsc_topic_table_new_0_12_5", "snsc_at_list"));
        // The test's handle is closed before the manager is called.
        db.close();

        for (int cid = 4; cid <= 5; cid++) {
            SnsTopicDetailsEntity t = topic(8, 12, 0, 0);
            t.voice_url = "v.amr";
            t.at_list = "[]";
            // Saving into each older table must first add the missing columns, or voice_url and
            // at_list would not come back.
            SnsTopicListManager.saveTopicListToDB(context, Arrays.asList(t), 0, 12, cid);
            SnsTopicDetailsEntity back = SnsTopicListManager.getTopicPageListFromDB(context, 0, 12, cid, 0, 1).get(0);
            assertEquals("v.amr", back.voice_url);
            assertEquals("[]", back.at_list);
        }
        db = new DataBaseHelper(context).getReadableDatabase();
        // Columns newer than at_list, such as snsc_video_size, were added too.
        assertTrue(SnsTopicListManager.checkColumnExists2(db, "snsc_topic_table_new_0_12_5", "snsc_video_size"));
        db.close();
    }
}
