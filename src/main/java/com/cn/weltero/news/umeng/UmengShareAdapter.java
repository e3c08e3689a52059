/*
 * Supplies the five cells of a share grid. Each cell is inflated from one item layout and filled
 * from two parallel static arrays, so the position a click reports maps straight to one target.
 */
package com.cn.weltero.news.umeng;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.news.R;

/**
 * The cells of the grid share popup, in the order UmengSharePopupwindow.share(position) reads:
 * QQ, WeChat, Qzone, Moments, Sina Weibo.
 */
public class UmengShareAdapter extends BaseAdapter {

    /**
     * names and icons are parallel: index i of each describes the same cell. getCount reads only
     * names, so both arrays must keep the same length and order.
     */
    private static final String[] names = new String[] {"QQ", "微信", "QQ空间", "朋友圈", "新浪微博"};
    private static final int[] icons = new int[] {R.mipmap.detail_share_qq, R.mipmap.detail_share_wechat,
            R.mipmap.detail_share_qqzeon, R.mipmap.detail_share_circle, R.mipmap.detail_share_sina};

    private LayoutInflater inflater;

    public UmengShareAdapter(Activity context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when the grid offers one; its icon and label are always
        // overwritten, so it never keeps old content.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_index_share_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
        TextView name = (TextView) convertView.findViewById(R.id.share_item_tv);
        icon.setImageResource(icons[position]);
        name.setText(names[position]);
        return convertView;
    }
}
