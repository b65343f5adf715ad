/*
 * Holds the column-name constants for four SQLite tables of this module, and three static methods
 * that run CREATE TABLE IF NOT EXISTS statements on a SQLiteDatabase the caller passes in. Each
 * nested constants class implements BaseColumns, so every table gets the "_id" INTEGER PRIMARY KEY
 * column. The create methods build their SQL from those constants, and each physical table name is
 * a literal prefix plus caller-supplied suffixes, so every user, module or circle gets its own
 * table. createTopicTable and createSNSMsgTable close the database they were given; createSNSTable
 * leaves it open.
 */
package com.evdazo.f3.android.module.snsc;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

/**
 * Only static members, so callers use the nested classes and the create methods without making an
 * instance.
 */
public class SnscDatabase {
	
		/**
		 * Column names for the circle list. The physical table created in createSNSTable uses its
		 * own literal prefix with the user id appended, not TABLE_NAME alone.
		 */
		public static final class SNSC_CIRCLES_TABLE implements BaseColumns
		{
				public static final String TABLE_NAME = "snsc_circles_table" ;
				public static final String CID = "cid" ;
				public static final String MSISDN = "Msisdn" ;
				public static final String CNAME = "cname" ;
				public static final String DESCRIPTION = "description" ;
				public static final String USER_COUNT = "user_count" ;
				public static final String NO_READ_COUNT = "no_read_count" ;
				public static final String DEFAULT_CIRCLE = "default_circle" ;
				public static final String IS_ADMIN = "IsAdmin" ;
				public static final String MAX_MSG_ID = "max_msg_id" ;
				public static final String IMG_URL = "img_url" ;
				public static final String AUDITSTATUS = "auditStatus" ;
				public static final String AUDITREMARK = "auditremark" ;
				
				/**
				 * Sorting on _id DESC puts rows with the highest rowid first, which for plain
				 * inserts usually means the newest rows.
				 */
				public static final String DEFAULT_SORT_ORDER = "_id DESC" ;
		}
		
		/**
		 * Column names for the comment/message table built in createSNSMsgTable; there the comment
		 * id column, not the message id, carries the UNIQUE constraint.
		 */
		public static final class SNSC_MESSAGE_TABLE implements BaseColumns
		{
				public static final String TABLE_NAME = "snsc_message_table" ;
				public static final String SNSC_MESSAGE_COMMENT_ID = "snsc_mc_id" ;
				public static final String SNSC_MESSAGE_ID = "snsc_m_id" ;
				public static final String SNSC_USER_ID = "snsc_u_id" ;
				public static final String SNSC_USER_NAME = "snsc_uname" ;
				public static final String SNSC_MESSAGE_TYPE = "snsc_msg_type" ;
				public static final String SNSC_MSISDN = "snsc_msisdn" ;
				public static final String SNSC_MSG_CONTENT = "snsc_msg_content" ;
				public static final String SNSC_COMMENTS = "snsc_comments" ;
				public static final String SNSC_ADD_TIME = "snsc_add_time" ;
				public static final String SNSC_HEAD_PHOTO = "snsc_head_photo" ;
				public static final String SNSC_PARENT_ID = "snsc_parent_id" ;
				public static final String SNSC_MSG_IMG_URL = "snsc_msg_img_url0" ;
				
				public static final String DEFAULT_SORT_ORDER = "_id DESC" ;
				
		}
		
		/**
		 * Column names for contacts; createSNSTable creates "t_contacts_" plus the module type, so
		 * contacts are split per module but not per user.
		 */
		public static final class SNSC_CONTACTS_TABLE implements BaseColumns{
			
			public static final String TABLE_NAME = "t_contacts" ;
			public static final String UID="uid";
			public static final String MSISDN="msisdn" ;
			public static final String USER_NAME = "user_name" ;
			public static final String USER_AVATAR = "user_avatar" ;
			public static final String GENDER = "gender" ;
			public static final String USER_TYPE = "user_type" ;
			public static final String ISCLIENTUSER = "isclientuser" ;
			public static final String CITY = "city" ;
			public static final String COMPANY = "company" ;
			public static final String ADDRESS = "address" ;
			public static final String POSITION = "position" ;
			public static final String QQ = "qq" ;
			public static final String EMAIL = "email" ;
			
			public static final String DEFAULT_SORT_ORDER = "_id DESC" ;
		}
		

