/*
 * Shows a bottom popup with a grid of share targets, built from one of two layouts by the two
 * showPopupwindow overloads. Each overload fills the grid from UmengShareAdapter and sends a
 * tapped cell's position to share(), which maps it to a per-platform method that builds an Umeng
 * ShareAction. The order used here is 0 QQ, 1 WeChat, 2 Qzone, 3 Moments, 4 Weibo. initShareParam
 * must set the title, content, url and image before a cell is tapped.
 */
package com.cn.weltero.news.umeng;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cn.weltero.news.R;
import com.cn.weltero.news.utils.ToastFactory;
import com.cn.weltero.news.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class UmengSharePopupwindow extends PopupWindow {

	/**
	 * Kept as an Activity so it can be passed straight to ShareAction without a cast.
	 */
	Activity context;
	LayoutInflater inflater;
	private ImageView btn_cancel;

	private View view_bg;
	private View view_ge;
	private GridView gridView;

	private UMShareListener umShareListener;

	public void setUMShareListener (UMShareListener umShareListener) {
		this.umShareListener = umShareListener;
	}

	public UmengSharePopupwindow(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	private Bitmap imgBitmap;

	private String imgUrl;
	private UMImage image;

	private Gson gson;

	private String title, content, url;

	private LinearLayout grid_bg;

	/**
	 * Default layout: the background, the cancel button and grid taps all close the popup, and no
	 * settings callback is involved.
	 */
	public void showPopupwindow() {
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
		View view = inflater.inflate(R.layout.layout_umeng_share_layout_new, null);
		gridView = (GridView) view.findViewById(R.id.share_gridview);
		view_bg = view.findViewById(R.id.view_bg);

		view_bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// share() reads the tapped position by index, so the adapter's cell order must follow the
		// QQ, WeChat, Qzone, Moments, Weibo order.
		UmengShareAdapter adapter = new UmengShareAdapter(context);
		gridView.setAdapter(adapter);

		btn_cancel = (ImageView) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// Sets a fully transparent background (alpha 0), so only the inflated layout's own
		// backgrounds are visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);

		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Shares first and then dismisses, so the share action starts before the window
				// goes away.
				share(position);
				dismiss();
			}
		});
	}

	/**
	 * Inflates the zt layout and also looks up view_ge and grid_bg. Apart from that, it is wired
	 * the same way as the no-argument version.
	 */
	public void showPopupwindow(boolean isZt) {
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
		View view = inflater.inflate(R.layout.layout_zt_umeng_share_layout, null);
		gridView = (GridView) view.findViewById(R.id.share_gridview);
		view_bg = view.findViewById(R.id.view_bg);
		view_ge = view.findViewById(R.id.view_ge);

		view_bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		UmengShareAdapter adapter = new UmengShareAdapter(context);
		gridView.setAdapter(adapter);

		btn_cancel = (ImageView) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		grid_bg = (LinearLayout) view.findViewById(R.id.grid_bg);

		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);

		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				share(position);
				dismiss();
			}
		});
	}

	/**
	 * A tapped position outside 0 to 4 does nothing. The QQ, WeChat, Qzone and Moments targets
	 * each check for the installed client first and show a toast if it is missing.
	 */
	public void share(int position) {
		if (position == 0) {
			// 腾迅QQ
			if (Utils.isQQClientAvailable(context)) {
				QqShare();
			} else {
				ToastFactory.getToast(context,
						"你未安装QQ应用或者你的QQ版本过低，请安装最新正式版QQ！").show();
			}
		} else if (position == 1) {
			// 微信好友
			if (Utils.isWeixinAvilible(context)) {
				WeChatShare();
			} else {
				ToastFactory.getToast(context,
						"你未安装微信应用或者你的微信版本过低，请安装最新正式版微信！").show();
			}
		} else if (position == 2) {
			// qq空间
			if (Utils.isQQClientAvailable(context)) {
				QzoneShare();
			} else {
				ToastFactory.getToast(context,
						"你未安装QQ应用或者你的QQ版本过低，请安装最新正式版QQ！")
						.show();
			}
		} else if (position == 3) {
			// 微信朋友圈
			if (Utils.isWeixinAvilible(context)) {
				WeChatCircleShare();
			} else {
				ToastFactory.getToast(context, "你未安装微信应用或者你的微信版本过低，请安装最新正式版微信！").show();
			}
		} else if (position == 4) {
			// 新浪微博
			SinaWeiboShare();
		}
	}

	/**
	 * Builds a link card from url, title, content and image for WeChat friends.
	 */
	public void WeChatShare() {
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setThumb(image);
		web.setDescription(content);
		new ShareAction(context)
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
		new ShareAction(context)
				.setPlatform(SHARE_MEDIA.QQ)
				.withMedia(web)
				.setCallback(umShareListener)
				.share();
	}

	public void SinaWeiboShare() {
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setThumb(image);
		web.setDescription(content);
		// Weibo gets the image plus text joined with a full-width colon and no separator before
		// the url. For example, title "A", content "B" and url "u" give "A：Bu".
		new ShareAction(context)
				.setPlatform(SHARE_MEDIA.SINA)
				.withMedia(image)
				.withText(title+"："+content+url).setCallback(umShareListener).share();
	}

	public void QzoneShare() {
		UMWeb web = new UMWeb(url);
		// In this card the title slot carries content, so Qzone shows the same text as title and
		// description.
		web.setTitle(content);
		web.setThumb(image);
		web.setDescription(content);
		new ShareAction(context)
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
		new ShareAction(context)
				.withMedia(web)
				.setCallback(umShareListener)
				.share();
	}

	public void WeChatCircleShare() {
		UMWeb web = new UMWeb(url);
		// Moments cards also use content as their title.
		web.setTitle(content);
		web.setThumb(image);
		web.setDescription(content);
		new ShareAction(context)
				.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
				.withMedia(web)
				.setCallback(umShareListener)
				.share();
	}

	/**
	 * 初始化分享的参数
	 */
	public void initShareParam(String title, String content, String imgUrl, String url) {
		// Unlike the list popup, the url is stored without trimming.
		this.title = title;
		this.content = content;
		this.imgUrl = imgUrl;
		this.url = url;
		image = new UMImage(context, imgUrl);
	}

	/**
	 * 初始化分享的参数
	 */
	public void initShareParam(String title, String content, Bitmap imgBitmap, String url) {
		this.title = title;
		this.content = content;
		this.imgBitmap = imgBitmap;
		this.url = url;
		// The bitmap overload builds the thumbnail from imgBitmap instead of from a URL.
		image = new UMImage(context, imgBitmap);
	}
}
