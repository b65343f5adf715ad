/*
 * Holds one video from the server list plus per-user flags in public fields. Serializable with a
 * fixed version id lets it travel as an intent extra, as the details screen's entity extra does.
 */
package com.evdazo.f3.android.module.videob.bean;

import java.io.Serializable;

/**
 * 视频列表项：服务器列表的一条，以及本地缓存的点赞、收藏、播放状态
 */
public class VideoListItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public int videoid;
	public int videotype;
	public String videoname;
	public String videomemo;
	public String iconurl;
	public String fileurl;
	public String shareurl;
	public int duration;
	public int ordernum;
	public int favoritecount;
	public int supportcount;
	public int tramplecount;
	public int playcount;
	public String description;
	public String addtime;
	public int isLike;
	public int isSupport;
	public int isTrample;
	public int isCollect;
	public int isLook;

	/**
	 * Leaves every field at zero or null, for code that fills the fields one by one.
	 */
	public VideoListItem() {
	}

	/**
	 * Takes nineteen values, with shareurl after addtime rather than in its field position. It
	 * never sets isLook, which stays 0.
	 */
	public VideoListItem(int videoid, int videotype, String videoname, String videomemo, String iconurl,
			String fileurl, int duration, int ordernum, int favoritecount, int supportcount, int tramplecount,
			int playcount, String description, String addtime, String shareurl, int isLike, int isSupport,
			int isTrample, int isCollect) {
		this.videoid = videoid;
		this.videotype = videotype;
		this.videoname = videoname;
		this.videomemo = videomemo;
		this.iconurl = iconurl;
		this.fileurl = fileurl;
		this.duration = duration;
		this.ordernum = ordernum;
		this.favoritecount = favoritecount;
		this.supportcount = supportcount;
		this.tramplecount = tramplecount;
		this.playcount = playcount;
		this.description = description;
		this.addtime = addtime;
		this.shareurl = shareurl;
		this.isLike = isLike;
		this.isSupport = isSupport;
		this.isTrample = isTrample;
		this.isCollect = isCollect;
	}
}
