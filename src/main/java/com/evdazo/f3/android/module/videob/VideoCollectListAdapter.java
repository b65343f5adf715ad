/*
 * Lists collected or watched videos. Each row inflates its layout once, then fills the icon, name
 * and play count from the item at that position. setVideoList does not call notifyDataSetChanged,
 * so callers must do so to redraw.
 */
package com.evdazo.f3.android.module.videob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdazo.f3.android.module.videob.bean.VideoListItem;
import com.evdazo.f3.ec609737.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 收藏、历史记录列表：图标、名称、播放次数
 */
public class VideoCollectListAdapter extends BaseAdapter {
	private Context mContext;
	private List<VideoListItem> mVideoList;

	public VideoCollectListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Stores the caller's list by reference, so later changes to it show on the next redraw.
	 */
	public void setVideoList(List<VideoListItem> videoList) {
		this.mVideoList = videoList;
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty, so nothing is drawn before data arrives.
		return mVideoList == null ? 0 : mVideoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mVideoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the video id, not the position, as the row id.
		return mVideoList.get(position).videoid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.module_videob_collect_item, parent, false);
		}
		VideoListItem item = mVideoList.get(position);
		ImageLoader.getInstance().displayImage(item.iconurl, (ImageView) convertView.findViewById(R.id.iv_video_icon));
		((TextView) convertView.findViewById(R.id.tv_video_name)).setText(item.videoname);
		((TextView) convertView.findViewById(R.id.tv_video_play_count)).setText(item.playcount + " 次播放");
		return convertView;
	}
}