		/////////////////Topic Table
		public static final class SNSC_TOPIC_TABLE implements BaseColumns{
				/**
				 * Prefix of the per-circle topic tables; createTopicTable appends module type,
				 * user id and circle id to it.
				 */
				public static final String TABLE_NAME = "snsc_topic_table_new" ;
				public static final String SNSC_MESSAGE_ID = "snsc_m_id" ;
				public static final String SNSC_USER_ID = "snsc_u_id" ;
				public static final String SNSC_USER_NAME = "snsc_uname" ;
				public static final String SNSC_MSISDN = "snsc_msisdn" ;
				public static final String SNSC_CONTENT = "snsc_content" ;
				public static final String SNSC_ADD_TIME = "snsc_add_time" ;
				public static final String SNSC_IS_TOP = "snsc_is_top" ;
				public static final String SNSC_IS_THUMBUP = "snsc_is_thumbup" ;
				public static final String SNSC_TOPIC_URL = "snsc_topic_url" ;
				public static final String SNSC_HEAD_PHOTO = "snsc_head_photo" ;
				
				public static final String SNSC_COMS_COUNT = "snsc_coms_count" ;
				public static final String SNSC_SHARE_COUNT = "snsc_share_count" ;
				public static final String SNSC_THUMBUP_COUNT = "snsc_thumbup_count" ;
				public static final String SNSC_STATE = "snsc_state" ;
				public static final String SNSC_ROLE = "snsc_role" ;
				public static final String SNSC_TYPE = "snsc_type" ;
				public static final String SNSC_VOICE_DURATION = "snsc_voice_duration" ;
				public static final String SNSC_VOICE_URL = "snsc_voice_url" ;
				public static final String SNSC_VOICE_SIZE = "snsc_voice_size" ;
				
				public static final String SNSC_PRODUCT_URL = "snsc_product_url" ;
				public static final String SNSC_PRODUCT_ID = "snsc_product_id" ;
				public static final String SNSC_PRODUCT_IMGURL = "snsc_product_imgurl" ;
				public static final String SNSC_PRODUCT_NAME = "snsc_product_name" ;
				public static final String SNSC_PRODUCT_PRICE= "snsc_product_price" ;
				public static final String SNSC_PHONEMODLE = "snsc_phonemodle" ;
				
				public static final String SNSC_IMG_URL = "snsc_img_url" ;
				
				public static final String SNSC_AT_LIST = "snsc_at_list" ;
				
