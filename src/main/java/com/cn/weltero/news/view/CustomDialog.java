package com.cn.weltero.news.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog in the given theme; its caller adds the content.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
