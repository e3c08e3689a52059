/*
 * Builds a bottom popup with four horizontal icon rows: one row of share targets and three rows of
 * page options, and a type string picks which option row is visible. showPopupwindow inflates and
 * wires every row, and tapping a share icon goes through share(position) to one per-platform
 * method that builds an Umeng ShareAction. Those methods read the title, content, url and image
 * fields, so initShareParam must run before a share icon is tapped. Option taps and cancel taps
 * report a string such as "changetextsize" or "refresh" to the SettingListener, so
 * setOnSettingListener must be called before the popup is shown.
 */
package com.cn.weltero.news.umeng;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.ToastFactory;
import com.cn.weltero.news.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

public class UMengSharePopupWindowNewsList extends PopupWindow {

	Context context;
	LayoutInflater inflater;
	private HorizontalScrollViewAdapter2 mAdapter;
	private HorizontalScrollViewAdapter2 mAdapter2;
	private HorizontalScrollViewAdapter2 mAdapter3;
	private HorizontalScrollViewAdapter2 mAdapter4;

	private MyHorizontalScrollView2 mHorizontalScrollView;
	private MyHorizontalScrollView2 mHorizontalScrollView2;
	private MyHorizontalScrollView2 mHorizontalScrollView3;
	private MyHorizontalScrollView2 mHorizontalScrollView4;

	private SettingListener mSListener = null;

	/**
	 * Labels for the share row, in the order share() tests positions: 0 WeChat friend, 1 Moments,
	 * 2 QQ, 3 Weibo, 4 Qzone. Reordering them without changing share() sends taps to the wrong
	 * platform.
	 */
	private static String[] shareNames = {"微信", "朋友圈", "QQ", "新浪微博", "QQ空间"};
	/**
	 * Row 2 labels; only index 1 (font size) is reported to the listener, as "changetextsize".
	 */
	private static String[] otherNames = {"收藏", "字体大小"};
	private static String[] otherNameszy = {"收藏"};
	/**
	 * Row 4 labels; indexes 0, 1 and 2 are reported as "refresh", "openinbrowser" and "copy".
	 */
	private static String[] otherNameszt = {"刷新", "浏览器打开", "复制链接"};

	/**
	 * Icons are listed in the same order as shareNames and are handed to the same adapter, so keep
	 * the two arrays in step.
	 */
	private int[] shareIcons = {R.mipmap.detail_share_wechat, R.mipmap.detail_share_circle, R.mipmap.detail_share_qq, R.mipmap.detail_share_sina, R.mipmap.detail_share_qqzeon};
	private int[] otherIcons = {R.mipmap.detail_foot_collect_no, R.mipmap.detail_foot_collect_no};
	private int[] otherIconszy = {R.mipmap.detail_foot_collect_no};
	private int[] otherIconszt = {R.mipmap.detail_foot_collect_no, R.mipmap.detail_foot_collect_no, R.mipmap.detail_foot_collect_no};

	private TextView btn_cancel;

	private View view_bg;
	private View view_ge;

	/**
	 * Result callback passed to every ShareAction; it stays null until setUMShareListener is
	 * called.
	 */
	private UMShareListener umShareListener;

	public void setUMShareListener (UMShareListener umShareListener) {
		this.umShareListener = umShareListener;
	}

