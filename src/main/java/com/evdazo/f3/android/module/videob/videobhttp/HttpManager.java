/*
 * Sends the video module's two JSON POST requests through one shared OkHttpClient and Gson:
 * fetching the pre-roll advert list and reporting a favorite or like action. Both calls are
 * asynchronous and report back only through the VideoDetailsActivity passed in. The advert path
 * fills activity.mAdvert or calls advertError. The action path writes the result to the local
 * database via VideoListManager.
 */
package com.evdazo.f3.android.module.videob.videobhttp;

import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.evdazo.f3.android.module.videob.VideoListManager;
import com.evdazo.f3.android.module.videob.bean.VideoAdvertEntity;
import com.evdazo.f3.android.module.videob.bean.VideoListItem;
import com.evdazo.f3.android.module.videob.bean.jsonentity.AdverRequestEntity;
import com.evdazo.f3.android.module.videob.bean.jsonentity.VideoActionRequestEntity;
import com.evdazo.f3.android.module.videob.constant.VideobConstant;
import com.evdazo.f3.android.module.videob.videobactivity.VideoDetailsActivity;
import com.evdazo.f3.android.util.PreferencesManager;

import java.io.IOException;

public class HttpManager {
		
	public static OkHttpClient sOkHttpClient = new OkHttpClient();		
	public static  Gson  mGson = new Gson();
	private static boolean isGetAdvertSuccess;
	public static final MediaType JSON
	= MediaType.parse("application/json; charset=utf-8");
	
	/**
	 * 获取前贴片数据
	 * 
	 * */
	public static void getAdvertData(int moduleType, final VideoDetailsActivity activity){
		AdverRequestEntity adverRequest = new AdverRequestEntity(moduleType);
		String json = mGson.toJson(adverRequest);
		RequestBody formBody = RequestBody.create(JSON, json);
		Request build = new Request.Builder().url(VideobConstant.VideobConstantUrl.ADVERT_URL).post(formBody).build();
		Call call = sOkHttpClient.newCall(build);
		call.enqueue(new Callback() {
			
			@Override
			public void onResponse(Response response) throws IOException {
				if(response.isSuccessful()){
					HttpManager.isGetAdvertSuccess = true;
					// string() reads and closes the whole body, so only the error branch closes it
					// explicitly; the flag is set before parsing.
					final VideoAdvertEntity mVideoAdvertEntity = mGson.fromJson(response.body().string(), VideoAdvertEntity.class);
					// OkHttp runs this callback off the main thread, so the view update is posted
					// to the UI thread; advertError below is called directly on the callback
					// thread.
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							activity.mAdvert.initData(mVideoAdvertEntity);
						}
					});
				}else {
					response.body().close();
					activity.advertError();
				}
			}
			
			@Override
			public void onFailure(Request request, IOException e) {
		        activity.advertError();
			}
		});
	}
	
	/**
	 * 收藏点赞操作
	 * 
	 * */
	public static void setVideoAction(final int type, final VideoDetailsActivity activity, final int moduleType){
		// The entity is captured when the request is made, so the database update uses this item
		// even if activity.mEntity changes before the response.
		final VideoListItem entity = activity.mEntity;
		PreferencesManager preferencesManager = new PreferencesManager(activity);
		VideoActionRequestEntity requestEntity = new VideoActionRequestEntity(preferencesManager.getUserNewPhone(), entity.videoid, type);
		String json = mGson.toJson(requestEntity);
		RequestBody formBody = RequestBody.create(JSON, json);
		Request build = new Request.Builder().url(VideobConstant.VideobConstantUrl.VIDEO_ACTION_URL).post(formBody).build();
		Call call =  sOkHttpClient.newCall(build);
		call.enqueue(new Callback() {
			
			@Override
			public void onResponse(Response response) throws IOException {
				// The body is never read, so it is closed first to release the connection whatever
				// the status.
				response.body().close();
				if (response.isSuccessful()) {
					// The local database is only updated after a successful response; a failed
					// status or onFailure leaves it unchanged.
					VideoListManager.upData2DB(activity,type,entity,moduleType);
				}
			}
			
			@Override
			public void onFailure(Request request, IOException e) {
			}
		});
	}
}
