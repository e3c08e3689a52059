/*
 * Builds and runs a bottom share sheet for an activity: a row of five share targets plus three
 * rows of extra actions, each row a MyHorizontalScrollView2 fed by a HorizontalScrollViewAdapter2.
 * showPopupwindow(msg) must run before the window is shown, since it inflates the layout, decides
 * which action rows are visible and wires their clicks. initShareParam must run before any share
 * method, because those methods read the title, content, url and image fields it fills. Share-row
 * taps go through share(position) to the Umeng ShareAction calls, while action-row taps report a
 * key string to the registered SettingListener.
 */
package com.cn.weltero.news.umeng;

import android.app.Activity;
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

public class UmengSharePopupwindow2 extends PopupWindow {

	// 谷歌提供的 解析和生成 json字符串的工具类
	private Gson gson;

	/**
	 * Labels of the share row; index i here, shareIcons[i] and branch i of share(position) all
	 * describe the same target, so the three must change together.
	 */
	private static  String[] shareNames = new String[] {"微信", "朋友圈", "QQ",  "新浪微博", "QQ空间"};
	/**
	 * Second row; only index 1 reports a key ("changetextsize") when tapped.
	 */
	private static  String[] otherNames = new String[] {"收藏", "字体大小"};
	private static  String[] otherNameszy = new String[] {"收藏"};
	/**
	 * Fourth row; indices 0, 1 and 2 report "refresh", "openinbrowser" and "copy" to the listener.
	 */
	private static  String[] otherNameszt = new String[] {"刷新", "浏览器打开", "复制链接"};
	
	 private MyHorizontalScrollView2 mHorizontalScrollView,mHorizontalScrollView2,mHorizontalScrollView3,mHorizontalScrollView4;
     private HorizontalScrollViewAdapter2 mAdapter,mAdapter2,mAdapter3,mAdapter4;
     
	
	private LinearLayout grid_bg;
	private TextView btn_cancel;

	private View view_ge,view_bg;

	private UMImage image;
	private Bitmap imgBitmap;
	private String imgUrl;
	private SettingListener mSListener = null;
	/**
	 * Passed to the adapter together with shareNames and kept in the same order, so each label
	 * sits with its icon.
	 */
	private int[] shareIcons = new int[] {R.mipmap.detail_share_wechat,R.mipmap.detail_share_circle, R.mipmap.detail_share_qq,R.mipmap.detail_share_sina, R.mipmap.detail_share_qqzeon};
	
	private int[] otherIcons = new int[]{R.mipmap.detail_foot_collect_no,R.mipmap.detail_foot_collect_no};
	private int[] otherIconszy = new int[]{R.mipmap.detail_foot_collect_no};
	private int[] otherIconszt = new int[]{R.mipmap.detail_foot_collect_no,R.mipmap.detail_foot_collect_no,R.mipmap.detail_foot_collect_no};

	/**
	 * Set by initShareParam and read by every share method when it builds the shared content.
	 */
	private String title, content, url;
	/**
	 * Handed to each ShareAction as its callback, so it must be set before sharing for share
	 * results to reach the caller.
	 */
	private UMShareListener umShareListener;

	public void setUMShareListener(UMShareListener umShareListener) {
		this.umShareListener = umShareListener;
	}


	Activity context;

	LayoutInflater inflater;

	private List<String> image_lt;

	/**
	 * Only stores the activity and its inflater; no view exists until showPopupwindow builds one.
	 */
	public UmengSharePopupwindow2(Activity cxt) {
		context = cxt;
		inflater = LayoutInflater.from(cxt);
	}



	public void setOnSettingListener(SettingListener listener) {
		this.mSListener = listener;
	}

