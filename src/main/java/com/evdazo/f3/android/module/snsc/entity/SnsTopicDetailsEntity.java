/*
 * Holds one circle topic post: author, text, time, flags, like, comment and share counts, and
 * images. It also holds optional voice, product, @ list and video data. The core columns sit
 * behind getters and setters, while the later fields are public and set directly. Nothing here
 * checks or converts values.
 */
package com.evdazo.f3.android.module.snsc.entity;

import java.util.List;

/**
 * 圈子话题（主贴）；各字段对应 SnsTopicListManager 话题表中的列
 */
public class SnsTopicDetailsEntity {

	private int mid;
	private int uid;
	private String uname;
	private String msisdn;
	private String mcontent;
	private String addtime;
	private int istop;
	/** 1 已经点赞 0 没有点赞 */
	private int isthumbup;
	private String topicUrl;
	private String headphoto;
	private int comscount;
	private int sharecount;
	/** 总点赞数 */
	private int thumbup;
	private int state;
	/**
	 * Stays null until setImgurl is called. The list is stored by reference, not copied.
	 */
	private List<String> imgurl;

	/**
	 * The fields from here on have no accessors, so callers read and write them directly.
	 */
	public int role;
	public int type;
	public String phoneModel;
	public String voice_url;
	public int voice_duration;
	public int voice_size;
	public String product_url;
	public int product_id;
	public String product_name;
	public String product_price;
	public String product_imgurl;
	public String at_list;
	public String video;
	public String videoName;
	public int videoDuration;
	public int videoSize;

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getMcontent() {
		return mcontent;
	}

	public void setMcontent(String mcontent) {
		this.mcontent = mcontent;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public int getIstop() {
		return istop;
	}

	public void setIstop(int istop) {
		this.istop = istop;
	}

	/**
	 * Returns the 1/0 liked flag. Unlike the other accessors, its name has no get prefix.
	 */
	public int isthumbup() {
		return isthumbup;
	}

	public void setIsthumbup(int isthumbup) {
		this.isthumbup = isthumbup;
	}

	public String getTopicUrl() {
		return topicUrl;
	}

	public void setTopicUrl(String topicUrl) {
		this.topicUrl = topicUrl;
	}

	public String getHeadphoto() {
		return headphoto;
	}

	public void setHeadphoto(String headphoto) {
		this.headphoto = headphoto;
	}

	public int getComscount() {
		return comscount;
	}

	public void setComscount(int comscount) {
		this.comscount = comscount;
	}

	public int getSharecount() {
		return sharecount;
	}

	public void setSharecount(int sharecount) {
		this.sharecount = sharecount;
	}

	public int getThumbup() {
		return thumbup;
	}

	public void setThumbup(int thumbup) {
		this.thumbup = thumbup;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it show up in this entity.
	 */
	public List<String> getImgurl() {
		return imgurl;
	}

	public void setImgurl(List<String> imgurl) {
		this.imgurl = imgurl;
	}

	/**
	 * Prints only mid, uid, uname, mcontent, addtime, istop, isthumbup, state, type and imgurl.
	 * The msisdn, the counts, the URLs and the attachment fields never appear in log output.
	 */
	@Override
	public String toString() {
		return "SnsTopicDetailsEntity [mid=" + mid + ", uid=" + uid + ", uname=" + uname
				+ ", mcontent=" + mcontent + ", addtime=" + addtime + ", istop=" + istop
				+ ", isthumbup=" + isthumbup + ", state=" + state + ", type=" + type
				+ ", imgurl=" + imgurl + "]";
	}
}
