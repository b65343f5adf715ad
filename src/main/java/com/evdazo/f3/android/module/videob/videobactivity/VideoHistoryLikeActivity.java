/*
 * Lists the user's favorite or history videos, loaded from the local database through
 * VideoListManager. The boolean "isLike" intent extra chooses which list is shown. initUIResource
 * reads that extra before initView and initData, because both branch on it for the title, the
 * top-right action and the empty-state text. Tapping a row opens VideoDetailsActivity; a long
 * press records the row in mEntity and mPostion and opens a delete dialog whose callback uses
 * them. In history mode the top-right "清空" action opens a clear dialog that marks every listed
 * item and then reloads the list.
 */
package com.evdazo.f3.android.module.videob.videobactivity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdazo.f3.android.corea.listener.DialogClickListener;
import com.evdazo.f3.android.corea.ui.DialogClearVideo;
import com.evdazo.f3.android.corea.ui.UI;
import com.evdazo.f3.android.module.videob.DialogEditVideo;
import com.evdazo.f3.android.module.videob.VideoCollectListAdapter;
import com.evdazo.f3.android.module.videob.VideoListManager;
import com.evdazo.f3.android.module.videob.bean.VideoListItem;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.ec609737.android.R;

import java.util.List;

public class VideoHistoryLikeActivity extends UI implements OnClickListener {
	private ImageButton mExitBtn;
	private TextView mTitleView,mEditText;
	private ListView listView;
	private DialogClearVideo mClearVideoDlg;
	private List<VideoListItem> itemList;
	private VideoCollectListAdapter adapter;
	private boolean isLike;
	private int GET_VIDEO_NUM = 10;
    private DialogEditVideo mEditVideoDlg;	
    /**
     * Set by the long-press listener and read by mEditVideoListener when the delete option is
     * chosen.
     */
    public  VideoListItem mEntity; // 选中的item
	public int mPostion;
	protected boolean isRefreshing;
    private TextView tv_video_null;
	
	
	@Override
	public void initUIResource() {
		super.initUIResource();
		setContentView(R.layout.module_videob_history_like);
		// Defaults to false, so a launch without the extra shows history mode.
		isLike = getIntent().getBooleanExtra("isLike", false);
		initView();
		initData();
		
	}
	
	private void initView(){
		View vRoot=findViewById(R.id.title_bar);
	    if(vRoot!=null) {
	    	PreferencesManager manager = new PreferencesManager(this);
	     	vRoot.setBackgroundColor(manager.getTitleBgColor()); 
	    }
		
		mExitBtn = (ImageButton) findViewById(R.id.btn_exit);
		mExitBtn.setOnClickListener(this);
		mEditText = (TextView) findViewById(R.id.tv_top_bar_right);
		mEditText.setVisibility(View.VISIBLE);
        if(isLike){
        	mEditText.setText("编辑");
        	// Favorites mode hides the top-right action, so only history mode can reach the clear
        	// dialog through it.
        	mEditText.setVisibility(View.GONE);
			}else{
            mEditText.setText("清空");
			}
        mEditText.setOnClickListener(this);
        
        tv_video_null = (TextView)findViewById(R.id.tv_video_null);
		mTitleView = (TextView)findViewById(R.id.content_tv_title);		
		listView = (ListView) findViewById(R.id.video_listview);
		listView.setDivider(null);
		listView.setOnCreateContextMenuListener(this);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				VideoListItem data = itemList.get(position);				
				Intent intent = new Intent(VideoHistoryLikeActivity.this,
						VideoDetailsActivity.class);				
				intent.putExtra("entity", data);				
				intent.putExtra("module_type", moduleType);
				startActivity(intent);
			}
		});

		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				mEntity = itemList.get(position);
				mPostion = position;
				showDeleteCollectItemDailog();
				return true;
			}
		});
		
	}
	 
    public void initData(){
    	if(isLike){
    		mTitleView.setText("我的收藏");	 
		}else{
            mTitleView.setText("历史记录");	 
    	}
		adapter = new VideoCollectListAdapter(this);
		// A new adapter is built on each call, including the reload after clearing; a null or
		// empty result leaves the adapter off the list view and shows the mode-specific empty text
		// instead.
		itemList = getVideoList();
		if (itemList == null || itemList.isEmpty()) {
			listView.setVisibility(View.GONE);
			tv_video_null.setVisibility(View.VISIBLE);
			if(isLike){
				tv_video_null.setText("暂无收藏记录");	 
			}else{
				tv_video_null.setText("暂无播放记录");	 
			}
			return;
		}
		adapter.setVideoList(itemList);
		listView.setAdapter(adapter);
		tv_video_null.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);

    }
    
    /**
     * Removes the row at postion by index and redraws the list; a negative position is ignored.
     */
    public void DataChange(int postion) {
		if (postion >= 0) {
			itemList.remove(postion);
			adapter.notifyDataSetChanged();
		}
	}
     
    private List<VideoListItem> getVideoList(){
		// isLike selects which stored list the manager returns.
		return VideoListManager.getLikeVideoListFromDB(this,moduleType, isLike);
	}
    
	private void showClearVidoDailog(){
		mClearVideoDlg = new DialogClearVideo(this);
		mClearVideoDlg.setCallBack(mClearVideoListener);
		mClearVideoDlg.showDialog();
	}
	
	private void showDeleteCollectItemDailog(){
		mEditVideoDlg = new DialogEditVideo(this);
		mEditVideoDlg.setCallBack(mEditVideoListener);
		mEditVideoDlg.showDialog();
	}

    private DialogClickListener mClearVideoListener = new DialogClickListener() {
		
		@Override
		public void onClick(int id) {
		     switch (id) {
			case R.id.confirm_delete:
				mClearVideoDlg.dismiss();
				for (VideoListItem item : itemList) {
					// Type 1 with position -1 is applied to each listed item, and the list is then
					// rebuilt from the database by initData rather than edited row by row.
					VideoListManager.updateCollectOrLook(VideoHistoryLikeActivity.this, 1, item, moduleType, -1);
				}
				initData();
				break;			
			default:
				break;
			}
			
		}
	};
	
    private DialogClickListener mEditVideoListener = new DialogClickListener() {

		@Override
		public void onClick(int id) {
		     switch (id) {
			case R.id.tv_delete:	
				mEditVideoDlg.dismiss();
		        // Type 0 in favorites mode and 1 in history mode, the same type the clear loop
		        // uses for history; the stored row position is passed along with the entity.
		        int type;	
		        if(isLike){
		        	type = 0;
		        }else{
		        	type = 1;
		        }
		        VideoListManager.updateCollectOrLook(VideoHistoryLikeActivity.this, type, mEntity, moduleType, mPostion);
				break;
			
			default:
				break;
			}
		}
    };
    
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_exit:
			finish();
			break;
        case R.id.tv_top_bar_right:
			// The guard repeats the visibility rule from initView, so a favorites screen never
			// opens the clear dialog.
			if(!isLike){
               showClearVidoDailog();
			}
			break;
		default:
			break;
		}
	}

}
