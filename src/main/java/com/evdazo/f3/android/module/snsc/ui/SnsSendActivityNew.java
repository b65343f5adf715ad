/*
 * Hosts the compose screen for a new circle topic: up to 500 characters of text with emoji and
 * @mentions, plus at most one kind of attachment, either up to nine pictures, one voice clip of at
 * most 180 seconds, or one shared product. Picture picks live in the static Bimp.tempSelectBitmap
 * list and mention picks in NowContackList, so other screens and two broadcast receivers change
 * them, and this activity then redraws its grid and greys the other attach buttons through
 * selectStateChange and cancleStateChange. Sending posts nothing itself: sendNewMessage packs the
 * text, a topic type and the voice or product bean into the result intent and finishes. Before
 * that, a user whose stored name is empty or equal to their phone number must pass a complete-info
 * dialog. That dialog's optional avatar goes camera or gallery, then crop, then upload, and a
 * successful name update triggers the send.
 */
package com.evdazo.f3.android.module.snsc.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evdazo.f3.android.corea.listener.DialogClickListener;
import com.evdazo.f3.android.corea.listener.NotifyCallBack;
import com.evdazo.f3.android.corea.listener.NotifyCallBackManager;
import com.evdazo.f3.android.corea.manager.App;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.corea.manager.Engine;
import com.evdazo.f3.android.corea.manager.GoodsActivityManager;
import com.evdazo.f3.android.corea.manager.ShellController;
import com.evdazo.f3.android.corea.manager.TTShellItem;
import com.evdazo.f3.android.corea.personalcentre.APIClient;
import com.evdazo.f3.android.corea.personalcentre.BaseResponse;
import com.evdazo.f3.android.corea.personalcentre.InUpdateUserInfo;
import com.evdazo.f3.android.corea.personalcentre.OutUploadPic;
import com.evdazo.f3.android.corea.ui.BaseFragmentActivity;
import com.evdazo.f3.android.corea.ui.DialogCompleteInfo;
import com.evdazo.f3.android.corea.ui.DialogCompleteInfoSetHeader;
import com.evdazo.f3.android.corea.ui.MsgInput.FaceAdapter;
import com.evdazo.f3.android.corea.ui.MsgInput.FaceEditText;
import com.evdazo.f3.android.corea.ui.MsgInput.FaceIcon;
import com.evdazo.f3.android.module.ecb.HomeUI;
import com.evdazo.f3.android.module.snsc.SnscTextWatch;
import com.evdazo.f3.android.module.snsc.adapter.Bimp;
import com.evdazo.f3.android.module.snsc.adapter.ImageUploadAdapter;
import com.evdazo.f3.android.module.snsc.atlist.ContactEntity;
import com.evdazo.f3.android.module.snsc.atlist.PickContactActivity;
import com.evdazo.f3.android.module.snsc.entity.LocalImageEntity;
import com.evdazo.f3.android.module.snsc.entity.ShareGoodsInfoBean;
import com.evdazo.f3.android.module.snsc.entity.VoiceInfoBean;
import com.evdazo.f3.android.module.snsc.indexablelistview.NowContackList;
import com.evdazo.f3.android.util.EasyToast;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.SNSPreferencesManager;
import com.evdazo.f3.android.util.ScreenUtils;
import com.evdazo.f3.android.util.Task_finder;
import com.evdazo.f3.android.util.Utils;
import com.evdazo.f3.android.util.async_http.AsyncHttpResponseHandler;
import com.evdazo.f3.android.util.base.FileUtils;
import com.evdazo.f3.android.util.base.StringUtil;
import com.evdazo.f3.android.util.udview.ActionSheet;
import com.evdazo.f3.android.util.udview.CirclePageIndicator;
import com.evdazo.f3.android.util.udview.NoScrollGridView;
import com.evdazo.f3.android.util.utils_new.InputMethodUtil;
import com.evdazo.f3.android.util.utils_new.SdCardUtil;
import com.evdazo.f3.android.util.utils_new.ToastUtils;
import com.evdazo.f3.ec609737.android.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the grid click for enlarging a picture and the ActionSheet callbacks for the
 * camera-or-album chooser that opens from the add-image button.
 */
public class SnsSendActivityNew extends BaseFragmentActivity implements AdapterView.OnItemClickListener, ActionSheet.ActionSheetListener
{
	/**
	 * Result code the contact picker must return; onActivityResult checks AT_START against this
	 * value, not RESULT_OK, before appending mentions.
	 */
	public static final int AT_RESULT = 114;
	private static final int AT_START = 113;

	// 临时存放上传后的头像iconUrl
	private String mHeaderTempIconUrl = "";

	/**
	 * Request codes for the avatar flow: camera or gallery leads to the crop request, and crop
	 * leads to decode and upload; all are handled in the RESULT_OK block of onActivityResult.
	 */
	private static final int COMPLETE_INFO_HEADER_TAKE_PHOTO = 110;
	private static final int COMPLETE_INFO_HEADER_PICK_PHOTO = 111;
	private static final int CROP_PHOTO = 112;
	private static final int SELECT_PIC_BY_TAKE_PHOTO = 103;

	// 完善信息Dailog
	private DialogCompleteInfo mCompleteInfoDialog;

	// 设置头部信息Dailog
	private DialogCompleteInfoSetHeader mSetHeaderDialog;

	// 退出对话框
	private GiveUpSendDialog mGiveUpDialog;

	/**
	 * Shared between steps of the avatar flow: takeHeaderIconPhoto points it at the camera output
	 * file, startPhotoZoom repoints it at temp.jpg, and the CROP_PHOTO branch decodes whatever it
	 * holds last.
	 */
	private Uri mUri;

	private String mHeaderImgName;

	/* 内容输入框 */
	private FaceEditText et_input;
	private NoScrollGridView gv_noScroll;
	private ImageUploadAdapter mAdapter;
	private TextView tv_product_title;
	private TextView tv_product_money;
	private ImageView iv_product_src;
	private ImageView iv_product_cancle;
	private String nameStr;
	private String lastNameStr;
	private LinearLayout linear_product_info;
	private TextView mInputNumTv;
	private boolean isMallShare;
	private UpdateSelectedPicReceiver receiver;
	private static String UPDATE_SELECTED_PIC = "UPDATE_SELECTED_PIC";
	/**
	 * True while the bottom bar shows the text tools; voiceOnClick flips it to swap in the
	 * hold-to-talk button and back.
	 */
	private boolean tag = true;
	private RelativeLayout rl_root;

	private TextView text_View_time;
	private ImageView iv_add_voice;
	private ImageView iv_add_more;
	private View voice_view;
	private TextView tv_voice_time;
	private TextView tv_down_up;
	private Animation operatingAnim;
	private View recordingContainer;
	private ImageView micImage;

	private LinearLayout buttonPressToSpeak;

