/*
 * Caches discussion-board topics in SQLite, one table per module type, user ID and company ID,
 * named by joining the three values onto a common prefix. getCV flattens an entity into column
 * values and getTopicListByCursor rebuilds one from a row, with image URLs kept as a single
 * comma-joined string; every read and write here goes through these two. Each public method takes
 * the shared dbLock, opens a fresh DataBaseHelper, runs one query or change, and closes what it
 * opened before releasing the lock. Exceptions inside the try blocks are printed and swallowed, so
 * callers see an empty list, zero or no change instead of an exception.
 */
package com.evdazo.f3.android.module.snsc.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evdazo.f3.android.module.snsc.entity.SnsTopicDetailsEntity;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.LogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SnsTopicListManager {

	/**
	 * Every public method holds this one lock for its whole open, use and close cycle, so database
	 * work from this class runs one call at a time across threads.
	 */
	private static final Object dbLock = "dblock";

	int mNowDataBaseVersion = 55;

	/**
	 * Reads the cursor's current row without moving the cursor, so callers advance it themselves.
	 * A null cursor yields null. If any column read throws, the catch prints it and the entity is
	 * still returned, holding only the fields set before the failure and defaults for the rest.
	 */
	private static SnsTopicDetailsEntity getTopicListByCursor(Cursor cursor) {
		SnsTopicDetailsEntity entity = null;
		if (cursor != null) {
			try {
				entity = new SnsTopicDetailsEntity();
				entity.setMid(cursor.getInt(cursor.getColumnIndex("snsc_m_id")));
				entity.setUid(cursor.getInt(cursor.getColumnIndex("snsc_u_id")));
				entity.setUname(cursor.getString(cursor
						.getColumnIndex("snsc_uname")));
				entity.setMsisdn(cursor.getString(cursor
						.getColumnIndex("snsc_msisdn")));
				entity.setMcontent(cursor.getString(cursor
						.getColumnIndex("snsc_content")));
				entity.setAddtime(cursor.getString(cursor
						.getColumnIndex("snsc_add_time")));
				entity.setIstop(cursor.getInt(cursor
						.getColumnIndex("snsc_is_top")));
				entity.setIsthumbup(cursor.getInt(cursor
						.getColumnIndex("snsc_is_thumbup")));
				entity.setTopicUrl(cursor.getString(cursor
						.getColumnIndex("snsc_topic_url")));
				entity.setHeadphoto(cursor.getString(cursor
						.getColumnIndex("snsc_head_photo")));
				entity.setComscount(cursor.getInt(cursor
						.getColumnIndex("snsc_coms_count")));
				entity.setSharecount(cursor.getInt(cursor
						.getColumnIndex("snsc_share_count")));
				entity.setThumbup(cursor.getInt(cursor
						.getColumnIndex("snsc_thumbup_count")));
				entity.setState(cursor.getInt(cursor
						.getColumnIndex("snsc_state")));

				// These fields are assigned directly rather than through setters, and their column
				// names must match the ones written in getCV for a row to round-trip.
				entity.role = cursor.getInt(cursor.getColumnIndex("snsc_role"));
				entity.type = cursor.getInt(cursor.getColumnIndex("snsc_type"));
				entity.phoneModel = cursor.getString(cursor
						.getColumnIndex("snsc_phonemodle"));
				entity.voice_url = cursor.getString(cursor
						.getColumnIndex("snsc_voice_url"));
				entity.voice_duration = cursor.getInt(cursor
						.getColumnIndex("snsc_voice_duration"));
				entity.voice_size = cursor.getInt(cursor
						.getColumnIndex("snsc_voice_size"));
				entity.product_url = cursor.getString(cursor
						.getColumnIndex("snsc_product_url"));
				entity.product_id = cursor.getInt(cursor
						.getColumnIndex("snsc_product_id"));
				entity.product_name = cursor.getString(cursor
						.getColumnIndex("snsc_product_name"));
				entity.product_price = cursor.getString(cursor
						.getColumnIndex("snsc_product_price"));
				entity.product_imgurl = cursor.getString(cursor
						.getColumnIndex("snsc_product_imgurl"));

				entity.at_list = cursor.getString(cursor
						.getColumnIndex("snsc_at_list"));
				entity.video = cursor.getString(cursor
						.getColumnIndex("snsc_video_base64"));
				entity.videoName = cursor.getString(cursor
						.getColumnIndex("snsc_video_name"));
				entity.videoDuration = cursor.getInt(cursor
						.getColumnIndex("snsc_video_duration"));
				entity.videoSize = cursor.getInt(cursor
						.getColumnIndex("snsc_video_size"));

				// Image URLs are stored as one comma-joined string by getCV; for example
				// "a.jpg,b.jpg" becomes a two-element list, and a null or empty value becomes an
				// empty list, so an entity that gets this far never has a null image list.
				String imgUrls = cursor.getString(cursor
						.getColumnIndex("snsc_img_url"));
				if (!TextUtils.isEmpty(imgUrls)) {
					String[] url = imgUrls.split(",");
					ArrayList<String> imgUrlList = new ArrayList<String>(
							Arrays.asList(url));
					entity.setImgurl(imgUrlList);
				} else {
					entity.setImgurl(new ArrayList<String>());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return entity;
	}

	/**
	 * 
	 * @param moduleType
	 *            功能区id sns 0
	 * @param u_id
	 *            当前用户ID
	 * @param c_id
	 *            公司ID
	 */
	public static void removeTopicListFromDB(Context context, int moduleType,
			int u_id, int c_id) {

		List<SnsTopicDetailsEntity> topicListOld = new ArrayList<SnsTopicDetailsEntity>();
		DataBaseHelper db = null;
		SQLiteDatabase sdb = null;

		synchronized (dbLock) {
			try {
				db = new DataBaseHelper(context);
				// For example moduleType 0, u_id 12 and c_id 3 give "snsc_topic_table_new_0_12_3";
				// every method builds the name the same way, so the same three values always reach
				// the same table.
				String TABLE_NAME = "snsc_topic_table_new_"
						+ moduleType + "_" + u_id + "_" + c_id;
				// Deletes only unpinned rows (snsc_is_top 0); pinned rows stay in the table, and
				// the count that delete returns is discarded.
				String selections = "snsc_is_top= ?";
				String[] selectsArgs = new String[] { "0" };
				sdb = db.getReadableDatabase();
				sdb.delete(TABLE_NAME, selections, selectsArgs);
			} catch (Exception e) {
				e.printStackTrace();
				LogManager.d("SnsTopicListManager", "查询数据失败");
			} finally {
				// The database is closed before the helper; the null checks cover the case where
				// the helper constructor or the open threw before either was assigned.
				if (sdb != null) {
					sdb.close();
				}
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * getTopicPageListFromDB
	 * 
	 * @param moduleType
	 *            功能区id sns
	 * @param u_id
	 *            当前用户ID
	 * @param c_id
	 *            公司ID
	 * @param pageindex
	 *            页码
	 * @param pagesize
	 *            每页显示数目
	 * @return
	 */

	public static List<SnsTopicDetailsEntity> getTopicPageListFromDB(
			Context context, int moduleType, int u_id, int c_id, int pageindex,
			int pagesize) {
		List<SnsTopicDetailsEntity> topicList_old = new ArrayList<SnsTopicDetailsEntity>();
		DataBaseHelper db = null;
		Cursor cursor = null;
		synchronized (dbLock) {
			try {
				db = new DataBaseHelper(context);
				String TABLE_NAME = "snsc_topic_table_new_"
						+ moduleType + "_" + u_id + "_" + c_id;
				// Pinned rows sort first, then higher snsc_m_id first. pageindex is zero-based:
				// pageindex 2 with pagesize 10 gives LIMIT 20,10, the 21st to 30th rows in that
				// order, and a page past the end gives an empty list.
				String sql = "SELECT * FROM "+TABLE_NAME+" ORDER BY "+
						"snsc_is_top" + " DESC ," + "snsc_m_id" +
						" DESC LIMIT "+(pageindex * pagesize)+","+pagesize;
				cursor = db.getReadableDatabase().rawQuery(sql, null);
				// getTopicListByCursor returns null only for a null cursor, and a null cursor
				// would already have thrown at moveToNext, so each row read adds one entity.
				while (cursor.moveToNext()) {
					SnsTopicDetailsEntity entity = getTopicListByCursor(cursor);
					topicList_old.add(entity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogManager.d("SnsTopicListManager", "查询数据失败");
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
		}
		// Logged after the lock is released; on failure the list holds whatever rows were read
		// before the exception, possibly none.
		LogManager.d("数据库中读取的topicList: "+topicList_old.toString());
		return topicList_old;
	}

	/**
	 * 读取帖子ID小于0的帖子
	 * 
	 * @param moduleType
	 *            功能区id sns
	 * @param uid
	 *            当前用户ID
	 * @param cid
	 *            公司ID
	 * @return
	 */
	public static List<SnsTopicDetailsEntity> getErrorTopicListFromDB(
			Context context, int moduleType, int uid, int cid) {
		List<SnsTopicDetailsEntity> topicList_old = new ArrayList<SnsTopicDetailsEntity>();
		DataBaseHelper db = null;
		Cursor cursor = null;
		synchronized (dbLock) {
			try {
				db = new DataBaseHelper(context);
				String TABLE_NAME = "snsc_topic_table_new_"
						+ moduleType + "_" + uid + "_" + cid;
				// Selects every row whose snsc_m_id is below zero; with no ORDER BY the rows come
				// back in whatever order SQLite returns them.
				String sql = "SELECT * FROM " + TABLE_NAME + " WHERE "
						+"snsc_m_id"+" < 0 ";
				cursor = db.getReadableDatabase().rawQuery(sql, null);

				while (cursor.moveToNext()) {
					SnsTopicDetailsEntity entity = getTopicListByCursor(cursor);
					topicList_old.add(entity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
		}
		LogManager.d("数据库中读取的topicList: "+topicList_old.toString());
		return topicList_old;
	}

	/**
	 * 
	 * @param topicList
	 * @param moduleType
	 *            功能区id sns
	 * @param u_id
	 *            当前用户ID
	 * @param c_id
	 *            公司ID
	 * @return 0, or -1 when the save failed and was rolled back
	 */
	public static int saveTopicListToDB(Context context,
			List<SnsTopicDetailsEntity> topicList, int moduleType, int u_id,
			int c_id) {

		// Stays 0 unless the catch sets it to -1, so 0 means the transaction reached
		// setTransactionSuccessful.
		int result = 0;
		DataBaseHelper dbHelper = null;
		SQLiteDatabase sdb = null;
		Cursor cu = null;
		String TABLE_NAME = "snsc_topic_table_new_"
				+ moduleType + "_" + u_id + "_" + c_id;

		synchronized (dbLock) {

			try {
				dbHelper = new DataBaseHelper(context);
				sdb = dbHelper.getWritableDatabase();
				// The transaction wraps both the column additions and the inserts, so any
				// exception rolls all of them back together when endTransaction runs without
				// setTransactionSuccessful.
				sdb.beginTransaction();

				// 表中缺少的列在此补上
				String structSQL = "pragma table_info ('" + TABLE_NAME + "')";
				cu = sdb.rawQuery(structSQL, null);
				Boolean isFind = false;
				// The scan stops at the first match. snsc_role stands for the whole group of
				// eleven columns added below: they are added together when it is missing and
				// skipped together when it is present.
				while (cu.moveToNext() && !isFind) {
					String column = cu.getString(cu.getColumnIndex("name"));
					if (column.equals("snsc_role")) {
						isFind = true;
					}
				}
				if (!isFind) {
					String sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_role" + " INTEGER";
					sdb.execSQL(sqlAlter);
					sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_type" + " INTEGER";
					sdb.execSQL(sqlAlter);
					sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_phonemodle" + " TEXT";
					sdb.execSQL(sqlAlter);
					sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_voice_size" + " INTEGER";
					sdb.execSQL(sqlAlter);
					sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_voice_url" + " TEXT";
					sdb.execSQL(sqlAlter);
					sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_voice_duration" + " INTEGER";
					sdb.execSQL(sqlAlter);
					sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_product_url" + " TEXT";
					sdb.execSQL(sqlAlter);
					sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_product_price" + " TEXT";
					sdb.execSQL(sqlAlter);
					sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_product_name" + " TEXT";
					sdb.execSQL(sqlAlter);
					sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_product_id" + " INTEGER";
					sdb.execSQL(sqlAlter);
					sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_product_imgurl" + " TEXT";
					sdb.execSQL(sqlAlter);
				}

				// snsc_at_list likewise stands for the later group of five columns, the mention
				// list and the four video fields, which are added together when it is not found.
				isFind = false;
				while (cu.moveToNext() && !isFind) {
					String column = cu.getString(cu.getColumnIndex("name"));
					if (column.equals("snsc_at_list")) {
						isFind = true;
					}
				}
				if (!isFind) {
					String sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_at_list" + " TEXT";
					sdb.execSQL(sqlAlter);

					sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_video_base64" + " TEXT";
					sdb.execSQL(sqlAlter);
					sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_video_name" + " TEXT";
					sdb.execSQL(sqlAlter);
					sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_video_duration" + " INTEGER";
					sdb.execSQL(sqlAlter);
					sqlAlter = "ALTER TABLE " + TABLE_NAME + " ADD "
							+ "snsc_video_size" + " INTEGER";
					sdb.execSQL(sqlAlter);

				}

				// Null entries are skipped. Each entity is inserted as a new row with no conflict
				// handling, and SQLiteDatabase.insert returns -1 rather than throwing when a row
				// cannot be added, so such a row does not trigger the rollback.
				for (SnsTopicDetailsEntity entity : topicList) {
					if (entity != null) {
						ContentValues cv = getCV(entity);
						sdb.insert(TABLE_NAME, null, cv);
					}
				}
				// Must follow every insert; endTransaction in the finally block commits only if
				// this line was reached, otherwise it rolls back.
				sdb.setTransactionSuccessful();

                LogManager.d("数据库中topicList: "+topicList.toString());
			} catch (Exception e) {
				e.printStackTrace();
				// Shared failure counter across every call; it is only incremented here.
				sErrorCount++;
				result = -1;
			} finally {
				if (cu != null) {
					cu.close();
				}
				if (sdb != null) {
					// Commits or rolls back the open transaction before the database is closed.
					sdb.endTransaction();
					sdb.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
		return result;
	}

	/**
	 * Tests for a column by matching its name as a substring of the table's CREATE statement
	 * stored in sqlite_master; for example "snsc_video" also matches a table that only has
	 * snsc_video_name. Returns false when no such table exists or the query throws, and leaves the
	 * caller's db open.
	 */
	public static boolean checkColumnExists2(SQLiteDatabase db,
			String tableName, String columnName) {
		boolean result = false;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(
					"select * from sqlite_master where name = ? and sql like ?",
					new String[] { tableName, "%" + columnName + "%" });
			if (null != cursor && cursor.moveToFirst()) {
				result = true;
			}
		} catch (Exception e) {
			return result;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * 
	 * @param topic
	 * @param moduleType
	 *            功能区id sns
	 * @param u_id
	 *            //当前用户ID
	 * @param c_id
	 *            //公司ID
	 * @return
	 */
	public static int insertTopicToDB(Context context,
			SnsTopicDetailsEntity topic, int moduleType, int u_id, int c_id) {

		int result = 0;
		DataBaseHelper dbHelper = null;
		SQLiteDatabase sdb = null;
		String TABLE_NAME = "snsc_topic_table_new_"
				+ moduleType + "_" + u_id + "_" + c_id;
		synchronized (dbLock) {
			try {
				dbHelper = new DataBaseHelper(context);
				sdb = dbHelper.getWritableDatabase();
				// A single insert in its own transaction; any exception is printed and the
				// transaction rolls back when endTransaction runs.
				sdb.beginTransaction();
				// A null topic makes getCV throw; the catch prints it and nothing is written,
				// while the method still returns 0.
				ContentValues cv = getCV(topic);
				sdb.insert(TABLE_NAME, null, cv);
				sdb.setTransactionSuccessful();
				LogManager.d("保存topic成功 " + TABLE_NAME);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (sdb != null) {
					sdb.endTransaction();
					sdb.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
		return result;
	}
	
	/**
	 * Maps every entity field to its column, the inverse of getTopicListByCursor. Inserting or
	 * updating with these values needs every listed column to exist, and saveTopicListToDB is
	 * where missing ones are added.
	 */
	private static ContentValues getCV(SnsTopicDetailsEntity entity) {
		ContentValues cv = new ContentValues();
		cv.put("snsc_m_id", entity.getMid()); // 主贴主键
		cv.put("snsc_u_id", entity.getUid()); // 用户id
		cv.put("snsc_uname", entity.getUname());
		cv.put("snsc_add_time", entity.getAddtime());
		cv.put("snsc_msisdn", entity.getMsisdn()); // 手机号码
		cv.put("snsc_head_photo", entity.getHeadphoto());
		cv.put("snsc_content", entity.getMcontent());
		cv.put("snsc_is_top", entity.getIstop());
		cv.put("snsc_is_thumbup", entity.isthumbup()); // 1 已经点赞 0
																		// 没有点赞
		cv.put("snsc_coms_count", entity.getComscount());
		cv.put("snsc_share_count", entity.getSharecount());
		cv.put("snsc_thumbup_count", entity.getThumbup()); // 总点赞数
		cv.put("snsc_topic_url", entity.getTopicUrl()); // 主贴网址
		cv.put("snsc_state", entity.getState());
		cv.put("snsc_role", entity.role);
		cv.put("snsc_type", entity.type);
		cv.put("snsc_phonemodle", entity.phoneModel);
		cv.put("snsc_voice_url", entity.voice_url);
		cv.put("snsc_voice_duration", entity.voice_duration);
		cv.put("snsc_voice_size", entity.voice_size);
		cv.put("snsc_product_url", entity.product_url);
		cv.put("snsc_product_id", entity.product_id);
		cv.put("snsc_product_name", entity.product_name);
		cv.put("snsc_product_price", entity.product_price);
		cv.put("snsc_product_imgurl", entity.product_imgurl);
		cv.put("snsc_at_list", entity.at_list);

		cv.put("snsc_video_base64", entity.video);
		cv.put("snsc_video_name", entity.videoName);
		cv.put("snsc_video_duration", entity.videoDuration);
		cv.put("snsc_video_size", entity.videoSize);

		// Joins image URLs with commas and no trailing separator: ["a","b","c"] gives "a,b,c", and
		// a null or empty list gives "", which getTopicListByCursor reads back as an empty list.
		List<String> imgUrls = entity.getImgurl();
		StringBuffer sb = new StringBuffer();
		if (imgUrls != null && imgUrls.size() > 0) {
			int size = imgUrls.size();
			for (int i = 0; i < size; i++) {
				sb.append(imgUrls.get(i));
				if (i != size - 1) {
					sb.append(",");
				}
			}
		}
		cv.put("snsc_img_url", sb.toString());
		return cv;
	}

	// 更新帖子
	public static void updateTopic(Context context, int moduleType, int u_id,
			int c_id, SnsTopicDetailsEntity topicEntity) {

		synchronized (dbLock) {
			// The helper and database are opened before the try, so a failure to open propagates
			// to the caller instead of being printed.
			DataBaseHelper dbHelper = new DataBaseHelper(context);
			String TABLE_NAME = "snsc_topic_table_new_"
					+ moduleType + "_" + u_id + "_" + c_id;
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Replaces every column of the row matching the entity's snsc_m_id, including
			// snsc_m_id itself, with the entity's values; if no stored row has that ID, nothing
			// changes.
			ContentValues values = getCV(topicEntity);
			try {
				db.update(TABLE_NAME, values, "snsc_m_id"
						+ " = ?", new String[] { String.valueOf(topicEntity
						.getMid()) });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
	}

	public static void updateTopicStatus(Context context, int moduleType,
			int u_id, int c_id, int status, final int mid) {

		synchronized (dbLock) {
			DataBaseHelper dbHelper = new DataBaseHelper(context);
			String TABLE_NAME = "snsc_topic_table_new_"
					+ moduleType + "_" + u_id + "_" + c_id;
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Writes status into the snsc_m_id of the row whose snsc_m_id equals mid, so
			// afterwards that row is found under the status value rather than under mid.
			values.put("snsc_m_id", status);

			try {
				db.update(TABLE_NAME, values, "snsc_m_id"
						+ " = ?", new String[] { mid + "" });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
	}

	// 删除帖子
	public static void deleteTopic(Context context, int moduleType, String u_id,
			int c_id, final int mid) {

		synchronized (dbLock) {
			DataBaseHelper dbHelper = new DataBaseHelper(context);
			// u_id is a String here and is concatenated the same way as the int IDs elsewhere, so
			// it must carry the same digits for this to reach the same table.
			String TABLE_NAME = "snsc_topic_table_new_"
					+ moduleType + "_" + u_id + "_" + c_id;
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Removes the row whose snsc_m_id equals mid; no row matching leaves the table
			// unchanged.
			String selections = "snsc_m_id" + "= ?";
			String[] selectsArgs = new String[] { String.valueOf(mid) };
			try {
				db.delete(TABLE_NAME, selections, selectsArgs);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
	}

	public static void clearAllDeletedTopic(Context context, int moduleType,
			String u_id, int c_id) {

		synchronized (dbLock) {
			DataBaseHelper dbHelper = new DataBaseHelper(context);
			String TABLE_NAME = "snsc_topic_table_new_"
					+ moduleType + "_" + u_id + "_" + c_id;
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Deletes every row whose snsc_state is 1; rows with any other state value are kept.
			String selections = "snsc_state" + "= ?";
			String[] selectsArgs = new String[] { "1" };
			try {
				db.delete(TABLE_NAME, selections, selectsArgs);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
	}

	public static void cancelTopTopic(Context context, int moduleType, int uid,
			int cid) {

		synchronized (dbLock) {
			DataBaseHelper dbHelper = new DataBaseHelper(context);
			String TABLE_NAME = "snsc_topic_table_new_"
					+ moduleType + "_" + uid + "_" + cid;
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// Unpins all pinned rows at once: every row with snsc_is_top 1 is set to 0, so after
			// this call getTopicPageListFromDB orders purely by snsc_m_id.
			cv.put("snsc_is_top", "0");

			String selections = "snsc_is_top" + " =? ";
			String[] selectsArgs = new String[] { 1 + "" };
			try {
				db.update(TABLE_NAME, cv, selections, selectsArgs);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
	}

	public static void updateUserInfo(Context context, int moduleType, int uid,
			int cid, String headPhoto, String uname) {

		synchronized (dbLock) {
			DataBaseHelper dbHelper = new DataBaseHelper(context);
			String TABLE_NAME = "snsc_topic_table_new_"
					+ moduleType + "_" + uid + "_" + cid;
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("snsc_head_photo", headPhoto);
			cv.put("snsc_uname", uname);

			// Refreshes the stored photo and name only on rows authored by uid, which is also the
			// owner in the table name; rows by other authors in the same table keep their old
			// values.
			String selections = "snsc_u_id" + " =? ";
			String[] selectsArgs = new String[] { uid + "" };
			try {
				db.update(TABLE_NAME, cv, selections, selectsArgs);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
	}

	/**
	 * 返回表中最大的帖子ID，表为空或出错时返回0
	 * 
	 * @param moduleType
	 * @param u_id
	 * @param c_id
	 * @return
	 */
	public static int getMaxId(Context context, int moduleType, int u_id,
			int c_id) {
		int result = 0;
		DataBaseHelper dbHelper = null;
		SQLiteDatabase db = null;

		Cursor cursor = null;
		synchronized (dbLock) {
			try {
				dbHelper = new DataBaseHelper(context);
				String TABLE_NAME = "snsc_topic_table_new_"
						+ moduleType + "_" + u_id + "_" + c_id;
				db = dbHelper.getWritableDatabase();
				// Reads the first row in descending snsc_m_id order; for stored IDs 5, -2 and 9 it
				// returns 9, and an empty table or an error leaves 0. Whole rows are selected
				// though only this one column is read.
				String sql = "select * from " + TABLE_NAME + " ORDER BY "
						+ "snsc_m_id" + " DESC";
				cursor = db.rawQuery(sql, null);
				if (cursor.moveToFirst()) {
					result = cursor
							.getInt(cursor
									.getColumnIndex("snsc_m_id"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
		return result;
	}

	/**
	 * 返回表中最小的帖子ID，表为空或出错时返回0
	 * 
	 * @param moduleType
	 * @param u_id
	 * @param c_id
	 * @return
	 */
	public static int getMinId(Context context, int moduleType, int u_id,
			int c_id) {
		int result = 0;
		DataBaseHelper dbHelper = null;
		SQLiteDatabase db = null;

		Cursor cursor = null;
		synchronized (dbLock) {
			try {
				dbHelper = new DataBaseHelper(context);
				String TABLE_NAME = "snsc_topic_table_new_"
						+ moduleType + "_" + u_id + "_" + c_id;
				db = dbHelper.getWritableDatabase();
				// Same query in ascending order; for stored IDs 5, -2 and 9 it returns -2, so
				// negative IDs show up here. An empty table returns 0, which cannot be told apart
				// from a stored ID of 0.
				String sql = "select * from " + TABLE_NAME + " ORDER BY "
						+ "snsc_m_id" + " ASC";
				cursor = db.rawQuery(sql, null);
				if (cursor.moveToFirst()) {
					result = cursor
							.getInt(cursor
									.getColumnIndex("snsc_m_id"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
		return result;
	}

	/**
	 * Counts failed saves from saveTopicListToDB; it is incremented while dbLock is held, read
	 * without it, and not reset anywhere in this class.
	 */
	public static int sErrorCount = 0;
}