				public static final String SNSC_VIDEO_BASE64 = "snsc_video_base64" ;
				public static final String SNSC_VIDEO_NAME = "snsc_video_name" ;
				public static final String SNSC_VIDEO_DURATION = "snsc_video_duration" ;
				public static final String SNSC_VIDEO_SIZE = "snsc_video_size" ;
				
				
				public static final String DEFAULT_SORT_ORDER = "_id DESC" ;
				
		}
		/** 圈子列表 */
		public static void createSNSTable(int moduleType, String uid,
				SQLiteDatabase mDB) {
				// Because of IF NOT EXISTS, calling this again is a no-op for an existing table,
				// so columns added here later never reach tables already on the device. The uid
				// string is concatenated into the name as-is, so uid "42" yields a table ending in
				// "_42". cid is UNIQUE, so a second row with the same cid breaks the constraint.
				mDB.execSQL( 
							" CREATE TABLE " + " "
							+ " IF NOT EXISTS  " + 
							"snsc_circles_table_home_609737_" + uid	+ " (" 
							+ BaseColumns._ID									+ " INTEGER PRIMARY KEY, " 
							+ SNSC_CIRCLES_TABLE.CID							+ " INTEGER UNIQUE, " 
							+ SNSC_CIRCLES_TABLE.MSISDN							+ " INTEGER, " 
							+ SNSC_CIRCLES_TABLE.CNAME          				+ " TEXT, " 
							+ SNSC_CIRCLES_TABLE.DESCRIPTION      				+ " TEXT, "
							+ SNSC_CIRCLES_TABLE.USER_COUNT  					+ " TEXT, " 
							+ SNSC_CIRCLES_TABLE.NO_READ_COUNT 					+ " TEXT, " 
							+ SNSC_CIRCLES_TABLE.DEFAULT_CIRCLE 				+ " INTEGER, " 
							+ SNSC_CIRCLES_TABLE.IS_ADMIN 						+ " INTEGER, "
							+ SNSC_CIRCLES_TABLE.MAX_MSG_ID 					+ " INTEGER, " 
							+ SNSC_CIRCLES_TABLE.IMG_URL 						+ " TEXT ," 
							+ SNSC_CIRCLES_TABLE.AUDITSTATUS					+ " INTEGER," 
							+ SNSC_CIRCLES_TABLE.AUDITREMARK 					+ " TEXT);" 
																				);
				
				// Runs on the same open database right after the circles table; a failure in the
				// first execSQL throws before this statement runs, leaving no contacts table.
				mDB.execSQL("CREATE TABLE " + " " + " IF NOT EXISTS  " + "t_contacts_" + moduleType + " (" 
							+ BaseColumns._ID														+ " INTEGER PRIMARY KEY," 
							+ SNSC_CONTACTS_TABLE.UID												+ " INTEGER,"
							+ SNSC_CONTACTS_TABLE.MSISDN											+ " TEXT, "
							+ SNSC_CONTACTS_TABLE.USER_NAME 										+ " TEXT, " 
							+ SNSC_CONTACTS_TABLE.USER_AVATAR 										+ " TEXT, "
							+ SNSC_CONTACTS_TABLE.GENDER 											+ " TEXT, "
							+ SNSC_CONTACTS_TABLE.USER_TYPE 										+ " TEXT, "
							+ SNSC_CONTACTS_TABLE.ISCLIENTUSER 										+ " TEXT, "
							+ SNSC_CONTACTS_TABLE.CITY 												+ " TEXT, "
							+ SNSC_CONTACTS_TABLE.COMPANY 											+ " TEXT, "
							+ SNSC_CONTACTS_TABLE.ADDRESS 											+ " TEXT, "
							+ SNSC_CONTACTS_TABLE.POSITION 											+ " TEXT, "
							+ SNSC_CONTACTS_TABLE.QQ 												+ " TEXT, "
							+ SNSC_CONTACTS_TABLE.EMAIL  											+ " TEXT " + ");" 
										 
														); 
			}
		
		/**
		 * 创建每个圈子的中的话题table
		 * @param moduleTpye
		 * @param db
		 * @param userID
		 * @param cid
		 */
		public static void createTopicTable( int moduleTpye, SQLiteDatabase db, int userID, int cid ){
		// Builds one table per module, user and circle: module 2, user 15, circle 7 gives
		// "snsc_topic_table_new_2_15_7".
		String TOPIC_TABLE = "snsc_topic_table_new_" + moduleTpye + "_" + userID + "_" + cid;
		// snsc_m_id is UNIQUE, so each message id can appear only once per circle table. The
		// column types here (INTEGER counts, TEXT urls) decide how SQLite stores the values the
		// rest of the module reads back.
		db.execSQL( 
		" CREATE TABLE"
		+ " "
		+ " IF NOT EXISTS "+TOPIC_TABLE+" ("
		+ BaseColumns._ID					 									+ " INTEGER PRIMARY KEY ,"
		+ SNSC_TOPIC_TABLE.SNSC_MESSAGE_ID										+ " INTEGER UNIQUE, "
		+ SNSC_TOPIC_TABLE.SNSC_USER_ID											+ " INTEGER, "
		+ SNSC_TOPIC_TABLE.SNSC_USER_NAME				  						+ " TEXT, "
		+ SNSC_TOPIC_TABLE.SNSC_MSISDN					 						+ " TEXT, "
		+ SNSC_TOPIC_TABLE.SNSC_CONTENT					 						+ " TEXT, "
		+ SNSC_TOPIC_TABLE.SNSC_ADD_TIME							 			+ " TEXT, "
		+ SNSC_TOPIC_TABLE.SNSC_IS_TOP							 				+ " INTEGER, "
		+ SNSC_TOPIC_TABLE.SNSC_IS_THUMBUP					 					+ " INTEGER, "
		+ SNSC_TOPIC_TABLE.SNSC_TOPIC_URL							 			+ " TEXT, "
		+ SNSC_TOPIC_TABLE.SNSC_HEAD_PHOTO							 			+ " TEXT, "
		
		+ SNSC_TOPIC_TABLE.SNSC_COMS_COUNT                                      + " INTEGER, "
		+ SNSC_TOPIC_TABLE.SNSC_SHARE_COUNT									    + " INTEGER, "
		+ SNSC_TOPIC_TABLE.SNSC_THUMBUP_COUNT				 					+ " INTEGER, "
		+ SNSC_TOPIC_TABLE.SNSC_STATE                                           + " INTEGER, "
		+ SNSC_TOPIC_TABLE.SNSC_ROLE                                            + " INTEGER, "
		+ SNSC_TOPIC_TABLE.SNSC_TYPE                                            + " INTEGER, "
		+ SNSC_TOPIC_TABLE.SNSC_VOICE_DURATION		                            + " INTEGER, "
		+ SNSC_TOPIC_TABLE.SNSC_VOICE_URL				                        + " TEXT, "
		+ SNSC_TOPIC_TABLE.SNSC_VOICE_SIZE	         				            + " INTEGER, "
		
		+ SNSC_TOPIC_TABLE.SNSC_PRODUCT_URL				                        + " TEXT, "
		+ SNSC_TOPIC_TABLE.SNSC_PRODUCT_ID				                        + " INTEGER, "
		+ SNSC_TOPIC_TABLE.SNSC_PRODUCT_IMGURL				                    + " TEXT, "
		+ SNSC_TOPIC_TABLE.SNSC_PRODUCT_NAME				                    + " TEXT, "
		+ SNSC_TOPIC_TABLE.SNSC_PRODUCT_PRICE				                    + " TEXT, "
		+ SNSC_TOPIC_TABLE.SNSC_PHONEMODLE				                        + " TEXT, "
		+ SNSC_TOPIC_TABLE.SNSC_IMG_URL                                         + " TEXT,"
		+ SNSC_TOPIC_TABLE.SNSC_AT_LIST                                         + " TEXT,"
		+ SNSC_TOPIC_TABLE.SNSC_VIDEO_BASE64                                    + " TEXT,"
		+ SNSC_TOPIC_TABLE.SNSC_VIDEO_NAME								        + " TEXT,"
		+ SNSC_TOPIC_TABLE.SNSC_VIDEO_DURATION              					+ " INTEGER,"
		+ SNSC_TOPIC_TABLE.SNSC_VIDEO_SIZE										+ " INTEGER);"
		);
		
		// Closes the caller's database after creation, so the caller must not run more statements
		// on the same instance without reopening it.
		db.close();
		}
		