	/**
	 * The share methods cast this context to Activity, so it must be an Activity.
	 */
	public UMengSharePopupWindowNewsList(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setOnSettingListener(SettingListener listener) {
		mSListener = listener;
	}

	private Bitmap imgBitmap;
	private List<String> image_lt;

	private String imgUrl;
	private UMImage image;

	private Gson gson;

	private String title, content, url;

	private LinearLayout grid_bg;

	/**
	 * Rebuilds the whole content view on every call. type is one of "gone", "visible",
	 * "notextsize", "zt_detail" or "lucky" and selects which option rows appear.
	 */
	public void showPopupwindow(String type) {
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
		View view = inflater.inflate(R.layout.layout_umeng_share_layout2, null, false);
		mHorizontalScrollView = (MyHorizontalScrollView2) view
				.findViewById(R.id.id_horizontalScrollView);
		mHorizontalScrollView2 = (MyHorizontalScrollView2) view
				.findViewById(R.id.id_horizontalScrollView2);
		mHorizontalScrollView3 = (MyHorizontalScrollView2) view
				.findViewById(R.id.id_horizontalScrollView3);
		mHorizontalScrollView4 = (MyHorizontalScrollView2) view
				.findViewById(R.id.id_horizontalScrollView4);

		view_bg = view.findViewById(R.id.view_bg);

		// Returning true consumes every touch on option rows 2 to 4, so the row view's own
		// onTouchEvent never runs for them.
		mHorizontalScrollView2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mHorizontalScrollView3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mHorizontalScrollView4.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// Any other type, including null, matches no branch and leaves each row as the layout
		// declares it. The share row is only set explicitly for "zt_detail" and "lucky". For
		// example, "visible" shows the row with collect and font size and hides rows 3 and 4.
		if ("gone".equals(type)) {
			mHorizontalScrollView2.setVisibility(View.GONE);
			mHorizontalScrollView3.setVisibility(View.GONE);
			mHorizontalScrollView4.setVisibility(View.GONE);
		} else if ("visible".equals(type)) {
			mHorizontalScrollView2.setVisibility(View.VISIBLE);
			mHorizontalScrollView3.setVisibility(View.GONE);
			mHorizontalScrollView4.setVisibility(View.GONE);
		} else if ("notextsize".equals(type)) {
			mHorizontalScrollView3.setVisibility(View.VISIBLE);
			mHorizontalScrollView2.setVisibility(View.GONE);
			mHorizontalScrollView4.setVisibility(View.GONE);
		} else if ("zt_detail".equals(type)) {
			mHorizontalScrollView4.setVisibility(View.VISIBLE);
			mHorizontalScrollView.setVisibility(View.VISIBLE);
			mHorizontalScrollView2.setVisibility(View.GONE);
			mHorizontalScrollView3.setVisibility(View.GONE);
		} else if ("lucky".equals(type)) {
			mHorizontalScrollView4.setVisibility(View.GONE);
			mHorizontalScrollView.setVisibility(View.VISIBLE);
			mHorizontalScrollView2.setVisibility(View.GONE);
			mHorizontalScrollView3.setVisibility(View.GONE);
		}

		// A tap on the dimmed background reports an empty string, so the caller can tell a plain
		// close apart from an option choice.
		view_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSListener.onSetting("");
				dismiss();
			}
		});

		// 数据适配器
		mAdapter = new HorizontalScrollViewAdapter2(context, shareNames, shareIcons);

		// 添加滚动回调
		mHorizontalScrollView
				.setCurrentImageChangeListener(new MyHorizontalScrollView2.CurrentImageChangeListener() {
				@Override
				public void onCurrentImgChanged(int position, View viewIndicator) {
				}
			});

		// 添加点击回调
		mHorizontalScrollView
				.setOnItemClickListener(new MyHorizontalScrollView2.OnItemClickListener() {
					@Override
					public void onClick(View view, int position) {
						String usr_id = (String) SharePreferences.getUserId(context,"");
						// share runs before dismiss, while the context and fields are still in
						// use, and the listener is then told with an empty string.
						share(position);
						dismiss();
						mSListener.onSetting("");
					}
				});

		mHorizontalScrollView.initDatas(mAdapter);

		// 数据适配器
		mAdapter2 = new HorizontalScrollViewAdapter2(context, otherNames, otherIcons);

		// 添加滚动回调
		mHorizontalScrollView2
				.setCurrentImageChangeListener(new MyHorizontalScrollView2.CurrentImageChangeListener() {
					@Override
					public void onCurrentImgChanged(int position, View viewIndicator) {
					}
				});

		// 添加点击回调
		mHorizontalScrollView2
				.setOnItemClickListener(new MyHorizontalScrollView2.OnItemClickListener() {
					@Override
					public void onClick(View view, int position) {
						// Position 0 (collect) only dismisses; nothing is reported for it.
						if (position == 1) {
							mSListener.onSetting("changetextsize");
						}
						dismiss();
					}
				});

		mHorizontalScrollView2.initDatas(mAdapter2);

		// 数据适配器
		mAdapter3 = new HorizontalScrollViewAdapter2(context, otherNameszy, otherIconszy);

		// 添加滚动回调
		mHorizontalScrollView3
				.setCurrentImageChangeListener(new MyHorizontalScrollView2.CurrentImageChangeListener() {
					@Override
					public void onCurrentImgChanged(int position, View viewIndicator) {
					}
				});

		// 添加点击回调
		mHorizontalScrollView3
				.setOnItemClickListener(new MyHorizontalScrollView2.OnItemClickListener() {
					// The single collect item in row 3 only closes the popup.
					@Override
					public void onClick(View view, int position) {

						dismiss();
					}
				});

		mHorizontalScrollView3.initDatas(mAdapter3);

		// 数据适配器
		mAdapter4 = new HorizontalScrollViewAdapter2(context, otherNameszt, otherIconszt);

		// 添加滚动回调
		mHorizontalScrollView4
				.setCurrentImageChangeListener(new MyHorizontalScrollView2.CurrentImageChangeListener() {
					@Override
					public void onCurrentImgChanged(int position, View viewIndicator) {
					}
				});

		// 添加点击回调
		mHorizontalScrollView4
				.setOnItemClickListener(new MyHorizontalScrollView2.OnItemClickListener() {
					@Override
					public void onClick(View view, int position) {
						// Positions outside 0 to 2 report nothing, but they still dismiss.
						if (position == 0) {
							mSListener.onSetting("refresh");
						} else if (position == 1) {
							mSListener.onSetting("openinbrowser");
						} else if (position == 2) {
							mSListener.onSetting("copy");
						}
						dismiss();
					}
				});

		mHorizontalScrollView4.initDatas(mAdapter4);

		btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel reports the same empty string as a background tap.
				mSListener.onSetting("");
				dismiss();
			}
		});

		// The popup fills the width and is as tall as its content. Making it focusable lets it
		// take key and touch focus while it is open.
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
	}

	/**
	 * Maps a share-row index to a platform. The WeChat and QQ-based targets first check that the
	 * client is installed and show a toast if it is not. Weibo is called without a check. An index
	 * outside 0 to 4 does nothing.
	 */
	public void share(int position) {
		if (position == 0) {
			// 微信好友
			if (Utils.isWeixinAvilible(context)) {
				WeChatShare();
			} else {
				ToastFactory.getToast(context, "你未安装微信应用或者你的微信版本过低，请安装最新正式版微信！").show();
			}
		} else if (position == 1) {
			// 微信朋友圈
			if (Utils.isWeixinAvilible(context)) {
				WeChatCircleShare();
			} else {
				ToastFactory.getToast(context, "你未安装微信应用或者你的微信版本过低，请安装最新正式版微信！").show();
			}
		} else if (position == 2) {
			// 腾迅QQ
			if (Utils.isQQClientAvailable(context)) {
				QqShare();
			} else {
				ToastFactory.getToast(context, "你未安装QQ应用或者你的QQ版本过低，请安装最新正式版QQ！").show();
			}
		} else if (position == 3) {
			// 新浪微博
			SinaWeiboShare();
		} else if (position == 4) {
			// qq空间
			if (Utils.isQQClientAvailable(context)) {
				QzoneShare();
			} else {
				ToastFactory.getToast(context, "你未安装QQ应用或者你的QQ版本过低，请安装最新正式版QQ！")
						.show();
			}
		}
	}

	/**
	 * Sends a web-link card whose title, thumbnail and description come from the last
	 * initShareParam call.
	 */
	public void WeChatShare() {
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setThumb(image);
		web.setDescription(content);
		new ShareAction((Activity) context)
				.setPlatform(SHARE_MEDIA.WEIXIN)
				.withMedia(web)
				.setCallback(umShareListener)
				.share();
	}

	public void QqShare() {
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setThumb(image);
		web.setDescription(content);
		new ShareAction((Activity) context)
				.setPlatform(SHARE_MEDIA.QQ)
				.withMedia(web)
				.setCallback(umShareListener)
				.share();
	}

	public void SinaWeiboShare() {
		// Weibo gets the image plus composed text instead of the link card. For example, title
		// "A", app name "B" and url "u" give the text "A【B】u".
		String comeFromApp = context.getString(R.string.come_from_app);
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setThumb(image);
		web.setDescription(content);
		new ShareAction((Activity) context)
				.setPlatform(SHARE_MEDIA.SINA)
				.withMedia(image)
				.withText(title+ "【" + comeFromApp + "】" + url)
				.setCallback(umShareListener).share();
	}

	public void QzoneShare() {
		// The url is trimmed again here before it goes to Qzone.
		UMWeb web = new UMWeb(url.trim());
		web.setTitle(title);
		web.setThumb(image);
		web.setDescription(content);
		new ShareAction((Activity) context)
				.setPlatform(SHARE_MEDIA.QZONE)
				.withMedia(web)
				.setCallback(umShareListener)
				.share();
	}

	public void TencentWeiboShare() {
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setThumb(image);
		web.setDescription(content);
		new ShareAction((Activity) context)
				.withMedia(web)
				.setCallback(umShareListener)
				.share();
	}

	public void WeChatCircleShare() {
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setThumb(image);
		web.setDescription(content);
		new ShareAction((Activity) context)
				.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
				.withMedia(web)
				.setCallback(umShareListener)
				.share();
	}

	/**
	 * 初始化分享的参数
	 */
	public void initShareParam(String title, String content, String imgUrl, String url) {
		// Stores the share fields and builds the thumbnail from the image URL. The url is trimmed,
		// so a null url throws NullPointerException here.
		this.title = title;
		this.content = content;
		this.imgUrl = imgUrl;
		this.url = url.trim();
		// Logs the image URL with "***" appended, so an empty or whitespace URL shows up visibly
		// in the log.
		Log.e("获取分享图片", imgUrl + "***");
		image = new UMImage(context, imgUrl);
	}

	/**
	 * 初始化分享的参数
	 */
	public void initShareParam(String title, String content, Bitmap imgBitmap, String url) {
		// The Bitmap variant builds the thumbnail from the bitmap and stores the url without
		// trimming it.
		this.title = title;
		this.content = content;
		this.imgBitmap = imgBitmap;
		this.url = url;
		image = new UMImage(context, imgBitmap);
	}
}