	/**
	 * Confirm handler of the give-up dialog: it drops every draft attachment held in shared state
	 * (picked pictures, recorded file, picked mentions) before finishing, so the next compose
	 * screen starts empty.
	 */
	private DialogClickListener mDialogClickListener = new DialogClickListener()
	{
		@Override
		public void onClick(int id)
		{
			switch (id)
			{
				//确定 清除图片记住状态
				case R.id.give_up_tv:
					Bimp.tempSelectBitmap.clear();

					if (!StringUtil.isNullOrEmpty(file_Name))
					{
						FileUtils.deleteFile(file_Name);
						file_Name = null;
					}

					NowContackList.mSelectContact.clear();
					voiceInfoBean = null;
					finish();
					break;

				default:
					break;
			}
		}
	};

	/**
	 * The layout must be set before super.initUIResource and before any findViewById. The
	 * preferences and the intent must be in place before initView, because initView builds the
	 * recording directory from getCid(), which reads mIntent. initIntent runs after initView
	 * because it touches iv_add_at.
	 */
	@Override
	public void initUIResource()
	{
		setContentView(R.layout.module_snsc_send_msg_view_new);
		super.initUIResource();
		snsPreferencesManager = new SNSPreferencesManager(this);
		manager = ((App) this.getApplicationContext()).getPreferencesManager();
		mIntent = getIntent();

		linear_product_info = (LinearLayout) findViewById(R.id.linear_product_info);
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		tv_product_money = (TextView) findViewById(R.id.tv_product_money);
		iv_product_src = (ImageView) findViewById(R.id.iv_product_src);

		initView();
		initListener();
		initIntent();

		mGoodsInfoReceiver = new GoodsInfoReceiver();
		IntentFilter filterGoods = new IntentFilter();
		filterGoods.addAction("com.evdazo.f3.snsc.sendtopic.getgoodsinfo");
		registerReceiver(mGoodsInfoReceiver, filterGoods);

		// 注册广播
		IntentFilter filter = new IntentFilter(UPDATE_SELECTED_PIC);
		receiver = new UpdateSelectedPicReceiver();
		registerReceiver(receiver, filter);
	}

