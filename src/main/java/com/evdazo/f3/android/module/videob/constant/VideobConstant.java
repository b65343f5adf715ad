/*
 * Groups the video module's request addresses, both built from values in Constants.
 */
package com.evdazo.f3.android.module.videob.constant;

import com.evdazo.f3.android.corea.manager.Constants;

/**
 * 视频模块常量
 */
public class VideobConstant {

	/**
	 * Interface fields are implicitly public, static and final.
	 */
	public interface VideobConstantUrl {
		// 前贴片广告列表
		String ADVERT_URL = Constants.VIDEOB_FIRST_PATH + "GetAdvertList";
		// 点赞、播放操作
		String VIDEO_ACTION_URL = Constants.INTERFACE_VIDEOB_ADD_PLAYNUM;
	}
}