		/**
		 * 创建消息中心评论 消息表
		 * @param moduleTpye
		 * @param db
		 * @param uid
		 */
		public static void createSNSMsgTable( int moduleTpye, SQLiteDatabase db, int uid ){
			// One comment/message table per module and user, e.g. module 2 and user 15 give
			// "snsc_message_table_2_15"; the comment id is UNIQUE, while the message id may repeat
			// across comments.
			db.execSQL("CREATE TABLE" + " "	+ " IF NOT EXISTS " + "snsc_message_table_" + moduleTpye + "_" + uid + " ("
					 + BaseColumns._ID 							+ " INTEGER PRIMARY KEY ," 
					 + SNSC_MESSAGE_TABLE.SNSC_MESSAGE_COMMENT_ID + " INTEGER UNIQUE, " 
					 + SNSC_MESSAGE_TABLE.SNSC_MESSAGE_ID  		 + " INTEGER , " 
					 + SNSC_MESSAGE_TABLE.SNSC_USER_ID  		 + " INTEGER, " 
					 + SNSC_MESSAGE_TABLE.SNSC_USER_NAME 		 + " TEXT, " 
					 + SNSC_MESSAGE_TABLE.SNSC_MSISDN    		 + " TEXT, " 
					 + SNSC_MESSAGE_TABLE.SNSC_MESSAGE_TYPE      + " TEXT, "
					 + SNSC_MESSAGE_TABLE.SNSC_MSG_CONTENT      + " TEXT, "
					 + SNSC_MESSAGE_TABLE.SNSC_COMMENTS      	 + " TEXT, "
					 + SNSC_MESSAGE_TABLE.SNSC_ADD_TIME      	 + " TEXT, "
					 + SNSC_MESSAGE_TABLE.SNSC_HEAD_PHOTO      	 + " TEXT, "
					 + SNSC_MESSAGE_TABLE.SNSC_PARENT_ID      	 + " TEXT, "
					 + SNSC_MESSAGE_TABLE.SNSC_MSG_IMG_URL  	 + " TEXT );"
					 );
			// Same ownership rule as createTopicTable: the passed database is closed on return.
			db.close();
		  
		}
}
