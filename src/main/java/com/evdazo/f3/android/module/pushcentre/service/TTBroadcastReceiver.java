/*
 * Handles the push centre's own broadcasts, matching actions case-insensitively, so a null action
 * matches no branch. A received-message broadcast passes its serialized TTMessage to a GetMsgTask,
 * and send fail or done broadcasts show a toast. A new-message broadcast queries t_msg for
 * received rows in a finished download state and then closes the cursor and database.
 * showNotification reads sound and vibration settings from PushbPreferences.
 */
package com.evdazo.f3.android.module.pushcentre.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import com.evdazo.f3.android.corea.manager.App;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.corea.manager.PushbPreferences;
import com.evdazo.f3.android.module.pushcentre.GetMsgTask;
import com.evdazo.f3.android.module.pushcentre.InboxIconUI;
import com.evdazo.f3.android.module.pushcentre.TTMessage;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.LogManager;

public class TTBroadcastReceiver extends BroadcastReceiver {

	private Context context;
	/**
	 * Supplies the sound and vibration settings that showNotification reads.
	 */
	private PushbPreferences appPreferenceManager;
	App mApp = null;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context=context;
		String action = intent.getAction();  
		LogManager.d("action:" + action);
		LogManager.logPushForGeiTui("receiver download message command");
		appPreferenceManager  = new PushbPreferences(context);
		mApp = (App) context.getApplicationContext();
		if ("com.evdazo.tt.ec609737.android.braodcast_pushb_action_receive_msg".equalsIgnoreCase(action)){
			Bundle b =intent.getExtras();
			// Without extras nothing runs. Otherwise the value under "TTMessage" is passed to the
			// task as it is.
			if(b!=null){
				TTMessage ttMessage = (TTMessage)b.getSerializable("TTMessage");
				
				GetMsgTask msgTask = new GetMsgTask(context);
				msgTask.execute(ttMessage);
			}
			
		}
		else if ("com.evdazo.tt.ec609737.android.braodcast_action_send_msg_fail".equalsIgnoreCase(action))
		{
			Bundle b =intent.getExtras();
			intent.getExtras();
			try
			{
				// The error text is read from key "errercode" and cast to String. Missing extras
				// or a non-String value throws, and the catch only logs it.
				Toast.makeText(context, (String) b.get("errercode"), Toast.LENGTH_SHORT).show();
			}
			catch (Exception e)
			{
				LogManager.logEx(e);
			}
			
		}
		else if ("com.evdazo.tt.ec609737.android.braodcast_action_send_msg_done".equalsIgnoreCase(action))
		{
			try
			{
				Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
			}
			catch (Exception e)
			{
				LogManager.logEx(e);
			}
			
		}
		else if ("com.evdazo.tt.ec609737.android.braodcast_pushb_action_received_new_message".equalsIgnoreCase(action))
		{
			 Cursor cs = null;
			    
			 DataBaseHelper db = null ;
				    try {
				    	db = new DataBaseHelper(context);
				    	// This matches rows with is_received = 1 whose status is download done,
				    	// download done with error, or download failed.
				    	String whereClause = "is_received= ? and (status = ?  or status = ?  or status= ? )";
						String[] whereArgs = { String.valueOf(1),
								String.valueOf(Constants.MSG_STATUS_DOWNLOAD_DONE),
								String.valueOf(Constants.MSG_STATUS_DOWNLOAD_DONE_ERROR),
								String.valueOf(Constants.MSG_STATUS_DOWNLOAD_FAIL)};
						    	cs = db.selectByConditions("t_msg",whereClause, whereArgs);
						    	cs.getCount();
						
				} catch (Exception e) {
					LogManager.logEx(e);
				}
					finally
					{
						// If the helper or the query threw, cs or db is still null. The resulting
						// exception is caught and logged, so the other handle may stay open.
						try {

							cs.close();
							db.close();
						} catch (Exception e) {
							LogManager.logEx(e);
						}

					}
		}
	}
	/**
	 * Builds an inbox notification under id 0. Its sound and vibration come from the
	 * PushbPreferences settings rather than from the app's notify state.
	 */
	private void showNotification(int icon, String msgTitle){
		  
        

        NotificationManager notiManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
 
        Intent notifyIntent = new Intent(context, InboxIconUI.class);
        Bundle bundle = new Bundle();
        bundle.putString("showtab", "inbox");
        notifyIntent.putExtras(bundle);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent appIntent = PendingIntent.getActivity(context, 0,
                notifyIntent, 0);
 
        
        Notification myNoti = new Notification();
        myNoti.icon = icon;
        myNoti.tickerText = msgTitle;
        
        
        boolean vibrateVariable = appPreferenceManager.getSettingVibrateAlert();
        // Both settings on give sound plus vibration, and one setting on gives just that one. With
        // both off, defaults stay 0 and the notification is silent.
        if (appPreferenceManager.getSettingSoundAlert() && vibrateVariable){
        	myNoti.defaults = Notification.DEFAULT_VIBRATE |Notification.DEFAULT_SOUND;
        }else if(appPreferenceManager.getSettingSoundAlert()){
        	myNoti.defaults = Notification.DEFAULT_SOUND;
        }else if(vibrateVariable){
        	myNoti.defaults = Notification.DEFAULT_VIBRATE ;
        }
        
        // FLAG_ONLY_ALERT_ONCE keeps a re-post under the same id from alerting again while it is
        // still shown.
        myNoti.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        
        
		 
        // Reusing id 0 replaces any notification already posted by this method.
        myNoti = Notification.Builder.recoverBuilder(context, myNoti).setContentTitle("新消息").setContentText(msgTitle).setContentIntent(appIntent).build();
        notiManager.notify(0, myNoti);
     
	
	
   }




}
