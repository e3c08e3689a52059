/*
 * Keeps app settings in the private xtyw_sp preferences file: user type, font size, push and wifi
 * switches, selected and unselected channels, and video cache. Each named pair forwards to the
 * generic get and set with that file and its key. Those methods choose the typed SharedPreferences
 * call from the runtime class of the default or value.
 */
package com.cn.weltero.news.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 配置文件,有需要存储的，请写在这里，以标识区分
 * 
 */
public class SharedPreferenceUtils {

	/**
	 * Name of the file every accessor here uses; values saved under another name are not seen by
	 * these getters.
	 */
	public static final String SXZF_SP = "xtyw_sp";

	//保存用户类型
	public static final String USER_TYPE = "user_type";
	//保存字号
	public static final String FONT_SIZE = "font_size";
	//保存推送是否开启
	public static final String SXZF_PUSH = "push_allowed";
	//保存wifi下是否允许加载
	public static final String SXZF_WIFI_LOAD = "wifi_allowed";
	//保存选中的频道
	public static final String TITLE_SELECTED = "explore_title_selected";
	//保存视频缓存设置
	public static final String VIDEO_CACHE = "video_cache";
	//保存未选中的频道
	public static final String TITLE_UNSELECTED = "explore_title_unselected";

	public static void setUserType(Context context, Object object) {
		set(context, SXZF_SP, USER_TYPE, object);
	}
	public static Object getUserType(Context context, Object defaultObject) {
		return get(context, SXZF_SP, USER_TYPE, defaultObject);
	}

	/**
	 * For example, setFontSize(ctx, 2) stores an int, so getFontSize must be given an Integer
	 * default to read it back; a String default makes getString throw ClassCastException.
	 */
	public static void setFontSize(Context context, Object object) {
		set(context, SXZF_SP, FONT_SIZE, object);
	}
	public static Object getFontSize(Context context, Object defaultObject) {
		return get(context, SXZF_SP, FONT_SIZE, defaultObject);
	}

	public static void setPush(Context context, Object object) {
		set(context, SXZF_SP, SXZF_PUSH, object);
	}
	public static Object getPush(Context context, Object defaultObject) {
		return get(context, SXZF_SP, SXZF_PUSH, defaultObject);
	}

	public static void setWifiLoad(Context context, Object object) {
		set(context, SXZF_SP, SXZF_WIFI_LOAD, object);
	}
	public static Object getWifiLoad(Context context, Object defaultObject) {
		return get(context, SXZF_SP, SXZF_WIFI_LOAD, defaultObject);
	}

	public static void setTitleSelect(Context context, Object object) {
		set(context, SXZF_SP, TITLE_SELECTED, object);
	}
	public static Object getTitleSelect(Context context, Object defaultObject) {
		return get(context, SXZF_SP, TITLE_SELECTED, defaultObject);
	}

	public static void setVideoCache(Context context, Object object) {
		set(context, SXZF_SP, VIDEO_CACHE, object);
	}
	public static Object getVideoCache(Context context, Object defaultObject) {
		return get(context, SXZF_SP, VIDEO_CACHE, defaultObject);
	}

	public static void setTitleUnSelect(Context context, Object object) {
		set(context, SXZF_SP, TITLE_UNSELECTED, object);
	}
	public static Object getTitleUnSelect(Context context, Object defaultObject) {
		return get(context, SXZF_SP, TITLE_UNSELECTED, defaultObject);
	}

	/**
	 * The class of defaultObject chooses the getter, so it must be non-null. Here a stored value
	 * of another type is not caught, and its ClassCastException reaches the caller. A default of
	 * an unhandled class is returned without reading.
	 */
	public static Object get(Context context, String fileName, String key,
			Object defaultObject) {
		String type = defaultObject.getClass().getSimpleName();
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);

		if ("String".equals(type)) {
			return sp.getString(key, (String) defaultObject);
		} else if ("Integer".equals(type)) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if ("Boolean".equals(type)) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if ("Float".equals(type)) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if ("Long".equals(type)) {
			return sp.getLong(key, (Long) defaultObject);
		}

		return defaultObject;
	}

	/**
	 * A null value is skipped without touching the file, and an unhandled class commits an empty
	 * edit; commit writes synchronously on the calling thread.
	 */
	public static void set(Context context, String fileName, String key,
			Object object) {
		if (object != null) {
			String type = object.getClass().getSimpleName();
			SharedPreferences sp = context.getApplicationContext().getSharedPreferences(
					fileName, Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = sp.edit();
			if ("String".equals(type)) {
				editor.putString(key, (String) object);
			} else if ("Integer".equals(type)) {
				editor.putInt(key, (Integer) object);
			} else if ("Boolean".equals(type)) {
				editor.putBoolean(key, (Boolean) object);
			} else if ("Float".equals(type)) {
				editor.putFloat(key, (Float) object);
			} else if ("Long".equals(type)) {
				editor.putLong(key, (Long) object);
			}

			editor.commit();
		}
	}

}
