/*
 * Shows a timed advert overlay: a ViewPager with one image per advert, a red countdown and a row
 * of dot indicators. initData must be called with the parsed advert entity before the countdown
 * runs. It fills the pager, dots and counter, then starts a one-second Handler loop. Each tick
 * advances one page until the last advert, after which the view hides itself and calls the
 * NotifyPlayerListener set by setNotifyListener.
 */
package com.evdazo.f3.android.module.videob.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evdazo.f3.android.module.videob.bean.VideoAdvertEntity;
import com.evdazo.f3.android.util.Util;
import com.evdazo.f3.ec609737.android.R;

import java.util.List;

public class DetalisView extends RelativeLayout {
	public static interface NotifyPlayerListener{public void notifyPlayer();}
	public ViewPager mVp;
	public TextView mTvSecond;
	public int mSecond;
	public LinearLayout mLLCircles;
	public Context mContext;
	public List<VideoAdvertEntity.VideoAdvertInfo> mDatas; 
    public  View[] mCircles;
    public ImageLoader mImageLoader = ImageLoader.getInstance();
    public int count = 0 ;
    NotifyPlayerListener l;// 接口引用
    
    /**
     * Bound to the Looper of the thread that builds the view. With 3 adverts, the ticks at 1s and
     * 2s move count to 1 and 2, and the tick at 3s finds count equal to size-1, so the overlay
     * hides; an empty list hides it on the first tick.
     */
    Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		if(count<mDatas.size()-1){
    			timing();
    		}else {
    			setVisibility(View.GONE);
				if(l!=null){
    				l.notifyPlayer();
    			}
			}
    	}
    };
	public DetalisView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView(context);
	}

	public DetalisView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView(context);
	}

	public DetalisView(Context context) {
		super(context);
		this.mContext = context;
		initView(context);
	}
	/**
	 * Called only from the handler while count is below size-1, so count and count-1 stay valid
	 * indexes into mCircles and the pager. The countdown shows the adverts left including the
	 * current one: with 3 adverts, count 1 shows 2.
	 */
	private void timing() {
		count++;
		mTvSecond.setText(getRichText(mDatas.size()-count));
		mVp.setCurrentItem(count);
		mCircles[count-1].setBackgroundResource(R.drawable.module_videob_circle_unselect);
		mCircles[count].setBackgroundResource(R.drawable.module_videob_circle_select);
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	private void initView(Context context) {
		inflate(context, R.layout.module_videob_advertview, this);
		mTvSecond = (TextView) findViewById(R.id.module_videob_advert_tv_second);
		mVp = (ViewPager) findViewById(R.id.module_videob_advert_vp);
		mLLCircles = (LinearLayout) findViewById(R.id.module_videob_advert_ll_circles);	
	}

	public void initData(VideoAdvertEntity videoAdvertEntity) {
		mDatas = videoAdvertEntity.info;
		DetalisAdapter detalisAdapter = new DetalisAdapter();
		mVp.setAdapter(detalisAdapter);
		// The counter starts at the advert count, one second per advert.
		mTvSecond.setText(getRichText(mDatas.size()));
		mSecond = mDatas.size();
		initCircles();
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	private void initCircles() {
		mCircles = new View[mDatas.size()];
		for (int i = 0; i < mDatas.size(); i++) {
			View view = new View(mContext);
			if(i==0){
				view.setBackgroundResource(R.drawable.module_videob_circle_select);
			}else{
				view.setBackgroundResource(R.drawable.module_videob_circle_unselect);
			}	
			// Each dot is 8dp square with a 4dp left margin; only the first starts selected,
			// matching page 0.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dp2px(mContext, 8), Util.dp2px(mContext, 8));
			layoutParams.leftMargin = Util.dp2px(mContext, 4);
			view.setLayoutParams(layoutParams);
			mLLCircles.addView(view);	
			mCircles[i] = view;
		}
	}
	
	class DetalisAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			// Zero for a null or empty list.
			return mDatas == null || mDatas.size() == 0 ? 0 : mDatas.size();
		}
	
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity
			// comparison is enough.
			return view == object;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(mContext);
			// Universal Image Loader fills the view from carouselurl; the view is added to the
			// container before it is returned.
			mImageLoader.displayImage(mDatas.get(position).carouselurl, iv);
			container.addView(iv);
			return iv;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
	
	public void setNotifyListener(NotifyPlayerListener l){
		this.l = l;
	}
	public SpannableStringBuilder getRichText(int number) {
		SpannableStringBuilder str = new SpannableStringBuilder(""+number);
		// The span is set before the suffix is appended and its end is exclusive, so only the
		// number is red: 5 gives a red "5" followed by " 秒".
		str.setSpan(new ForegroundColorSpan(Color.RED), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		str.append(" 秒");
		return str;
	}
}