	/**
	 * 功能：显示窗口
	 * 
	 * @param msg 控制各行显示的模式
	 */
	public void showPopupwindow(String msg) {

		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
		// Inflated with a null root, so the popup's own width and height set below decide its
		// size.
		View view = inflater.inflate(
				R.layout.layout_umeng_share_layout2, null,
				false);

		mHorizontalScrollView = (MyHorizontalScrollView2) view.findViewById(R.id.id_horizontalScrollView);
		mHorizontalScrollView2 = (MyHorizontalScrollView2) view.findViewById(R.id.id_horizontalScrollView2);
		mHorizontalScrollView3 = (MyHorizontalScrollView2) view.findViewById(R.id.id_horizontalScrollView3);
		mHorizontalScrollView4 = (MyHorizontalScrollView2) view.findViewById(R.id.id_horizontalScrollView4);
		view_bg = view.findViewById(R.id.view_bg);
		
		// Returning true consumes the touch events that reach these three rows' own listeners, so
		// the views' own touch handling, such as scrolling, is skipped for those events; the share
		// row gets no such listener.
		mHorizontalScrollView2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		mHorizontalScrollView3.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		mHorizontalScrollView4.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		// Picks which action rows show for a mode. For example "visible" shows only the second row
		// among the action rows, and "zt_detail" shows the share row and the fourth row. Any other
		// msg, null included, changes no visibility and leaves the layout's own settings.
		if("gone".equals(msg)){
			mHorizontalScrollView2.setVisibility(View.GONE);
			mHorizontalScrollView3.setVisibility(View.GONE);
			mHorizontalScrollView4.setVisibility(View.GONE);
		}else if("visible".equals(msg)){
			mHorizontalScrollView2.setVisibility(View.VISIBLE);
			mHorizontalScrollView3.setVisibility(View.GONE);
			mHorizontalScrollView4.setVisibility(View.GONE);
		}else if("notextsize".equals(msg)){
			mHorizontalScrollView3.setVisibility(View.VISIBLE);
			mHorizontalScrollView2.setVisibility(View.GONE);
			mHorizontalScrollView4.setVisibility(View.GONE);
		}else if("zt_detail".equals(msg)){
			mHorizontalScrollView4.setVisibility(View.VISIBLE);
			mHorizontalScrollView.setVisibility(View.VISIBLE);
			mHorizontalScrollView2.setVisibility(View.GONE);
			mHorizontalScrollView3.setVisibility(View.GONE);
		}else if("lucky".equals(msg)){
			mHorizontalScrollView4.setVisibility(View.GONE);
			mHorizontalScrollView.setVisibility(View.VISIBLE);
			mHorizontalScrollView2.setVisibility(View.GONE);
			mHorizontalScrollView3.setVisibility(View.GONE);
		}
		// Tapping the background area reports an empty key and closes the popup, the same as the
		// cancel button.
		view_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSListener.onSetting("");
				dismiss();
			}
		});

		
		
				
                // The share row is wired first; its click handler calls share with the tapped
                // index.
                mAdapter = new HorizontalScrollViewAdapter2(context, shareNames,shareIcons);

                mHorizontalScrollView
                        .setCurrentImageChangeListener(new MyHorizontalScrollView2.CurrentImageChangeListener() {
                            @Override
                            public void onCurrentImgChanged(int position, View viewIndicator) {
                            }
                        });
                //添加点击事件
                mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView2.OnItemClickListener() {

					@Override
					public void onClick(View view, int position) {
						String userId = (String) SharePreferences.getUserId(context, "");
						
							// The share request starts before the window closes, and the listener
							// then gets an empty key.
							share(position);
							dismiss();
							mSListener.onSetting("");
						
					}
				});

                //设置适配器
                mHorizontalScrollView.initDatas(mAdapter);
                
                mAdapter2 = new HorizontalScrollViewAdapter2(context, otherNames,otherIcons);

                mHorizontalScrollView2
                        .setCurrentImageChangeListener(new MyHorizontalScrollView2.CurrentImageChangeListener() {
                            @Override
                            public void onCurrentImgChanged(int position, View viewIndicator) {

                            }
                        });
                //添加点击事件
                mHorizontalScrollView2.setOnItemClickListener(new MyHorizontalScrollView2.OnItemClickListener() {

					@Override
					public void onClick(View view, int position) {
						// Position 0 reports nothing and only closes the popup; position 1 asks
						// the listener to change the text size.
						if(position==0){
						}else if(position==1){
							mSListener.onSetting("changetextsize");
						}
						dismiss();
					}
				});

                //设置适配器
                mHorizontalScrollView2.initDatas(mAdapter2);
                
                mAdapter3 = new HorizontalScrollViewAdapter2(context, otherNameszy,otherIconszy);

                mHorizontalScrollView3
                        .setCurrentImageChangeListener(new MyHorizontalScrollView2.CurrentImageChangeListener() {
                            @Override
                            public void onCurrentImgChanged(int position, View viewIndicator) {

                            }
                        });
                //添加点击事件
                mHorizontalScrollView3.setOnItemClickListener(new MyHorizontalScrollView2.OnItemClickListener() {

					@Override
					public void onClick(View view, int position) {
						// The third row reports nothing to the listener; any tap only closes the
						// popup.
						dismiss();
					}
				});

                //设置适配器
                mHorizontalScrollView3.initDatas(mAdapter3);
                
                mAdapter4 = new HorizontalScrollViewAdapter2(context, otherNameszt,otherIconszt);

                mHorizontalScrollView4
                        .setCurrentImageChangeListener(new MyHorizontalScrollView2.CurrentImageChangeListener() {
                            @Override
                            public void onCurrentImgChanged(int position, View viewIndicator) {

                            }
                        });
                //添加点击事件
                mHorizontalScrollView4.setOnItemClickListener(new MyHorizontalScrollView2.OnItemClickListener() {

					@Override
					public void onClick(View view, int position) {
						// Indices beyond 2 fall through every branch and just close the popup.
						if(position==0){
							mSListener.onSetting("refresh");
						}else if(position==1){
							mSListener.onSetting("openinbrowser");
						}else if(position==2){
							mSListener.onSetting("copy");
						}
						dismiss();
					}
				});

                //设置适配器
                mHorizontalScrollView4.initDatas(mAdapter4);
		
		
		
		

		btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSListener.onSetting("");
				dismiss();
			}
		});

		// Full width, height fitted to the inflated rows, and focusable so the popup takes key
		// events such as Back.
		setContentView(view);// 导入布局
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 宽度
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 高度
		
		setFocusable(true);// 设置弹窗可获得焦点
		//设置动画
		this.setAnimationStyle(R.style.AnimBottom);
		

	}

	/**
	 * Maps a share-row index to a platform. WeChat and moments targets check for WeChat, and QQ
	 * and Qzone targets check for QQ, showing a toast instead of sharing when the app is missing.
	 * Index 3 (Weibo) has no install check, and indices outside 0 to 4 do nothing.
	 */
	public void share(int position) {
		if (position==0) {
			if (Utils.isWeixinAvilible(context)) {
				WeChatShare();
			} else {
				ToastFactory.getToast(context, "你未安装微信应用或者你的微信版本过低，请安装最新正式版微信！").show();

			}
		}else if(position==1){
			// 判断是否安装了微信客户端
			if (Utils.isWeixinAvilible(context)) {
				WeChatCircleShare();
			} else {
				ToastFactory.getToast(context, "你未安装微信应用或者你的微信版本过低，请安装最新正式版微信！").show();
			}
		}else if(position==2){
			if (Utils.isQQClientAvailable(context)) {
				QqShare();// qq好友分享
			} else {
				ToastFactory.getToast(context, "你未安装QQ应用或者你的QQ版本过低，请安装最新正式版QQ！").show();

			}
		}else if(position==3){
			SinaWeiboShare();
		}else if(position==4){
			// 判断是否安装了QQ客户端
			if (Utils.isQQClientAvailable(context)) {
				QzoneShare();
			} else {
				ToastFactory.getToast(context, "你未安装QQ应用或者你的QQ版本过低，请安装最新正式版QQ！").show();
			}
		}
	}

	/**
	 * Shares a web link card: url as the link, title, image as thumbnail and content as
	 * description, sent to the WeChat chat target.
	 */
	public void WeChatShare() {
		UMWeb web = new UMWeb(url);
		web.setTitle(title);// 标题
		web.setThumb(image); // 缩略图
		web.setDescription(content);// 描述
		new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
				.setCallback(umShareListener).share();
	}

	public void QqShare() {
		UMWeb web = new UMWeb(url);
		web.setTitle(title);// 标题
		web.setThumb(image); // 缩略图
		web.setDescription(content);// 描述
		new ShareAction(context).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
				.setCallback(umShareListener).share();
	}

	/**
	 * For Weibo the action sends the image plus a text line of title, the app-name string in 【】
	 * brackets, and url. For example title "A", that string "X" and url "u" give "A【X】u".
	 */
	public void SinaWeiboShare() {
		String comeFromApp = context.getString(R.string.come_from_app);
		UMWeb web = new UMWeb(url);
		web.setTitle(title);// 标题
		web.setThumb(image); // 缩略图
		web.setDescription(content);// 描述
		new ShareAction(context).setPlatform(SHARE_MEDIA.SINA).withMedia(image)
				.withText(title+"【"+comeFromApp+"】"+url).setCallback(umShareListener).share();
	}

	/**
	 * Same link card as the other targets, but posted to Qzone with the url trimmed again before
	 * use.
	 */
	public void QzoneShare() {
		UMWeb web = new UMWeb(url.trim());
		web.setTitle(title);// 标题
		web.setThumb(image); // 缩略图
		web.setDescription(content);// 描述
		new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
				.setCallback(umShareListener).share();
	}

	public void TencentWeiboShare() {
		UMWeb web = new UMWeb(url);
		web.setTitle(title);// 标题
		web.setThumb(image); // 缩略图
		web.setDescription(content);// 描述
		new ShareAction(context).withMedia(web).setCallback(umShareListener)
				.share();
	}

	/**
	 * Same link card as WeChatShare, sent to the WeChat moments target.
	 */
	public void WeChatCircleShare() {
		UMWeb web = new UMWeb(url);
		web.setTitle(title);//标题

		web.setThumb(image);  //缩略图
		web.setDescription(content);//描述
		new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
				.withMedia(web).setCallback(umShareListener).share();
	}

	/**
	 * Fills the share fields with fallbacks: a null or empty title or content becomes the app_name
	 * string, and url is stored trimmed only when non-empty, so otherwise the previous url stays
	 * (null if never set). For example ("", null, " ", " x ") gives title and content app_name,
	 * url "x" and the logo image, because the image URL is blank after trimming.
	 */
	public void initShareParam(String title,String content, String imgUrl, String url) {
		// 判断分享标题
		if (title != null && !"".equals(title)) {
			this.title = title;
		} else {
			this.title =context.getResources().getString(R.string.app_name);
		}// 判断消息内容
		if (content != null && !"".equals(content)) {
			this.content = content;
		} else {
			this.content =context.getResources().getString(R.string.app_name);
		}
		this.imgUrl = imgUrl;
		// 分享链接
		if (url != null && !"".equals(url)) {
			this.url = url.trim();
		}
		// 分享图标
		if (imgUrl == null || imgUrl.trim().isEmpty() || imgUrl.trim().equals("") ) {
			image = new UMImage(context,R.mipmap.logo_icon);
		}else{
			image = new UMImage(context, imgUrl);
		}
		
		// Logs the built image at error level, which shows up even when lower log levels are
		// filtered out.
		Log.e("获取分享图片",image+"***");
	}

	/**
	 * This overload stores its values as given, with no fallbacks, and builds the shared image
	 * from the bitmap.
	 */
	public void initShareParam(String title,String content, Bitmap imgBitmap, String url) {
		// imgUrl is left untouched here, so it still holds any value from an earlier call to the
		// other overload.
		this.title = title;
		this.content = content;
		this.imgBitmap = imgBitmap;
		this.url = url;
		image = new UMImage(context, imgBitmap);
	}

}
