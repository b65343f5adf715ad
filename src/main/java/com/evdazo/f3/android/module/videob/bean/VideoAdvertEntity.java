package com.evdazo.f3.android.module.videob.bean;

import java.util.List;

/**
 * 前贴片广告列表，由 Gson 从服务器的 JSON 结果填充
 */
public class VideoAdvertEntity {

	public List<VideoAdvertInfo> info;

	public static class VideoAdvertInfo {
		public String carouselurl;
	}
}
