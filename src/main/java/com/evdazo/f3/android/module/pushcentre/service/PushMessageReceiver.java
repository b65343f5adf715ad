/*
 * Routes push-service and app broadcasts by intent action. An incoming push message is
 * Base64-decoded from JSON and passed to TTMsgManager as a TTMessageNotify. A bind result either
 * sends the returned channel and user ids to the module server through SyncPushNotification or
 * retries registration. App broadcasts for opening the client or a finished user sync call
 * regBaiduApi, which fetches an encrypted API key, decrypts it and starts the push service; the
 * resulting bind comes back later as another RECEIVE broadcast. The fields are refreshed from the
 * incoming context at the top of onReceive and read by the private helpers, so those helpers rely
 * on onReceive having set them first.
 */
package com.evdazo.f3.android.module.pushcentre.service;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.evdazo.f3.android.corea.manager.App;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.corea.manager.Engine;
import com.evdazo.f3.android.corea.manager.PushbPreferences;
import com.evdazo.f3.android.module.pushcentre.GetMsgNotifyThread;
import com.evdazo.f3.android.module.pushcentre.InboxIconUI;
import com.evdazo.f3.android.module.pushcentre.TTMessageNotify;
import com.evdazo.f3.android.module.pushcentre.TTMsgManager;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.Response;
import com.evdazo.f3.android.util.ResponseJsonClient;
import com.evdazo.f3.android.util.SecurityUtil;
import com.evdazo.f3.android.util.async_http.JsonHttpResponseHandler;
import com.evdazo.f3.android.util.base.Base64Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class PushMessageReceiver extends BroadcastReceiver {
    /** TAG to Log */
    public static final String TAG = PushMessageReceiver.class.getSimpleName();
    private PreferencesManager appPreferenceManager;
    private Context context;
    AlertDialog.Builder builder;
    private PushbPreferences manager;
    App mApp = null;
    /**
     * Counts registration retries after a failed bind. The check is reRegCount <= 5 followed by an
     * increment, so the counter goes 0→1 up to 5→6 and at most six retries run on one receiver
     * instance.
     */
    private int reRegCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch sits inside this try, so any runtime exception, including one from a
        // broadcast with no action, is only logged at the outer catch.
        try {
            // These fields must be set before any branch runs, because regBaiduApi, its async
            // callback and SyncPushNotification read them instead of taking parameters.
            this.context = context;
            appPreferenceManager = new PreferencesManager(context);
            manager = new PushbPreferences(context);
            mApp = (App) context.getApplicationContext();
            
            if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
                // The payload sits under extra key "1" as Base64 text of a JSON object that must
                // carry "fromuser" and "message".
                String message = intent.getExtras().getString(
                        "1");
                LogManager.logSysInfo("message--" + message);
                TTMessageNotify msg = new TTMessageNotify();
                // Base64 解码
            	try
            	{
            		// If either JSON key is missing, a JSONException is caught below and the
            		// message is dropped. A bad Base64 string or other error falls through to the
            		// outer catch.
            		String jsonMessage = new String(Base64Utils.decode(message));
	                JSONObject contentJson = new JSONObject(jsonMessage);
	                String fromUser = contentJson.getString("fromuser");
	                String msgContent = contentJson.getString("message");
	                
	                msg.setFromUserId(fromUser);
	                msg.setMsgContent(msgContent);
	                LogManager.logSysInfo("msg--" + msg);
	                TTMsgManager.receiveMessage(context, msg);
            	}
            	catch (JSONException e)
            	{
            		 Log.d(TAG, "PushB 收到内容非法" + message);
            		 LogManager.logSysInfo("JSONException" + message);
            	}

               
            }
            // 调用百度PUSH接口后返回数据进行判断
            else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
                String method = intent.getStringExtra("method");
                LogManager.logSysInfo("处理绑定等方法的返回数据" + method);
                if ("method_bind".equals(method)) {
                    // A missing error code defaults to 0 and is treated as success. 30607 is the
                    // only failure code that retries registration; any other non-zero code is only
                    // logged at the end of this block.
                    int errorCode = intent.getIntExtra("error_msg", 0);
                    String content = new String(intent.getByteArrayExtra("content"));
                    LogManager.logSysInfo("绑定成功-返回内容" + content);
                    if (errorCode == 0) {
                        try {
                            // The bind content must hold response_params with appid, channel_id
                            // and user_id. If any key is missing, the catch below treats it as a
                            // failed bind and retries under the same counter limit.
                            JSONObject jsonContent = new JSONObject(content);
                            JSONObject params = jsonContent.getJSONObject("response_params");
                            String appid = params.getString("appid");
                            String channelid = params.getString("channel_id");
                            String userid = params.getString("user_id");
                            SyncPushNotification(appid, channelid, userid);
                            
                        } catch (JSONException e) {
                            LogManager.logSysInfo("JSONException 绑定失败，重新绑定");
	                        	 if (reRegCount <=5)
	                        	 {
	                        		 reRegCount++ ;
	                        		 regBaiduApi();
	                        		 
	                        	 }
                        }
                    } 
                    else if (errorCode == 30607)
                    {
                    	LogManager.logSysInfo("pushb 绑定失败，重新绑定");
                    	 if (reRegCount <=5)
                    	 {
                    		 reRegCount++ ;
                    		 regBaiduApi();
                    		 
                    	 }
                    	
                    }
                    LogManager.logSysInfo("baidu Bind  errorCode=" + errorCode + " " + content);
                }

            } else if (intent.getAction().equals("com.evdazo.tt.ec609737.android.braodcast_action_open_client")
            		|| "com.evdazo.tt.ec609737.ASYNC_USER_SUCCESS".equalsIgnoreCase(intent.getAction())) {
            	LogManager.logSysInfo("收到广播------："+intent.getAction());
            	// Registration is skipped only when both the stored user id and the password are
            	// empty; either one being set is enough to register.
            	if ("".equals(appPreferenceManager.getUserId("")) && "".equals(appPreferenceManager.getUserPassword("")))
            	{
            		LogManager.logSysInfo("收到广播--用户信息为空，无法注册PushB----");
            	}
            	else
            	{
            		// This check only logs. regBaiduApi runs whether or not channel and user ids
            		// are already saved.
            		if ("".equals(appPreferenceManager.getString("baidu_push_channelid")) && "".equals(appPreferenceManager.getString("baidu_push_userid")))
            		{
            			LogManager.logSysInfo("需要注册PushB信息-------");
            		}
            		regBaiduApi();
            	}
            } else if (intent.getAction().equals("0")) {
            	Log.d(TAG, "intent=" + intent.toUri(0));
            	LogManager.logSysInfo("通知用户点击事件处理=" + intent.toUri(0));
            } else if (intent.getAction().equals("com.evdazo.tt.ec609737.android.braodcast_action_open_pushb"))
            {
            	//获取推送 通知；
            	GetMsgNotifyThread getNotify = new GetMsgNotifyThread(context, "0", false, false);
        		// Fetches notifications on a separate thread with the arguments "0", false, false.
        		getNotify.start();
            }
        } catch (Exception e) {
        	LogManager.logSysInfo("pushb" + e.toString());
        }
    }
    /**
     * Posts ecid, the stored user id as msisdn, and the IMEI to the GetECParams interface without
     * waiting for the reply. The response handler runs later, stores and decrypts the returned
     * key, then starts the push service.
     */
    private void regBaiduApi() {
        ContentValues cv = new ContentValues();
        cv.put("ecid", "609737");
        cv.put("msisdn", appPreferenceManager.getUserId(""));
        cv.put("imei", Constants.imei);
        String interfaceUrl = Constants.getModuleInterfaceServer(context) + Constants.PUSHB_INTERFACE_GetECParams;
        ResponseJsonClient.post(interfaceUrl, cv, false, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    LogManager.d("onSuccess:" + response.toString());
                    String baiduapikey = response.getString("baiduapikey");
                    // The key is saved in its encrypted form, even when it is empty.
                    appPreferenceManager.savePreference("baidu_push_apikey", baiduapikey);
                    LogManager.logSysInfo(interfaceUrl + " baiduapikey=========609737");
                    // With an empty key the push service is not started, so no bind broadcast
                    // follows and the retry path is not reached.
                    if (!"".equals(baiduapikey)) {
                        // 服务端下发的 api key 经过 DES 加密
                        String apiKey = SecurityUtil.desDecrypt(baiduapikey, "DES_KEY_PLACEHOLDER");
                        // startWork reports its bind outcome asynchronously as a "method_bind"
                        // RECEIVE broadcast, which onReceive handles.
                        PushManager.startWork(context, 0, apiKey);
                        List<String> tags = new ArrayList<String>();
                        tags.add("609737");
                        PushManager.setTags(context, tags);
                    }
                } catch (Exception e) {
                    LogManager.logEx(e);
                    LogManager.logSysInfo("Exception==" + e.toString());
                }
                // The superclass handler runs after the key handling, whether or not that step
                // threw.
                super.onSuccess(response);
            }

            // These overrides only delegate to the superclass.
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onCache(String content) {
                super.onCache(content);
            }
        });
    }

    /**
     * Posts an inbox notification under id 0, so each call replaces the previous one. Sound, and
     * vibration inside it, play only while the app's notify state is 0 and sound alerts are on.
     * The state is then set to 1, so later calls stay silent until something resets it to 0.
     */
    private void showNotification(int icon, String msgTitle) {

        NotificationManager notiManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notifyIntent = new Intent(context, InboxIconUI.class);
        Bundle bundle = new Bundle();
        bundle.putString("showtab", "inbox");
        notifyIntent.putExtras(bundle);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing InboxIconUI in the task instead of stacking a
        // new one.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent appIntent = PendingIntent.getActivity(context, 0,
                notifyIntent, 0);

        Notification myNoti = new Notification();
        myNoti.icon = icon;
        myNoti.tickerText = msgTitle;
        if (mApp.getNotify_State() == 0 && manager.getSettingSoundAlert()) {
            myNoti.defaults = Notification.DEFAULT_SOUND;
            boolean vibrateVariable = manager.getSettingVibrateAlert();
            if (vibrateVariable) {
                Vibrator vibrator = (Vibrator) context
                        .getSystemService(Context.VIBRATOR_SERVICE);
                // The pattern waits 10 ms, vibrates 100 ms, waits 20 ms, then vibrates 200 ms. The
                // -1 repeat index plays it once.
                long[] pattern = { 10, 100, 20, 200 }; // OFF/ON/OFF/ON...
                vibrator.vibrate(pattern, -1);
            }
        }

        // recoverBuilder starts from myNoti, so the icon, ticker and sound defaults set above
        // carry into the built notification.
        myNoti = Notification.Builder.recoverBuilder(context, myNoti).setContentTitle("新消息").setContentText(msgTitle).setContentIntent(appIntent).build();
        notiManager.notify(0, myNoti);

        mApp.setNotify_State(1);

    }

    /**
     * Sends the platform, IMSI, stored user id and the new push channel and user ids to the
     * SyncPushNotification interface. The three ids are saved to preferences only when the server
     * reports success.
     */
    private void SyncPushNotification(String appid, String channelId,
            String userId) {
        if (!channelId.equals(appPreferenceManager
                .getString("baidu_push_channelid"))) {
        }

        String interfaceUrl = Constants.getModuleInterfaceServer(context)
                + Constants.PUSHB_INTERFACE_SyncPushNotification;
        ContentValues values = new ContentValues();
        values.put("platform", "a");
        values.put("Imsi", Engine.getMe(context).getImsi());
        values.put("ECECCID", "609737");
        values.put("LoginMsisdn", appPreferenceManager.getUserId(""));
        values.put("baidu_channelid", channelId);
        values.put("baidu_userid", userId);
        // Inside parseXML, getTag() belongs to this anonymous instance, while the returned result
        // is a separate new Response filled from the XML document.
        final Response response = new Response() {

            @Override
            public Response parseXML(Document document) {
                Response response = new Response();
                try {
                    getDefaultNode(document, response);
                    if (response.isResult() && getTag() != null
                            && !"".equals(getTag().toString())) {
                        // tag 格式: channelId,userId,appid
                        String[] arr = getTag().toString().split(",");
                        // The indexes follow the tag built below: with tag "c1,u1,a1", channel id
                        // c1, user id u1 and appid a1 are saved in that order.
                        appPreferenceManager.savePreference(
                                "baidu_push_channelid", arr[0]);
                        appPreferenceManager.savePreference(
                                "baidu_push_userid", arr[1]);
                        appPreferenceManager.savePreference(
                                "baidu_push_appid", arr[2]);
                    }
                } catch (Exception e) {
                    LogManager.logEx(e);
                    LogManager.logSysInfo("Exception===" + e.toString());
                    LogManager.e(getClass(), e.toString());
                }
                return response;
            }
        };
        try {
            // The tag must be set before execute, because parseXML reads it back to know which ids
            // to save.
            response.setTag(channelId + "," + userId + "," + appid);
            response.execute(interfaceUrl, values);
        } catch (Exception e) {
            LogManager.logEx(e);
            LogManager.logSysInfo("Exception===" + e.toString());
            LogManager.e(getClass(), e.toString());
        }
    }

}
