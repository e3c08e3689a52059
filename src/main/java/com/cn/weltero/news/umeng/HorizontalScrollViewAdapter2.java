/*
 * Supplies item views for a horizontal strip of share targets, pairing names[i] with icons[i]. It
 * mirrors the usual adapter methods but extends nothing, so a caller must call getView itself. The
 * count and items come from names.
 */
package com.cn.weltero.news.umeng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;

/**
 * 适配器
 */
public class HorizontalScrollViewAdapter2 {

	private Context mContext;
	private LayoutInflater mInflater;
	private int[] icons;
	private String[] names;

	public HorizontalScrollViewAdapter2(Context context,
										String[] names,
										int[] icons) {
		mContext = context;
		this.names = names;
		this.icons = icons;
		mInflater = LayoutInflater.from(context);

	}

	public int getCount() {
		return names.length;
	}

	public Object getItem(int position) {
		return names[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new view is inflated and sized once, and its holder is kept as the tag, so a reused
		// view skips both steps.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.activity_index_share_item, parent, false);
			holder.mImg = (ImageView) convertView
					.findViewById(R.id.id_index_gallery_item_image);
			holder.share_item_tv = (TextView) convertView.findViewById(R.id.share_item_tv);
			holder.lin_item = (LinearLayout) convertView.findViewById(R.id.lin_item);

			ViewGroup.LayoutParams large_image_param = holder.mImg.getLayoutParams();
			// The square icon side is 13/87 of BaseActivity.width. Multiplying first keeps
			// precision, for example 1080*13/87 = 14040/87 = 161.
			large_image_param.width = BaseActivity.width * 13 / 87;
			large_image_param.height = BaseActivity.width * 13 / 87;
			holder.mImg.setLayoutParams(large_image_param);

			ViewGroup.LayoutParams lin_item = holder.lin_item.getLayoutParams();
			lin_item.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			lin_item.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.lin_item.setLayoutParams(lin_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions past the end of icons get no image or text, so a reused view keeps its earlier
		// contents.
		if (position < icons.length) {
			holder.mImg.setImageResource(icons[position]);
			holder.share_item_tv.setText(names[position]);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView mImg;
		TextView share_item_tv;
		LinearLayout lin_item;
	}

}
