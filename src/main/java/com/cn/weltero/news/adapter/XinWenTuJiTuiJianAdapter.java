/*
 * Supplies the recommended-gallery grid shown on the last page of the image pager, showing a
 * picture and title for each of up to six entries. getCount limits the grid to that many entries.
 * getView inflates a row, sizes its picture from the screen width in BaseActivity.width, and loads
 * the image with a placeholder. setRemove marks a position and remove deletes that entry, and both
 * refresh the grid.
 */
package com.cn.weltero.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.XinWenListViewBean;
import com.cn.weltero.news.utils.UniversalImageLoadTool;

import java.util.List;

public class XinWenTuJiTuiJianAdapter extends BaseAdapter {
  private Context context;
  public List<XinWenListViewBean> tuiJianList;
  private ImageView img_item;
  private TextView item_text;
   boolean isVisible = true;
  /**
   * -1 means no entry is marked for removal.
   */
  public int remove_position = -1;

  public XinWenTuJiTuiJianAdapter(Context context, List<XinWenListViewBean> tuiJianList) {
    this.context = context;
    this.tuiJianList = tuiJianList;
  }

  @Override
  public int getCount() {

    if (null!=tuiJianList&&tuiJianList.size()>6){
      // At most six entries are shown: a list of 10 gives 6, and a list of 4 gives 4.
      return 6;
    }
    return (null == tuiJianList ? 0 : tuiJianList.size());
  }

  @Override
  public XinWenListViewBean getItem(int position) {
    if (null != tuiJianList && tuiJianList.size() != 0) {
      return tuiJianList.get(position);
    }
    // Returns null for a null or empty list. getView is never asked for an item then, because the
    // count is 0.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position,View convertView, ViewGroup parent) {
    // A fresh row is inflated on every call, and convertView is not reused.
    View view = LayoutInflater.from(context).inflate(R.layout.xinwen_img_more_tuijian_item,
        null);
    item_text = (TextView) view.findViewById(R.id.text_item);
    img_item = (ImageView) view.findViewById(R.id.img_item);
    ViewGroup.LayoutParams zb_image_param = img_item.getLayoutParams();
    // Two columns share the screen width minus 100 px, with a 3:2 picture. For a width of 1080
    // that is 490 px wide and 980 / 3 = 326 px high.
    zb_image_param.width = (BaseActivity.width -100)/2;
    zb_image_param.height = zb_image_param.width*2/3;
    img_item.setLayoutParams(zb_image_param);

    XinWenListViewBean item = getItem(position);

    item_text.setText(item.getTitle());
    UniversalImageLoadTool.disPlay(item.getPicture(), img_item, context, R.drawable.umeng_socialize_share_music);
    return view;
  }


  public void setRemove(int position) {
    remove_position = position;
    notifyDataSetChanged();
  }

  public void remove() {
    // Needs an earlier setRemove call, since the -1 sentinel is not a valid list index. The mark
    // is then cleared and the grid refreshed.
    tuiJianList.remove(remove_position);
    remove_position = -1;
    notifyDataSetChanged();
  }

  public boolean isVisible() {
    // Only stored and read here, and nothing in this adapter changes its output based on the flag.
    return isVisible;
  }

  public void setVisible(boolean visible) {
    isVisible = visible;
  }
}