	/**
	 * Fills the product card when a product is shared to this screen by broadcast, and marks the
	 * topic as a product share so that pictures and voice are greyed out (state 3).
	 */
	class GoodsInfoReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent data)
		{
			if (data != null)
			{
				int productid = data.getIntExtra("productid", 0);
				ImageLoader imageLoader = ImageLoader.getInstance();
				if (productid != 0)
				{
					// The string extras are prefixed with "" so that a missing extra becomes the
					// text "null" instead of a null reference when the views and the bean are
					// filled.
					String salesPrice = "" + data.getStringExtra("salesPrice");
					String productName = "" + data.getStringExtra("productName");
					String imgUrl = "" + data.getStringExtra("imgUrl");
					linear_product_info = (LinearLayout) SnsSendActivityNew.this.findViewById(R.id.linear_product_info);
					tv_product_title = (TextView) findViewById(R.id.tv_product_title);
					tv_product_money = (TextView) findViewById(R.id.tv_product_money);
					iv_product_src = (ImageView) findViewById(R.id.iv_product_src);
					iv_product_cancle = (ImageView) findViewById(R.id.goods_cancle_iv);
					// The card's own close button undoes the share: it clears the bean, hides the
					// card and restores the picture and voice buttons through
					// cancleStateChange(3).
					iv_product_cancle.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							mShareGoodsInfoBean = null;
							linear_product_info.setVisibility(View.GONE);
							isMallShare = false;
							cancleStateChange(3);
						}
					});

					mShareGoodsInfoBean = new ShareGoodsInfoBean(productid, salesPrice, productName, imgUrl);
					linear_product_info.setVisibility(View.VISIBLE);
					tv_product_title.setText("" + productName);
					tv_product_money.setText("￥" + salesPrice);
					imageLoader.displayImage(imgUrl, iv_product_src);
					isMallShare = true;
					selectStateChange(3);
				}
			}
		}
	}

	/**
	 * Reads the launch extras. isAdmin is passed on to the contact picker. isAt gates mentions. A
	 * non-zero productid shows a product card from the intent's own price and name.
	 */
	private void initIntent()
	{
		mIntent = getIntent();
		isAdmin = mIntent.getIntExtra("isAdmin", 0);
		isAt = mIntent.getIntExtra("isAt", -1);
		// isAt defaults to -1, so the @ button stays enabled only when the caller passes isAt
		// equal to 0; a missing extra disables it like any other non-zero value.
		if (isAt != 0)
		{
			iv_add_at.setEnabled(false);
			iv_add_at.setImageResource(R.drawable.module_snsc_atdisable);
		}
		int productid = mIntent.getIntExtra("productid", 0);
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (productid != 0)
		{
			// The price here is read as a double and shown after the currency sign, for example
			// 12.5 gives "￥12.5". The broadcast path reads the price as a string instead.
			double salesPrice = mIntent.getDoubleExtra("salesPrice", 0.0);
			String productName = mIntent.getStringExtra("productName");
			String imgUrl = mIntent.getStringExtra("imgUrl");
			findViewById(R.id.linear_product_info).setVisibility(View.VISIBLE);
			TextView tv_product_title = (TextView) findViewById(R.id.tv_product_title);
			tv_product_title.setText(productName);
			TextView tv_product_money = (TextView) findViewById(R.id.tv_product_money);
			tv_product_money.setText("￥" + salesPrice);
			ImageView iv_product_src = (ImageView) findViewById(R.id.iv_product_src);
			imageLoader.displayImage(imgUrl, iv_product_src);

		}

	}

	private String getUserId_2()
	{
		return mIntent.getStringExtra("uid");
	}

	private int getCid()
	{
		return mIntent.getIntExtra("cid", -1);
	}

	public boolean mAtState = false;

	/**
	 * Wires the recording gesture, playback of the recorded clip and the more-options button. The
	 * view fields used here must already be looked up by initView.
	 */
	public void initListener()
	{

		// 点击voice布局
		buttonPressToSpeak.setOnTouchListener(new View.OnTouchListener()

		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					// Pressing starts a new recording unless time_tag_type is false. It is false
					// only after the 180-second limit has stopped a recording while the finger is
					// still down, and in that case the press is swallowed.
					case MotionEvent.ACTION_DOWN:
						// 当前连续快速点击录音时，
						if (!time_tag_type)
						{
							return true;
						}

						// The previous clip is dropped and the voice button is locked until
						// release. The countdown end is stored in tenths of a second: now/100 +
						// 1800 is 180 seconds ahead, which the runnable counts down.
						voiceInfoBean = null;
						iv_add_voice.setClickable(false);
						/** 180秒倒计时，单位为100毫秒 */
						tsLong = (System.currentTimeMillis() / 100) + 1800;
						voice_view.setVisibility(View.GONE);

						tv_down_up.setText("松开发送");

						/** 获取录音时间 */
						time1 = System.currentTimeMillis();
						// Without external storage nothing is recorded, and false tells the view
						// that the rest of this gesture is not wanted.
						if (!SdCardUtil.isExitsSdcard())
						{
							ToastUtils.showToast("发送语音需要sdcard支持");
							return false;
						}

						try
						{
							// Each press replaces the previous file, named from the user id and
							// the current time, for example uid_1700000000000.amr, inside the
							// per-circle directory made in initView.
							if (!TextUtils.isEmpty(file_Name))
							{
								FileUtils.deleteFile(file_Name);
							}
							fileShortName = snsPreferencesManager.getUID() + "_" + System.currentTimeMillis();
							file_Name = dirName + fileShortName + ".amr";
							mRecorder = new MediaRecorder();
							mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
							mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
							mRecorder.setOutputFile(file_Name);
							mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
							mRecorder.prepare();
							mRecorder.start();
						} catch (IOException e)
						{
							ToastUtils.showToast("录音失败");
							return false;
						}
						// 启动动画
						recordingContainer.setVisibility(View.VISIBLE);
						if (operatingAnim != null)
						{
							operatingAnim.setDetachWallpaper(true);
							micImage.startAnimation(operatingAnim);
						}

						// Starts the 100 ms countdown ticks; stopRecord removes them again.
						handler_two.postDelayed(runnable, 100);
						break;

					// After an automatic stop at the limit, this release only re-arms
					// time_tag_type, because the clip was already finished by the runnable.
					// Otherwise the duration in whole seconds comes from the press and release
					// times.
					case MotionEvent.ACTION_UP:
						if (!time_tag_type)
						{
							time_tag_type = true;
							return true;
						}
						micImage.clearAnimation();
						/** 获取当前时间,算出录音时间 */
						time2 = System.currentTimeMillis();
						// Integer division truncates, so 75,400 ms gives 75 and shows 1'15", while
						// any hold under one second gives 0, which stopRecord treats as too short.
						time = (time2 - time1) / 1000;

						int timeMinutes = (int) time / 60;
						int timeSec = (int) time % 60;
						tv_voice_time.setText(timeMinutes + "'" + timeSec + "\"");
						iv_add_voice.setClickable(true);

						tv_down_up.setText("按下说话");

						recordingContainer.setVisibility(View.GONE);
						// When isMove is set, the clip is only hidden and no VoiceInfoBean is
						// built; otherwise the bean records the path, seconds and short name, and
						// the recorder is stopped.
						if (isMove)
						{
							// 移动
							voice_view.setVisibility(View.GONE);
						} else
						{
							voiceInfoBean = new VoiceInfoBean("", file_Name, (int) time, 0, fileShortName);
							stopRecord();
						}
						break;

					default:
						return false;
				}
				return true;
			}
		});

		// 点击语音布局
		voice_view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// voice_player true means idle, so a tap creates and starts a new player; the next
				// tap releases it through stopPlay. The flag changes only on taps, so after a clip
				// ends on its own the next tap releases rather than replays.
				if (voice_player)
				{
					mPlayer = new MediaPlayer();
					try
					{
						mPlayer.setDataSource(file_Name);
						mPlayer.prepare();
						mPlayer.start();
					} catch (IOException e)
					{
						Log.e("录音播放异常", "播放失败");
					}
					voice_player = false;
				} else
				{
					stopPlay();
				}
			}
		});

		iv_add_more.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The more-options sheet is blocked while a voice clip or any picture is attached.
				if (voice_view_tag || Bimp.tempSelectBitmap.size() > 0)
				{
					EasyToast.showShort("抱歉你已选择录音或图片了");
					return;
				} else

				{
					InputMethodUtil.hide(SnsSendActivityNew.this);
					showDialog();
				}
			}

		});

	}

	/**
	 * Builds a full-screen bottom dialog with one button per shell item whose plug id is 35. Each
	 * button opens HomeUI with that item's module type and tag_type, and then closes the dialog.
	 */
	private void showDialog()
	{
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_snsc_news_ecc);
		window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
		window.setWindowAnimations(R.style.AnimBottom);
		final LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.sns_send_linear);
		List<String> title = new ArrayList<String>();
		List<Integer> module_type = new ArrayList<Integer>();
		List<TTShellItem> list = ShellController.getShellnItemList(this);
		for (final TTShellItem type : list)
		{
			if (type.getPlugId() == 35)
			{
				title.add(type.getTabbarName());
				module_type.add(type.getModuleType());
				Button button = new Button(this);
				button.setText(type.getTabbarName());
				button.setTextColor(getResources().getColor(R.color.dialog_text_color));
				button.setTextSize(16);
				TextView textView = new TextView(this);
				// A 5-pixel-high empty TextView is added after each button as a spacer.
				textView.setHeight(5);
				linearLayout.addView(button);
				linearLayout.addView(textView);
				button.setBackgroundResource(R.color.dialog_button_bar);
				button.setMarqueeRepeatLimit(15);
				button.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent();
						intent.setClass(SnsSendActivityNew.this, HomeUI.class);
						intent.putExtra("module_type", type.getModuleType());
						intent.putExtra("ecid", "609737");
						intent.putExtra("tag_type", tag_type);
						startActivity(intent);
						dialog.cancel();
					}
				});
			}
		}
		TextView cancel = (TextView) window.findViewById(R.id.snsc_send_cancel);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.cancel();
			}
		});
	}

	/** 录音结束 */
	public void stopRecord()
	{
		// Stops the countdown and the recorder. A clip shorter than one second (time < 1) is
		// hidden and unlocks the other attach buttons; a longer clip is shown and greys the
		// picture and more buttons (state 2).
		handler_two.removeCallbacks(runnable);
		recordingContainer.setVisibility(View.GONE);
		if (mRecorder != null)
		{
			if (time < 1)
			{
				// The "too short" toast appears only when the last countdown value is above 1700
				// tenths, that is when under about 10 seconds had elapsed since the press (1800 -
				// 1700 = 100 tenths).
				if (timeType > 1700)
				{
					showToast("录音时间过短");
				}
				voice_view.setVisibility(View.GONE);
				voice_view_tag = false;
				cancleStateChange(2);
			} else
			{
				voice_view.setVisibility(View.VISIBLE);
				voice_view_tag = true;
				selectStateChange(2);
			}

			// Listeners are cleared before stop, and stop's exceptions are swallowed so that
			// release in finally always runs and mRecorder is nulled. This covers a recording too
			// short to stop.
			mRecorder.setOnErrorListener(null);
			mRecorder.setOnInfoListener(null);
			mRecorder.setPreviewDisplay(null);
			try
			{
				mRecorder.stop();
			} catch (IllegalStateException e)
			{
			} catch (RuntimeException e)
			{
			} catch (Exception e)
			{
			} finally
			{
				mRecorder.release();
				mRecorder = null;
			}
		}
	}

	/** 停止播放 */
	public void stopPlay()
	{
		// Callers must ensure mPlayer is non-null; onStop and the delete handler check it first.
		// Resetting voice_player lets the next tap on the clip play again.
		mPlayer.release();
		mPlayer = null;
		voice_player = true;
	}

	/**
	 * Runs on the main thread to replace the whole input text with the string the mention watcher
	 * produced, then puts the cursor at the end.
	 */
	public Handler handler = new Handler()
	{

		@Override
		public void handleMessage(android.os.Message msg)
		{
			// 获取监听到的textView
			String tempText = (String) msg.obj;
			editTextSetText(tempText);
		}
	};

	public SnscTextWatch mEtWacher = new SnscTextWatch();
	/**
	 * Called by SnscTextWatch with rewritten text. Posting a Message defers the setText until the
	 * current text-change callback has returned, instead of calling it from inside the watcher.
	 */
	SnscTextWatch.AfterTextListener mATListener = new SnscTextWatch.AfterTextListener()
	{

		@Override
		public void onAfterText(String tempText)
		{
			Message msg = Message.obtain();
			msg.obj = tempText;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Registered in initView and removed in onDestroy; whenever the shared picture list changes
	 * elsewhere, it refreshes the grid and greys voice and more once at least one picture exists.
	 */
	private NotifyCallBack mCallBack = new NotifyCallBack()
	{
		@Override
		public void doNotify()
		{
			if (mAdapter != null)
			{
				mAdapter.notifyDataSetChanged();

				if (Bimp.tempSelectBitmap.size() >= 1)
					selectStateChange(0);
			}
		}
	};

	/**
	 * Looks up the views, attaches the two text watchers, prepares the voice directory and
	 * animation, and then builds the emoji panel, picture grid, chooser, give-up dialog and
	 * keyboard watcher. The mCallBack registration here is undone in onDestroy.
	 */
	private void initView()
	{
		tbSetBarTitleText("新话题");

		NotifyCallBackManager.addListener(mCallBack);
		mInputNumTv = (TextView) findViewById(R.id.input_num_tv);

		et_input = (FaceEditText) findViewById(R.id.input_et);

		mEtWacher.setAfterTextListener(mATListener);
		et_input.addTextChangedListener(mEtWacher);

		iv_add_at = (ImageView) findViewById(R.id.iv_add_at);
		iv_add_image = (ImageView) findViewById(R.id.iv_add_image);

		buttonPressToSpeak = (LinearLayout) findViewById(R.id.btn_press_to_speak);
		tv_down_up = (TextView) findViewById(R.id.tv_down_up);

		iv_delete_voice = findViewById(R.id.voice_cancle_iv);
		iv_delete_voice.setOnClickListener(mOnClickListener);

		// 录音存放地址
		file_Name = SdCardUtil.getNormalSDCardPath();
		// Initial value only; the first recording press deletes this path and replaces it with a
		// per-circle .amr file.
		file_Name += "/voice.mp3";

		// 录音文件目录 <TT_VOICE><cid>/
		dirName = Constants.TT_VOICE + getCid() + "/";
		// The directory is created up front so that MediaRecorder can write to it on the first
		// press.
		File dirFile = new File(dirName);
		if (!dirFile.exists())
			dirFile.mkdirs();

		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingContainer = findViewById(R.id.view_talk);
		voice_view = findViewById(R.id.voice_view);
		tv_voice_time = (TextView) findViewById(R.id.tv_voice_time);

		iv_add_voice = (ImageView) findViewById(R.id.iv_add_voice);
		iv_add_more = (ImageView) findViewById(R.id.iv_add_more);
		text_View_time = (TextView) findViewById(R.id.text_View_time);

		et_input.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Shows the count against the 500 limit, for example "37/500", and hides it when
				// the field is empty; a toast repeats on every change while the length is 500 or
				// more.
				if (s.length() == 0)
				{
					mInputNumTv.setVisibility(View.GONE);
				} else
				{
					mInputNumTv.setVisibility(View.VISIBLE);
					mInputNumTv.setText(s.length() + "/500");
				}
				if (s.length() >= 500)
				{
					showToast("输入内容最大为500字");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

		tv_send = (TextView) findViewById(R.id.tv_top_bar_right);
		tv_send.setVisibility(View.VISIBLE);
		tv_send.setOnClickListener(mOnClickListener);
		iv_add_at.setOnClickListener(mOnClickListener);
		iv_add_image.setOnClickListener(mOnClickListener);

		// 后退
		mExitBtn = (ImageButton) findViewById(R.id.btn_exit);
		mExitBtn.setOnClickListener(mOnClickListener);

		// 从Xml文件中加载动画资源
		final LinearInterpolator lin = new LinearInterpolator();

		// The rotating animation for the microphone icon; ACTION_DOWN starts it and ACTION_UP
		// clears it.
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.sns_send_new_run);
		operatingAnim.setInterpolator(lin);

		initEmoj();
		initUploadGallery();
		initSelectPicDialog();
		initGiveDialog();
		watchKeyBoard();
	}

	/**
	 * Toggles the bottom bar between text tools and the hold-to-talk button. It is refused while
	 * pictures or a product share are attached, since a topic carries one attachment kind.
	 */
	public void voiceOnClick(View view)
	{

		if (Bimp.tempSelectBitmap.size() > 0 || isMallShare)
		{
			EasyToast.showShort("你已经选择了图片或者分享功能了");
			return;
		} else

		{
			// Entering voice mode hides the keyboard and the face, @, image and more buttons and
			// swaps the voice icon for a keyboard icon; the else branch restores them.
			if (tag == true)
			{
				tag = false;
				iv_add_voice.setImageResource(R.drawable.framework_keyboard);
				InputMethodUtil.hide(SnsSendActivityNew.this);
				iv_add_face.setVisibility(View.GONE);
				iv_add_at.setVisibility(View.GONE);
				iv_add_image.setVisibility(View.GONE);
				buttonPressToSpeak.setVisibility(View.VISIBLE);
				iv_add_more.setVisibility(View.INVISIBLE);
			} else
			{
				tag = true;
				InputMethodUtil.hide(SnsSendActivityNew.this);
				iv_add_voice.setImageResource(R.drawable.framework_sendvoice);
				iv_add_face.setVisibility(View.VISIBLE);
				iv_add_at.setVisibility(View.VISIBLE);
				iv_add_image.setVisibility(View.VISIBLE);
				iv_add_more.setVisibility(View.VISIBLE);
				buttonPressToSpeak.setVisibility(View.GONE);

			}
		}
	}

	// 软键盘弹出时隐藏表情面板
	private void watchKeyBoard()
	{
		rl_root = (RelativeLayout) findViewById(R.id.rl_send_root);
		rl_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{

			@Override
			public void onGlobalLayout()
			{
				// A difference of more than 100 pixels between the root view height and this
				// layout's height is taken to mean the soft keyboard is up, so the emoji panel is
				// hidden to avoid stacking both.
				int heightDiff = rl_root.getRootView().getHeight() - rl_root.getHeight();
				if (heightDiff > 100)
				{// 大小超过100时，一般为显示虚拟键盘事件
					if (fl_emoj.getVisibility() == View.VISIBLE)
					{
						fl_emoj.setVisibility(View.GONE);
					}
				}
			}
		});

	}

	// 表情数据
	private FrameLayout fl_emoj;
	private ImageView iv_add_face;
	private ImageView iv_add_at;
	private ImageView iv_add_image;
	private TextView tv_send;
	private Intent mIntent;

	private ImageButton mExitBtn;
	public int isAdmin;
	private int isAt;

	private void initEmoj()
	{
		iv_add_face = (ImageView) findViewById(R.id.iv_add_face);
		iv_add_face.setOnClickListener(mOnClickListener);
		fl_emoj = (FrameLayout) findViewById(R.id.faces_fl);

		// The emoji panel takes one third of the screen height, for example 640 px on a 1920 px
		// screen, and sits at the bottom of the layout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				ScreenUtils.getScreenHeight(this) / 3);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		fl_emoj.setLayoutParams(params);

		ViewPager vp_emoj = (ViewPager) findViewById(R.id.faces_vp);
		FaceAdapter adapter = new FaceAdapter(this);
		adapter.setOnItemClick(mOnFaceClick);
		vp_emoj.setAdapter(adapter);
		CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pageIndicator.setViewPager(vp_emoj);
		pageIndicator.setCurrentItem(0);
		pageIndicator.setItemCount(adapter.getCount());
	}

	private View.OnClickListener mOnFaceClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Each face cell's tag holds its index into FaceIcon.IconList; negative ids in the
			// list are skipped instead of inserted.
			int index = Integer.valueOf(v.getTag().toString());
			int faceID = FaceIcon.IconList.elementAt(index);
			if (faceID >= 0)
			{
				et_input.insertIcon(faceID, 500);
			}
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btn_exit:
					onBackPressed();
					break;
				case R.id.tv_top_bar_right:
					// Sending needs at least one of trimmed text, a picture, a recorded clip or a
					// product share; otherwise the tap does nothing.
					String content = et_input.getText().toString().trim();
					if (TextUtils.isEmpty(content) && Bimp.tempSelectBitmap.size() <= 0 && voice_view_tag == false && isMallShare == false)
					{
						return;
					}

					String currName = manager.getUserCentreName(manager.getUserNewId());
					String msisdn = manager.getUserCentreMsisdn(manager.getUserNewId());
					// A name that is empty or equal to the phone number counts as incomplete. The
					// complete-info dialog then runs first, and updateUserInfo sends the message
					// after the name is saved.
					if (StringUtil.isNullOrEmpty(currName) || currName.equals(msisdn))
					{
						showCompleteInfoDailog();
					} else
					{
						sendNewMessage(content);
					}
					break;
				case R.id.goods_cancle_iv:
					mShareGoodsInfoBean = null;
					linear_product_info.setVisibility(View.GONE);
					isMallShare = false;
					cancleStateChange(3);
					break;

				case R.id.voice_cancle_iv:
					// Playback is stopped and released first so that the file is not deleted while
					// it is playing.
					if (voice_player == false && mPlayer != null)
					{
						mPlayer.stop();
						stopPlay();
					}

					if (voice_view_tag == true || file_Name != null)
					{
						new File(file_Name).delete();
						voiceInfoBean = null;
					}
					voice_view_tag = false;
					voice_view.setVisibility(View.GONE);
					cancleStateChange(2);
					break;

				case R.id.iv_add_face:
					Utils.hideSoftKeybord(SnsSendActivityNew.this, et_input);
					if (fl_emoj.getVisibility() == View.VISIBLE)
					{
						fl_emoj.setVisibility(View.GONE);
					} else
					{
						// Showing the panel waits 300 ms so that the keyboard hidden just above
						// has time to close. Otherwise the layout listener in watchKeyBoard could
						// still see the keyboard height and hide the panel again.
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								fl_emoj.setVisibility(View.VISIBLE);
							}
						}, 300);
					}
					break;
				case R.id.iv_add_at:
					// Mirrors the disabled icon set in initIntent: mentions are allowed only when
					// isAt is 0.
					if (isAt != 0)
					{
						EasyToast.showShort("该圈子不可@");
						return;
					} else
					{
						jumpAtActivity();
					}
					break;
				case R.id.iv_add_image:
					// A topic holds only one attachment kind, so pictures are refused while voice
					// or a product share is attached.
					if (voice_view_tag == true || isMallShare == true)
					{
						EasyToast.showShort("抱歉,你已选择了语音或分享");
						return;

					}
					// Nine pictures is the cap; the camera result branch checks the same bound
					// again before adding.
					if (Bimp.tempSelectBitmap.size() < 9)
					{
						builder.show();
					} else
					{
						EasyToast.showShort("抱歉,图片已达到上限");
					}
					break;
			}
		}
	};

	/**
	 * The picker is started for a result, and onActivityResult reads its picks from
	 * NowContackList.mSelectContact when it returns AT_RESULT.
	 */
	private void jumpAtActivity()
	{
		Intent intent = new Intent(this, PickContactActivity.class);
		intent.putExtra("isAdmin", isAdmin);
		intent.putExtra("cid", getCid());
		startActivityForResult(intent, AT_START);
	}

	private void initGiveDialog()
	{
		mGiveUpDialog = new GiveUpSendDialog(this);
		mGiveUpDialog.setCallBack(mDialogClickListener);
	}

	/**
	 * Returns the draft to the caller instead of posting it. The type is chosen in priority order,
	 * pictures, then voice, then product share. Text only stays at 0, the same as pictures; the
	 * pictures themselves stay in the shared Bimp list.
	 */
	private void sendNewMessage(String content)
	{
		Intent intent = new Intent();
		intent.putExtra("content", content);
		// 话题类型：0 图文，1 语音，3 商品分享
		int type = 0;
		if (Bimp.tempSelectBitmap.size() > 0)
		{
			type = 0;
		} else if (voice_view_tag)
		{
			type = 1;
			intent.putExtra("voiceInfoBean", voiceInfoBean);
		} else if (isMallShare)
		{
			type = 3;
			if (mShareGoodsInfoBean != null)
			{
				intent.putExtra("goodsInfoBean", mShareGoodsInfoBean);
			}
		}
		intent.putExtra("TopicType", type);

		// finish follows at once, so the caller receives RESULT_OK with these extras.
		setResult(RESULT_OK, intent);

		finish();
	}

	private ActionSheet.Builder builder;

	// 拍照或相册选择对话框
	private void initSelectPicDialog()
	{
		// The theme is set before the builder is created so that the action sheet picks up its
		// style. Index 0 of the other buttons is take photo and index 1 is pick photo, which
		// onOtherButtonClick relies on.
		setTheme(R.style.ActionSheetStyleIOS7);
		builder = ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(getString(R.string.cancel))
				.setOtherButtonTitles(getString(R.string.personal_center_take_photo), getString(R.string.personal_center_pick_photo))
				.setCancelableOnTouchOutside(true).setListener(this);
	}

	// 初始化图片GridView
	private void initUploadGallery()
	{
		gv_noScroll = (NoScrollGridView) findViewById(R.id.image_upload_gv);
		initAdapter();
		gv_noScroll.setAdapter(mAdapter);
		gv_noScroll.setOnItemClickListener(this);
	}

	private void initAdapter()
	{
		mAdapter = new ImageUploadAdapter(this);
	}

	// 查看大图
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
	{
		// Opens the full-screen viewer on the tapped picture, using the URL list built from the
		// shared picture list so that positions line up with the grid.
		Engine.viewImage(SnsSendActivityNew.this, (ArrayList) Bimp.getImageLoaderUrlList(), position, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Two passes run on each result. The switch handles the in-topic camera picture and the
		// mention picker. The RESULT_OK block below chains the avatar flow: gallery or camera
		// leads to crop, and crop leads to decode and upload.
		switch (requestCode)
		{
		/*
		 * 通过拍照方式上传
		 */
			case SELECT_PIC_BY_TAKE_PHOTO:
				if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK)
				{
					String fileName = String.valueOf(System.currentTimeMillis());
					// takePhoto passes no output file, so the camera returns only a small bitmap
					// in the "data" extra. It is saved under FileUtils.SDPATH with a millisecond
					// name and used as both thumbnail and full path.
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					FileUtils.saveBitmap(bm, fileName);
					LocalImageEntity takePhoto = new LocalImageEntity();
					String path = FileUtils.SDPATH + fileName + ".jpg";
					takePhoto.setThumbnailPath(path);
					takePhoto.setImagePath(path);
					Bimp.tempSelectBitmap.add(takePhoto);
					mAdapter.notifyDataSetChanged();

					selectStateChange(0);
				}
				break;
			case AT_START:
				if (resultCode == AT_RESULT)
				{
					// The watcher's state flag is raised only while the mentions are appended and
					// lowered right after.
					mEtWacher.state = true;
					editTextAddAt();
					mEtWacher.state = false;
				}

				break;
		}
		if (resultCode == RESULT_OK)
		{
			if (requestCode == COMPLETE_INFO_HEADER_PICK_PHOTO)
			{
				startPhotoZoom(data.getData());
			} else if (requestCode == CROP_PHOTO)
			{
				// mUri was pointed at temp.jpg by startPhotoZoom. Decoding yields a preview
				// bitmap, and the upload sends that file; a decode failure returns null here
				// instead of throwing.
				if (null != mUri)
				{
					Bitmap bmp = decodeUriAsBitmap(mUri);
					try
					{
						upLoadeImg(bmp);
					} catch (Exception e)
					{
						e.printStackTrace();
						showToast("上传图片失败");
					}
				} else
				{
					showToast("上传图片失败");
				}
			} else if (requestCode == COMPLETE_INFO_HEADER_TAKE_PHOTO)
			{
				startPhotoZoom(mUri);
			}

		}
	}

	/**
	 * Leaves at once when nothing was entered or attached; otherwise the give-up dialog confirms,
	 * and on confirm it also clears the shared selections.
	 */
	@Override
	public void onBackPressed()
	{
		// 判断输入的框的text是否为空
		if (TextUtils.isEmpty(et_input.getText().toString()) && Bimp.tempSelectBitmap.size() <= 0 && isMallShare == false && voice_view_tag == false)
		{
			finish();
		} else
		{
			mGiveUpDialog.show();
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel)
	{
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index)
	{
		switch (index)
		{
			// 拍照
			case 0:
				takePhoto(SELECT_PIC_BY_TAKE_PHOTO);
				break;
			case 1:
				pickPhoto();
				break;
		}
	}

	private void pickPhoto()
	{
		Intent intent = new Intent();
		intent.setClass(this, AlbumPhotosActivity.class);
		startActivity(intent);
	}

	private void takePhoto(int requestCode)
	{
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, requestCode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			onBackPressed();
		}
		// Back is always consumed here after onBackPressed has run; every other key goes to the
		// default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}

	/** 录音结束 时间 */
	long time, time1, time2;
	/** 剩余倒计时，单位为100毫秒 */
	private double timeType;
	/** 录音操作用到的类 */
	private MediaPlayer mPlayer = null;
	private MediaRecorder mRecorder = null;
	/** 录音 录放地址 */
	private String dirName = null;
	private String file_Name = null;
	String fileShortName = null;
	/** 当前是否选中录音 */
	private boolean voice_view_tag = false;
	/** 是否移动 */
	private boolean isMove = false;
	/** 当前是否选中长按 */
	private boolean isLongClick = false;
	/** 当前语音Icon 移动 屏幕的位置 */
	private float DownX, DownY;
	/** 倒计时 */
	private Long tsLong;
	/** 传给商城页面的标签类型 */
	private int tag_type = 0;
	/** 录音播放的标签类型 */
	private boolean voice_player = true;
	/** 删除录音按钮 */
	public View iv_delete_voice;
	private VoiceInfoBean voiceInfoBean;
	private boolean time_tag_type = true;
	SNSPreferencesManager snsPreferencesManager;
	private PreferencesManager manager;
	private ShareGoodsInfoBean mShareGoodsInfoBean;
	private GoodsInfoReceiver mGoodsInfoReceiver;

	// 倒计时
	Handler handler_two = new Handler();
	/**
	 * Countdown tick. It reschedules itself first so it keeps running every 100 ms until
	 * stopRecord or onDestroy removes it. The display divides tenths by 10, so 1800 shows "180.0
	 * s".
	 */
	Runnable runnable = new Runnable()
	{
		@Override
		public void run()
		{
			handler_two.postDelayed(this, 100);

			// timeType is the number of tenths left, for example 1800 right after the press and 0
			// at 180 seconds.
			timeType = tsLong - (System.currentTimeMillis() / 100);

			text_View_time.setText(timeType / 10 + " s");

			// The window from just above -2 up to 0 gives the tick one or two chances to catch the
			// limit even if a tick runs late. stopRecord removes further ticks, so the stop
			// happens once.
			if (timeType <= 0 && timeType > -2)
			{

				stopRecord();
				tv_voice_time.setText("3'0\"");
				voice_view.setVisibility(View.VISIBLE);
				// Whatever branch stopRecord took using the stale time, the clip is then forced
				// visible and attached with a full 180-second bean. time_tag_type false makes the
				// coming finger release and any press before it be swallowed.
				time_tag_type = false;
				voiceInfoBean = new VoiceInfoBean("", file_Name, 3 * 60, 0, fileShortName);
				voice_view_tag = true;
			}
		}
	};

	@Override
	protected void onStop()
	{
		// Releases the player when the screen leaves view; the recorder is left to onDestroy.
		super.onStop();

		// onStop时关闭语音播放
		if (mPlayer != null)
		{
			stopPlay();
		}
	};

	@Override
	protected void onDestroy()
	{
		// Ticks are removed first so that no runnable touches views or the released recorder
		// afterwards. Both receivers registered in initUIResource and the callback added in
		// initView are removed here.
		handler_two.removeCallbacks(runnable);
		if (mRecorder != null)
		{
			mRecorder.release();
			mRecorder = null;
		}
		if (receiver != null)
			unregisterReceiver(receiver);

		if (mGoodsInfoReceiver != null)
		{
			unregisterReceiver(mGoodsInfoReceiver);
		}

		NotifyCallBackManager.removeListener(mCallBack);

		if (mGiveUpDialog != null && mGiveUpDialog.isShowing())
		{
			mGiveUpDialog.dismiss();
			mGiveUpDialog = null;
		}
		// The static mention lists are cleared so that the next compose screen starts without
		// leftover @ picks.
		NowContackList.mNowSelectContact.clear();
		GoodsActivityManager.mSelectContact.clear();
		super.onDestroy();
	};

	// 显示补全信息对话框
	private void showCompleteInfoDailog()
	{
		// The dialog opens with the stored avatar; its buttons report back through
		// mCompleteInfoDialogClickListener.
		mCompleteInfoDialog = new DialogCompleteInfo(this);
		mCompleteInfoDialog.setUserHeaderIcon((manager.getUserHeadPhotourl(manager.getUserNewId())));
		mCompleteInfoDialog.setCallBack(mCompleteInfoDialogClickListener);
		mCompleteInfoDialog.showDialog();

	}

	private DialogClickListener mCompleteInfoDialogClickListener = new DialogClickListener()
	{

		@Override
		public void onClick(int id)
		{
			switch (id)
			{
				case R.id.iv_complete_header_edit:// 单击笔按钮
					showSetHeaderDailog();
					break;
				case R.id.tv_complete_info_comfirm:// 确认按钮
					String nickName = mCompleteInfoDialog.getNickNameEditTextString();
					String tempNickName = manager.getUserCentreName(manager.getUserNewId()) + "";
					// 若不一致,进行替换
					if (tempNickName.equals(nickName))
					{
						// An unchanged name is refused with the dialog's input tip instead of a
						// server call, since the name is what made the profile count as
						// incomplete.
						mCompleteInfoDialog.setNickNameInputTip(true);
					} else
					{
						updateHeaderIconAndNickName(nickName);
					}
					break;
				case R.id.iv_close_complete_view:// 关闭设置头像
					// Closing the dialog forgets any avatar uploaded during it, so a later confirm
					// sends no icon.
					mHeaderTempIconUrl = "";
					break;
				case R.id.civ_complete_info_hearder:// 设置头像
					showSetHeaderDailog();
					break;
				default:
					break;
			}
		}
	};

	// 显示设置头部图标对话框
	private void showSetHeaderDailog()
	{
		mSetHeaderDialog = new DialogCompleteInfoSetHeader(this);
		mSetHeaderDialog.setCallBack(mSetHeaderDialogClickListener);
		mSetHeaderDialog.showDialog();
	}

	private DialogClickListener mSetHeaderDialogClickListener = new DialogClickListener()
	{

		@Override
		public void onClick(int id)
		{
			switch (id)
			{
				// Both choices dismiss this small dialog right after starting the camera or
				// gallery; the result comes back through onActivityResult.
				case R.id.tv_take_photo_icon:// 选择拍照
					takeHeaderIconPhoto(COMPLETE_INFO_HEADER_TAKE_PHOTO);
					mSetHeaderDialog.dismiss();
					break;
				case R.id.tv_select_header_picture:// 选择图片
					pickHeaderPhoto();
					mSetHeaderDialog.dismiss();
					break;
				case R.id.tv_cancel_set_header:// 取消
					mSetHeaderDialog.dismiss();
					break;

				default:
					break;
			}
		}
	};

	// 更换头像和名称
	private void updateHeaderIconAndNickName(String nickName)
	{
		InUpdateUserInfo in = new InUpdateUserInfo();
		in.setECID("609737");
		in.setMsisdn(manager.getUserNewPhone());
		in.setUserId(manager.getUserNewId());
		// The icon is sent only when an avatar upload succeeded during this dialog; otherwise only
		// the name changes.
		if (!StringUtil.isNullOrEmpty(mHeaderTempIconUrl))
		{
			in.setIcon(mHeaderTempIconUrl);
		}
		in.setName(nickName);
		in.setPlatform(Constants.platform);
		updateUserInfo(in, nickName);
	}

	// 拍照
	private void takeHeaderIconPhoto(int requestCode)
	{
		if (Engine.hasSDCard())
		{

			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			/***
			 * 通过EXTRA_OUTPUT指定照片的保存路径，获取的图片是拍照后的原图
			 */
			String strImgPath = Constants.TT_DOWNLOAD_ROOT;// 存放照片的文件夹
			// The photo name is built from the current date and time, and mUri keeps the full file
			// location. Its COMPLETE_INFO_HEADER_TAKE_PHOTO result crops that same file. Nothing
			// happens without an SD card.
			mHeaderImgName = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date()) + ".jpg";// 照片命名
			File out = new File(strImgPath);
			if (!out.exists())
			{
				out.mkdirs();
			}
			File out1 = new File(strImgPath, mHeaderImgName);
			mUri = Uri.fromFile(out1);// 该照片的绝对路径
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
			intent.putExtra("android.intent.extra.videoQuality", requestCode);
			startActivityForResult(intent, requestCode);
		}
	}

	private Bitmap decodeUriAsBitmap(Uri uri)
	{
		Bitmap bitmap = null;
		// try-with-resources closes the stream. An IOException is logged and gives null, which
		// upLoadeImg's caller catches.
		try (InputStream in = getContentResolver().openInputStream(uri))
		{
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	// 从本地中获取图片
	private void pickHeaderPhoto()
	{
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, COMPLETE_INFO_HEADER_PICK_PHOTO);
	}

	private void upLoadeImg(final Bitmap bmp)
	{
		String url = "http://api.example/app/upload!index.action?";
		String urlEnd = "ECID=609737&Msisdn=" + manager.getUserNewPhone() + "&UserId=" + manager.getUserNewId() + "&Platform=5";

		// The uploaded file is temp.jpg written by the crop step; bmp is used only to show the new
		// avatar in the dialog once the server returns an icon URL. A reply without an icon, a
		// refused reply or an unparsable reply clears mHeaderTempIconUrl, while a network failure
		// leaves it as it was.
		Task_finder finder = new Task_finder(url, urlEnd, new File(Constants.TT_DOWNLOAD_ROOT, "temp.jpg"), new AsyncHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
				showLoading();
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				hideLoading();
			}

			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				try
				{
					OutUploadPic out = JSON.parseObject(content, OutUploadPic.class);
					if (out.isSuccess())
					{
						if (!TextUtils.isEmpty((out.getBean().getIcon())))
						{

							mCompleteInfoDialog.setUserHeaderBitmapIcon(bmp);
							mHeaderTempIconUrl = out.getBean().getIcon();
						} else
						{
							mHeaderTempIconUrl = "";
						}
					} else
					{
						showToast(out.getNotice());
						mHeaderTempIconUrl = "";
					}
				} catch (Exception e)
				{
					showToast(R.string.loading_server_failure);
					mHeaderTempIconUrl = "";
				}
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				showToast(R.string.loading_server_failure);
			}
		});
		finder.execute();
	}

	// 开始剪裁
	public void startPhotoZoom(Uri uriInput)
	{
		// Asks the crop activity for a square 640x640 image. With return-data false, the result is
		// written to the EXTRA_OUTPUT file instead of returned in the intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uriInput, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 640);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		// mUri is repointed here so that the CROP_PHOTO branch and upLoadeImg both read the same
		// temp.jpg under TT_DOWNLOAD_ROOT.
		mUri = Uri.parse("file://" + Constants.TT_DOWNLOAD_ROOT + "temp.jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
		startActivityForResult(intent, CROP_PHOTO);
	}

	// 更新用户信息
	protected void updateUserInfo(final InUpdateUserInfo in, final String nickName)
	{

		// Saves name and icon on the server. On success it closes the dialog, sends the draft and
		// only then stores the new icon and name locally; a refused or unparsable reply shows a
		// toast and keeps the dialog open.
		APIClient.post("app/app_terminal_user!updateUserInfo.action", in, new AsyncHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
				showLoading();
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				hideLoading();
			}

			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				try
				{
					BaseResponse response = JSON.parseObject(content, BaseResponse.class);
					if (response.isSuccess())
					{
						// 取消补全信息弹出框
						mCompleteInfoDialog.dismiss();
						// The message text is read again here because the send was deferred until
						// the profile was saved.
						String msgContent = et_input.getText().toString().trim();
						sendNewMessage(msgContent);

						if (!StringUtil.isNullOrEmpty(mHeaderTempIconUrl))
						{
							manager.setUserHeadPhotourl(manager.getUserNewId(), mHeaderTempIconUrl);
						}
						manager.saveUserCentreName(manager.getUserNewId(), nickName);
					} else
					{
						showToast(response.getNotice());
					}
				} catch (Exception e)
				{
					showToast(R.string.loading_server_failure);
				}
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				showToast(R.string.loading_server_failure);
			}
		});
	}

	private void editTextAddAt()
	{
		// Moves this round's picks into the running mNowSelectContact list, then appends each as
		// "@name" plus two spaces in the mention color, recording where it sits. Example: with
		// "hi" in the field and name Bob, start is 2 and end is 2 + 3 + 2 = 7.
		NowContackList.mNowSelectContact.addAll(NowContackList.mSelectContact);
		for (ContactEntity temp : NowContackList.mSelectContact)
		{
			SpannableString str = new SpannableString("@" + temp.getName() + "  ");
			str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.at_color)), 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			temp.start = et_input.length();
			temp.end = temp.start + temp.getName().length() + 2;
			et_input.append(str);
		}
		et_input.setSelection(et_input.getText().toString().length());
		// The picks are cleared so that the next picker round starts empty while mNowSelectContact
		// keeps the total.
		NowContackList.mSelectContact.clear();
	}

	public void editTextSetText(String content)
	{
		// Replacing the text would put the cursor at the start; the selection moves it back to the
		// end.
		et_input.setText(content);
		et_input.setSelection(et_input.length());
	}

	private Bitmap getNameBitmap(String content)
	{
		content = "" + content;
		Paint p = new Paint();
		// 字体颜色
		p.setColor(Color.BLUE);

		// 抗锯齿
		p.setAntiAlias(true);
		// 字体大小
		p.setTextSize(30.0f);
		Rect rect = new Rect();
		// 计算出文字的宽度
		p.getTextBounds(content, 0, content.length(), rect);
		// The bitmap is as wide as measureText and as high as the text bounds. The baseline
		// rect.height() - rect.bottom equals -rect.top, for example bounds -22 to 6 give a height
		// of 28 and a baseline of 22, so the tallest glyph touches the top.
		int width = (int) p.measureText(content); // 直接将字符串要显示的宽和高计算出来，用于生成位图
		// 创建位图
		Bitmap bmp = Bitmap.createBitmap(width, rect.height(), Bitmap.Config.ARGB_8888);
		// 将位图转换成画布
		Canvas ca = new Canvas(bmp);

		ca.drawText(content, rect.left, rect.height() - rect.bottom, p);

		return bmp;
	}

	private void editTextAddAtNew()
	{
		NowContackList.mNowSelectContact.addAll(NowContackList.mSelectContact);
		for (ContactEntity temp : NowContackList.mSelectContact)
		{
			// 将名字绘制成位图
			final Bitmap nameBitmap = getNameBitmap("@" + temp.getName());
			// The name characters are inserted but drawn as the "@name" bitmap through the span.
			// The end offset adds 1, for example start 2 with name Bob gives 6.
			SpannableString ss = new SpannableString(temp.getName());
			ss.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE)
			{
				@Override
				public Drawable getDrawable()
				{
					BitmapDrawable bmp = new BitmapDrawable(getResources(), nameBitmap);
					// 设置图片显示大小
					bmp.setBounds(0, 0, nameBitmap.getWidth(), nameBitmap.getHeight());
					return bmp;
				}
			}, 0, temp.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			temp.start = et_input.length();
			temp.end = et_input.length() + temp.getName().length() + 1;

			et_input.append(ss);
		}
		et_input.setSelection(et_input.getText().toString().length());
		NowContackList.mSelectContact.clear();
	}

	public class UpdateSelectedPicReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals(UPDATE_SELECTED_PIC))
			{
				// The broadcast carries the index to remove in "msg"; out-of-range or missing
				// values (-1) remove nothing. The buttons are restored once no picture is left,
				// even if nothing was removed.
				int position = intent.getIntExtra("msg", -1);
				if (position >= 0 && position < Bimp.tempSelectBitmap.size())
				{
					Bimp.tempSelectBitmap.remove(position);
					mAdapter.notifyDataSetChanged();
				}
				if (Bimp.tempSelectBitmap.size() == 0)
				{
					cancleStateChange(0);
				}
			}
		}
	}

	// 选择图片状态改变
	public void selectStateChange(int selectState)
	{
		// State 0 means pictures, 2 voice and 3 product share; each greys the two other attach
		// buttons, and cancleStateChange with the same number restores them.
		switch (selectState)
		{
			case 0:
				iv_add_more.setImageResource(R.drawable.module_snsc_other_disable);
				iv_add_voice.setImageResource(R.drawable.module_snsc_voice_disable);
				break;
			case 2:
				iv_add_image.setImageResource(R.drawable.module_snsc_img_disable);
				iv_add_more.setImageResource(R.drawable.module_snsc_other_disable);
				break;

			case 3:
				iv_add_image.setImageResource(R.drawable.module_snsc_img_disable);
				iv_add_voice.setImageResource(R.drawable.module_snsc_voice_disable);
				break;
			default:
				break;
		}
	}

	// 图片或语音或分享取消
	public void cancleStateChange(int cancleState)
	{
		// Restores the normal icons of the two buttons greyed by the matching selectStateChange
		// call.
		switch (cancleState)
		{
			case 0:
				iv_add_voice.setImageResource(R.drawable.framework_sendvoice);
				iv_add_more.setImageResource(R.drawable.framework_otherlink);
				break;
			case 2:
				iv_add_image.setImageResource(R.drawable.framework_sendimg);
				iv_add_more.setImageResource(R.drawable.framework_otherlink);
				break;
			case 3:
				iv_add_image.setImageResource(R.drawable.framework_sendimg);
				iv_add_voice.setImageResource(R.drawable.framework_sendvoice);
				break;
		}
	}
}
