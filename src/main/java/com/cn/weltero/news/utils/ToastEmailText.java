/*
 * Shows a short, centred custom toast built from the toast_email_text layout, with a side margin
 * of a tenth of the screen width on each side and an optional hint image. One lazily created
 * instance holds the most recent Toast so that toastCancel can dismiss it; each show call replaces
 * that reference.
 */
package com.cn.weltero.news.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.news.R;

public class ToastEmailText {

	private Toast toast;

	public static ToastEmailText mToastEmail;

	private ToastEmailText(){};

	public static ToastEmailText getToastEmail(){
		if(mToastEmail==null){
			mToastEmail=new ToastEmailText();
		}
		return mToastEmail;
	}

	/**
	 * 自定义样式Toast
	 */
	public void toastShowText(Context context,ViewGroup llToast,String TVToast){

		// With a non-null llToast, inflate attaches the layout to it and returns llToast itself,
		// and findViewById then searches its whole subtree.
		View layout =LayoutInflater.from(context).inflate(R.layout.toast_email_text, llToast);

		TextView textTosat= (TextView) layout.findViewById(R.id.textToast);
		ImageView iv_hint = (ImageView) layout.findViewById(R.id.iv_hint);
		RelativeLayout rl_toast= (RelativeLayout) layout.findViewById(R.id.rl_toast);
		RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) rl_toast.getLayoutParams();
		int width=ScreenUtil.getScreenWidth(context);
		// On a screen 1080 pixels wide, each margin is (int)(1080 * 0.1f) = 108 pixels.
		params.leftMargin=(int) (width*0.1f);
		params.rightMargin=(int) (width*0.1f);
		rl_toast.setLayoutParams(params);
		// Hiding the image leaves only the text; toastShowTextWithImg makes the image visible and
		// sets it from resId.
		iv_hint.setVisibility(View.GONE);
		textTosat.setText(TVToast);

		toast =new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * 自定义样式Toast
	 */
	public void toastShowTextWithImg(Context context,ViewGroup llToast,String TVToast,int resId){

		View layout =LayoutInflater.from(context).inflate(R.layout.toast_email_text, llToast);

		TextView textTosat= (TextView) layout.findViewById(R.id.textToast);
		ImageView iv_hint = (ImageView) layout.findViewById(R.id.iv_hint);
		RelativeLayout rl_toast= (RelativeLayout) layout.findViewById(R.id.rl_toast);
		RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) rl_toast.getLayoutParams();
		int width=ScreenUtil.getScreenWidth(context);
		params.leftMargin=(int) (width*0.1f);
		params.rightMargin=(int) (width*0.1f);
		rl_toast.setLayoutParams(params);
		iv_hint.setVisibility(View.VISIBLE);
		iv_hint.setImageResource(resId);
		textTosat.setText(TVToast);

		toast =new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * 取消toast显示
	 */
	public void toastCancel(){
		// Cancels only the last toast shown, because earlier ones were replaced in the field and
		// run out their own short duration.
		if(toast!=null){
			toast.cancel();
		}
	}
}
