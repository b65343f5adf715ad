/*
 * Fetches a module's video list from the server, caches it in a per-module SQLite table named
 * video_list_table_new_ followed by the module type, and serves that cache to screens.
 * getVideoListFromServer parses each JSON entry with parseJson and hands the list to
 * saveVideoListToDB, which replaces the table's rows while carrying over per-video state flags.
 * The read methods page or filter the same table through getVideoListByCursor, which reads the
 * columns that getCV writes. The update methods change single state columns by video_id and call
 * back into the given activity on its UI thread only when a row changed. Only the save and the two
 * list reads hold dbLock; the other methods open their own helper without it.
 */
package com.evdazo.f3.android.module.videob;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.module.videob.bean.VideoListItem;
import com.evdazo.f3.android.module.videob.videobactivity.VideoDetailsActivity;
import com.evdazo.f3.android.module.videob.videobactivity.VideoHistoryLikeActivity;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListManager {	
	/**
	 * Monitor held by saveVideoListToDB, getVideoListFromDB and getLikeVideoListFromDB, so a
	 * refresh that deletes and reinserts rows never interleaves with one of those list reads in
	 * this process.
	 */
	private static Object dbLock = "dblock";
	/**
	 * 获取视频列表
	 * @param jsonObject
	 * @return
	 */
	public static List<VideoListItem> getVideoListFromServer(Context context,JSONObject jsonObject,int moduleType){
		Response response=new Response();
		// The module type travels as a ModuleType query parameter appended to the list URL, while
		// jsonObject is handed to Response.execute unchanged.
		JSONObject jObject = response.execute(Constants.INTERFACE_VIDEOB_GET_LIVE_LIST+"?"+"ModuleType="+moduleType,jsonObject);
		Log.d("ii", "请求url地址为："+Constants.INTERFACE_VIDEOB_GET_LIVE_LIST);
		if (jObject != null) {
			try {
				// A missing or non-boolean result key throws here and lands in the outer catch, so
				// the method returns null.
				if (jObject.getBoolean("result")) {
					List<VideoListItem> videoItemList = new ArrayList<VideoListItem>();
					// Parse errors are caught outside the loop, so they end it early: if entry
					// three of five lacks a required key, the first two items are kept and still
					// saved, replacing the cached table with just those two.
					try {
						// If info is missing or not an array, the list stays empty; saving it
						// still clears the table and commits, and the zero count then makes the
						// method return null.
						if (jObject.get("info") instanceof JSONArray) {
							videoItemList = new ArrayList<VideoListItem>();
							JSONArray infoArray = jObject.getJSONArray("info");
							for (int i = 0; i < infoArray.length(); i++) {
								VideoListItem item=parseJson(infoArray.getJSONObject(i));
								videoItemList.add(item);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					int result = saveVideoListToDB(context,videoItemList,moduleType);
					// result is the number of rows inserted, so an empty list and a failed save
					// both give null, the same value as a failed request.
					if (result != 0) {		
						return videoItemList;
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LogManager.d("VideiVodListUI", "获取视频列表失败");
		}
		return null;
	}
	
	/**
	 * 解析JSON
	 * @param info
	 * @return
	 * @throws JSONException 
	 */
	public static VideoListItem parseJson(JSONObject info) throws JSONException {
		VideoListItem item=null;
		String videoname = info.getString("videoname");
		String description=info.getString("description");
		int videoid = info.getInt("videoid");
		String iconurl = info.getString("iconurl");
		String fileurl = info.getString("fileurl");
		// duration is the only optional field: optInt gives 0 when it is absent, while every other
		// getter throws JSONException, which ends the caller's parsing loop.
		int duration = info.optInt("duration");
		String addtime = info.getString("addtime");
		int playcount=info.getInt("playcount");
		int favoritecount=info.getInt("favoritecount");
		int ordernum=info.getInt("ordernum");
		String shareurl=info.getString("shareurl");
		int supportcount=info.getInt("supportcount");
		int tramplecount=info.getInt("tramplecount");
		String videomemo=info.getString("videomemo");
		int videotype=info.getInt("videotype");
		  item=new VideoListItem(videoid,videotype,videoname,videomemo,iconurl,fileurl,duration,ordernum,favoritecount
				  ,supportcount,tramplecount,playcount,description,addtime,shareurl,0,0,0,0);
		return item;
	}
	
	/**
	 * 视频列表信息缓存
	 * @param videoItemList
	 * @return
	 */
	private static int saveVideoListToDB(Context context,List<VideoListItem> videoItemList,int moduleType) {
		synchronized (dbLock) {
			int result = 0;
			DataBaseHelper dbHelper = null;
			SQLiteDatabase db = null;
			try {
				dbHelper = new DataBaseHelper(context);
				db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				// The whole table is cleared and refilled inside one transaction, so any exception
				// rolls back to the previous rows. Every refresh replaces all rows; a video already
				// stored keeps its like, support, trample, collect and look state.
				db.execSQL("CREATE TABLE IF NOT EXISTS video_list_table_new_"+moduleType+" (video_id INTEGER, video_name TEXT, video_type INTEGER, video_memo TEXT, video_icon_url TEXT, video_file_url TEXT, video_share_url TEXT, video_duration INTEGER, video_ordernum INTEGER, video_description TEXT, video_addtime TEXT, video_favorite_count INTEGER, video_trample_count INTEGER, video_support_count INTEGER, video_play_count INTEGER, video_is_like INTEGER, video_is_support INTEGER, video_is_trample INTEGER, video_collect INTEGER, video_is_look INTEGER)");
				// Maps video_id to the row as stored before this refresh; if an id was stored more
				// than once, the last row read wins.
				Map<Integer, VideoListItem> stored = new HashMap<Integer, VideoListItem>();
				Cursor cursor = db.rawQuery("select * from video_list_table_new_"+moduleType, null);
				while (cursor.moveToNext()) {
					VideoListItem old = getVideoListByCursor(cursor);
					stored.put(old.videoid, old);
				}
				cursor.close();
				// Rows are deleted only after their state has been copied into stored, because
				// after the delete nothing else holds it.
				db.execSQL("delete from video_list_table_new_"+moduleType);

				for (VideoListItem item : videoItemList) {
					// Null entries are skipped and not counted in result.
					if (item != null) {						
						// Counts, URLs and text come from the new server item; only the five state
						// flags are taken from the old row, so a video the user liked stays liked
						// after a refresh. Videos missing from the new list lose their rows and
						// their state.
						VideoListItem old = stored.get(item.videoid);
						if (old != null) {
							item.isLike = old.isLike;
							item.isSupport = old.isSupport;
							item.isTrample = old.isTrample;
							item.isCollect = old.isCollect;
							item.isLook = old.isLook;
						}
						ContentValues cv = getCV(item);
						db.insert("video_list_table_new_"+moduleType, null, cv);
						result++;
					}
				}				
				db.setTransactionSuccessful();
			} catch (Exception e) {
				// Zero is returned on any failure, even if some rows were inserted before the
				// exception, because without setTransactionSuccessful the transaction rolls back.
				result = 0;
			} finally {
				if (db != null) {
					// endTransaction commits or rolls back the transaction and has to run before
					// the database is closed.
					db.endTransaction();
					db.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
			return result;
		}
	}
	
	/**
	 * 获取视频列表
	 * @param pageSize
	 * @param offset
	 * @return
	 */
	public static List<VideoListItem> getVideoListFromDB(Context context,int pageSize,int offset,int vID,boolean isLoadMore,int moduleType) {
		synchronized (dbLock) {	
			List<VideoListItem> beans = new ArrayList<VideoListItem>();
			DataBaseHelper helper = null;
			Cursor cursor = null;
			try {
				helper = new DataBaseHelper(context);
				// Pages newest ids first: pageSize 10 with offset 20 returns the 21st to 30th rows
				// in descending video_id order. A missing table throws, is caught, and yields an
				// empty list rather than null.
				String sql="select * from video_list_table_new_"+moduleType;
				sql+=" Order by video_id desc ";
				sql+=" Limit "+String.valueOf(pageSize)+" Offset "+String.valueOf(offset);
				cursor = helper.getReadableDatabase().rawQuery(sql,null);
				if (cursor.moveToFirst()) {
					while(!cursor.isAfterLast()) {
		                VideoListItem bean = getVideoListByCursor(cursor);
		                beans.add(bean);
		                cursor.moveToNext();
		            }
				} 
		        
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (helper != null) {
					helper.close();
				}
			}
			return beans;
		}
	}
	
	/**
	 * Returns every row of the module's table whose collect flag is 1 when isCollect is true, or
	 * whose look flag is 1 otherwise, newest id first and without paging; any error gives an empty
	 * list.
	 */
	public static List<VideoListItem> getLikeVideoListFromDB(Context context,int moduleType,boolean isCollect){
		synchronized (dbLock) {	
			List<VideoListItem> beans = new ArrayList<VideoListItem>();
			DataBaseHelper helper = null;
			Cursor cursor = null;
			try {
				helper = new DataBaseHelper(context);
				
				String sql = "select * from video_list_table_new_" + moduleType;
				if (isCollect) {
					sql += " WHERE video_collect=1";
				} else {
					sql += " WHERE video_is_look=1";
				}
				sql += " ORDER BY video_id DESC;";
				cursor = helper.getReadableDatabase().rawQuery(sql,null);
				if (cursor.moveToFirst()) {
					while(!cursor.isAfterLast()) {
						VideoListItem bean = getVideoListByCursor(cursor);
		                beans.add(bean);
		                cursor.moveToNext();
		            }
				} 
		        
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (helper != null) {
					helper.close();
				}
			}
			return beans;
		}
	}
	
	
	/**
	 * Reads the current row by column name into a new VideoListItem; the cursor must already sit
	 * on a row. A null cursor gives null, but a read that throws, as on an empty cursor, is caught
	 * and returns the bean with whatever fields were set before the failure.
	 */
	private static VideoListItem getVideoListByCursor(Cursor cursor) {
        VideoListItem bean = null;
        if (cursor != null) {
            try {
                bean = new VideoListItem();                
                bean.videoid = cursor.getInt(cursor.getColumnIndex("video_id"));
                bean.videoname = cursor.getString(cursor.getColumnIndex("video_name"));
                bean.videotype = cursor.getInt(cursor.getColumnIndex("video_type"));
                bean.videomemo = cursor.getString(cursor.getColumnIndex("video_memo"));
                bean.iconurl = cursor.getString(cursor.getColumnIndex("video_icon_url"));
                bean.fileurl = cursor.getString(cursor.getColumnIndex("video_file_url"));
                bean.shareurl=cursor.getString(cursor.getColumnIndex("video_share_url"));
                bean.duration = cursor.getInt(cursor.getColumnIndex("video_duration"));
                bean.ordernum = cursor.getInt(cursor.getColumnIndex("video_ordernum"));
                bean.favoritecount  = cursor.getInt(cursor.getColumnIndex("video_favorite_count"));
                bean.supportcount = cursor.getInt(cursor.getColumnIndex("video_support_count"));
                bean.tramplecount = cursor.getInt(cursor.getColumnIndex("video_trample_count"));
                bean.playcount  = cursor.getInt(cursor.getColumnIndex("video_play_count"));
                bean.description = cursor.getString(cursor.getColumnIndex("video_description"));
                bean.addtime = cursor.getString(cursor.getColumnIndex("video_addtime"));
                bean.isLike = cursor.getInt(cursor.getColumnIndex("video_is_like"));
                bean.isTrample = cursor.getInt(cursor.getColumnIndex("video_is_trample"));
                bean.isSupport = cursor.getInt(cursor.getColumnIndex("video_is_support"));     
                bean.isCollect = cursor.getInt(cursor.getColumnIndex("video_collect"));
                bean.isLook = cursor.getInt(cursor.getColumnIndex("video_is_look"));  
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }
	
	/**
	 * Writes the same twenty columns that getVideoListByCursor reads, state flags included, so a
	 * row round-trips through both without loss.
	 */
	private static ContentValues getCV(VideoListItem bean) {
        ContentValues cv = new ContentValues();
        cv.put("video_id",bean.videoid);
        cv.put("video_name", bean.videoname);
        cv.put("video_type",bean.videotype);
        cv.put("video_memo",bean.videomemo);
        cv.put("video_icon_url",bean.iconurl);
        cv.put("video_file_url", bean.fileurl);
        cv.put("video_share_url", bean.shareurl);
        cv.put("video_duration", bean.duration);
        cv.put("video_ordernum", bean.ordernum);
        cv.put("video_description", bean.description);
        cv.put("video_addtime", bean.addtime);
        cv.put("video_favorite_count", bean.favoritecount);
        cv.put("video_trample_count", bean.tramplecount);
        cv.put("video_support_count", bean.supportcount);
        cv.put("video_play_count", bean.playcount);
        cv.put("video_is_like", bean.isLike);
        cv.put("video_is_support", bean.isSupport);
        cv.put("video_is_trample", bean.isTrample);
        cv.put("video_collect", bean.isCollect);
        cv.put("video_is_look", bean.isLook);
        return cv;
	}
	 
	 /**
	  * 获取视频列表最大video_id
	  * @return
	  */
	 public static int getMaxID(Context context,int moduleType) {
		 // Returns the highest cached video_id by taking the first row of a descending sort, or 0
		 // when the table is empty or missing. This method and getMinID do not take dbLock.
		 int result = 0;
		 DataBaseHelper db = new DataBaseHelper(context);
		 Cursor cursor = null;
			try {
				String sql = "select * from video_list_table_new_" + moduleType + " order by video_id desc";
				cursor = db.getWritableDatabase().rawQuery(sql, null);
				if (cursor.moveToFirst()) {
					result = cursor.getInt(cursor.getColumnIndex("video_id"));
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
			return result;
		}
	 
	 /**
	  * 获取视频列表最小video_id
	  * @return
	  */
	 public static String getMinID(Context context,int moduleType) {
		 // Lowest cached video_id as text; SQLite converts the integer column for getString, so id
		 // 42 comes back as "42". The default "0" covers an empty or missing table.
		 String result = "0";
		 DataBaseHelper db = new DataBaseHelper(context);
		 Cursor cursor = null;
			try {
				String sql = "select * from video_list_table_new_" + moduleType + " order by video_id";
				cursor = db.getWritableDatabase().rawQuery(sql, null);
				if (cursor.moveToFirst()) {
					result = cursor.getString(cursor.getColumnIndex("video_id"));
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
			return result;
		}

	/**
	 * Marks a video liked (type 0) or watched (type 1) and stores the matching count as the
	 * entity's in-memory value plus one, so favoritecount 7 is saved as 8. The entity itself is
	 * not changed here, and DataChange runs on the activity's UI thread only when a row with that
	 * id was updated.
	 */
	public static void upData2DB(final VideoDetailsActivity activity, final int type, final VideoListItem entity, int moduleType) {
		DataBaseHelper db = new DataBaseHelper(activity);
		SQLiteDatabase writeDb = db.getWritableDatabase();
		ContentValues values = new ContentValues();
		switch (type) {
		case 0:
			values.put("video_is_like", 1);
			values.put("video_favorite_count", entity.favoritecount + 1);
			break;
		case 1:
			values.put("video_is_look", 1);
			values.put("video_play_count", entity.playcount + 1);
			break;
		default:
			break;
		}
		// The id is bound as a string argument to the video_id placeholder; update returns how
		// many rows matched, which decides whether the callback fires.
		int update = writeDb.update("video_list_table_new_" + moduleType, values, "video_id=?",
				new String[] { "" + entity.videoid });
		db.close();
		if (update > 0) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					activity.DataChange(entity, type);

				}
			});
		}
	}

	/**
	 * Clears the collect flag (type 0) or the watched flag (type 1) for one video, which drops it
	 * from the list getLikeVideoListFromDB returns for that flag; postion is handed back to
	 * DataChange on the UI thread once a row has changed.
	 */
	public static void updateCollectOrLook(final VideoHistoryLikeActivity activity, final int type,
			VideoListItem entity, int moduleType, final int postion) {
		DataBaseHelper db = new DataBaseHelper(activity);
		SQLiteDatabase writeDb = db.getWritableDatabase();
		ContentValues values = new ContentValues();
		switch (type) {
		case 0:
			// 收藏视频
			values.put("video_collect", 0);
			break;
		case 1:
			// 历史记录视频
			values.put("video_is_look", 0);
			break;
		default:
			break;
		}
		int update = writeDb.update("video_list_table_new_" + moduleType, values, "video_id=?",
				new String[] { "" + entity.videoid });
		db.close();
		if (update > 0) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.DataChange(postion);
				}
			});
		}
	}

	/**
	 * Marks a video watched (type 1) or flips its collect flag (type 2) from the entity's current
	 * isCollect: 0 becomes 1, while 1 or any other value becomes 0. DataChange always receives 2,
	 * whichever type was applied.
	 */
	public static void insertCollectOrLook(final VideoDetailsActivity activity, final int type,
			final VideoListItem entity, int moduleType) {
		DataBaseHelper db = new DataBaseHelper(activity);
		SQLiteDatabase writeDb = db.getWritableDatabase();
		ContentValues values = new ContentValues();
		switch (type) {
		case 1:
			values.put("video_is_look", 1);
			break;
		case 2:
			values.put("video_collect", entity.isCollect == 0 ? 1 : 0);
			break;
		default:
			break;
		}
		int update = writeDb.update("video_list_table_new_" + moduleType, values, "video_id=?",
				new String[] { "" + entity.videoid });
		db.close();
		if (update > 0) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.DataChange(entity, 2);
				}
			});
		}
	}

	/**
	 * Returns a fresh bean for one cached video. When no row matches, getVideoListByCursor catches
	 * the failed read and a bean with default fields comes back instead of null; a missing table
	 * makes query throw to the caller, since nothing here catches it.
	 */
	public static VideoListItem getStateByDB(final Context context, int moduleType, final int videoid) {
		DataBaseHelper db = new DataBaseHelper(context);
		SQLiteDatabase wDB = db.getReadableDatabase();
		Cursor query = wDB.query("video_list_table_new_" + moduleType, null, "video_id=?", new String[] { "" + videoid },
				null, null, null);
		// position the cursor on the matching row before reading it
		query.moveToFirst();
		VideoListItem videoListByCursor = getVideoListByCursor(query);
		query.close();
		db.close();
		return videoListByCursor;
	}

}
