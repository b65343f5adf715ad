/*
 * Shows one video's details. It plays a pre-roll advert first, then the video, and handles like
 * and collect. The intent's entity is replaced by the stored copy when the ids match. The advert
 * view calls notifyPlayer when the advert finishes, and advertError runs when no advert loads.
 * Afterwards DataChange rereads the stored state.
 */
package com.evdazo.f3.android.module.videob.videobactivity;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.evdazo.f3.android.corea.ui.UI;
import com.evdazo.f3.android.module.videob.VideoListManager;
import com.evdazo.f3.android.module.videob.bean.VideoListItem;
import com.evdazo.f3.android.module.videob.videobhttp.HttpManager;
import com.evdazo.f3.android.module.videob.view.DetalisView;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.ec609737.android.R;

/**
 * 视频详情：先播前贴片广告倒计时，再播放视频；点赞、收藏，显示播放与点赞次数
 */
public class VideoDetailsActivity extends UI implements DetalisView.NotifyPlayerListener {
	public VideoListItem mEntity;
	public DetalisView mAdvert;
	private VideoView mVideoView;
	private TextView mPlayCount, mLike, mCollect;

	@Override
	public void initUIResource() {
		super.initUIResource();
		setContentView(R.layout.module_videob_details);
		// The starting intent must carry the entity extra.
		mEntity = (VideoListItem) getIntent().getSerializableExtra("entity");
		// 以本地缓存中的状态和次数为准
		VideoListItem stored = VideoListManager.getStateByDB(this, moduleType, mEntity.videoid);
		// The stored copy replaces the intent's entity only when its id matches. Otherwise the
		// intent's data stays.
		if (stored.videoid == mEntity.videoid) {
			mEntity = stored;
		}
		findViewById(R.id.title_bar).setBackgroundColor(new PreferencesManager(this).getTitleBgColor());
		findViewById(R.id.btn_exit).setOnClickListener(this);
		((TextView) findViewById(R.id.content_tv_title)).setText(mEntity.videoname);
		((TextView) findViewById(R.id.tv_video_description)).setText(mEntity.description);
		mVideoView = (VideoView) findViewById(R.id.video_view);
		mPlayCount = (TextView) findViewById(R.id.tv_play_count);
		mLike = (TextView) findViewById(R.id.tv_like);
		mLike.setOnClickListener(this);
		mCollect = (TextView) findViewById(R.id.tv_collect);
		mCollect.setOnClickListener(this);
		showState();
		mAdvert = (DetalisView) findViewById(R.id.module_videob_details_advert);
		mAdvert.setNotifyListener(this);
		HttpManager.getAdvertData(moduleType, this);
	}

	private void showState() {
		mPlayCount.setText(mEntity.playcount + " 次播放");
		mLike.setText("赞 " + mEntity.favoritecount);
		// Disables like once isLike is non-zero, so a second like can't start from this screen.
		mLike.setEnabled(mEntity.isLike == 0);
		mCollect.setText(mEntity.isCollect == 0 ? "收藏" : "已收藏");
	}

	/**
	 * 广告播完后播放视频，并记一次播放
	 */
	@Override
	public void notifyPlayer() {
		mVideoView.setVideoURI(Uri.parse(mEntity.fileurl));
		mVideoView.start();
		// Action type 1 records a play, matching the types listed on DataChange.
		HttpManager.setVideoAction(1, this, moduleType);
	}

	/**
	 * 广告取不到时直接播放；可在网络线程调用
	 */
	public void advertError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdvert.setVisibility(View.GONE);
				// Runs on the UI thread because notifyPlayer touches the VideoView and the advert
				// view.
				notifyPlayer();
			}
		});
	}

	/**
	 * type 0 点赞，1 播放，2 收藏：本地记录已更新，重新读取并显示
	 */
	public void DataChange(VideoListItem entity, int type) {
		// Ignores type and reloads the whole record by id, so one path serves like, play and
		// collect updates.
		mEntity = VideoListManager.getStateByDB(this, moduleType, entity.videoid);
		showState();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_exit:
			finish();
			break;
		case R.id.tv_like:
			// Likes go through the server action with type 0, while collecting writes locally with
			// type 2.
			HttpManager.setVideoAction(0, this, moduleType);
			break;
		case R.id.tv_collect:
			VideoListManager.insertCollectOrLook(this, 2, mEntity, moduleType);
			break;
		default:
			break;
		}
	}
}
