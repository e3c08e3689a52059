/*
 * Binds a list of LiveDetailLiveBean entries into a RecyclerView, one row per bean. Each row uses
 * one inflated layout that holds four alternative containers: text only, one image on the right,
 * two images and three images. onCreateViewHolder inflates the row, and onBindViewHolder hands the
 * shared list and the position to the holder. The holder picks the container from the bean's image
 * count and hides the other three. Image sizes come from static dimensions on BaseActivity, which
 * must be set before the first bind.
 */
package com.cn.weltero.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.LiveDetailLiveBean;
import com.cn.weltero.news.utils.UniversalImageLoadTool;

import java.util.ArrayList;

public class LiveDetailLiveRecyclerViewAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, and getItemCount reads its current size, so the caller must
     * call the notify methods after changing the list.
     */
    private ArrayList<LiveDetailLiveBean> beans;
    /**
     * Passed to UniversalImageLoadTool on every image load in bindView.
     */
    private Context mContext;

    public LiveDetailLiveRecyclerViewAdapter(Context mContext, ArrayList<LiveDetailLiveBean> beans) {
        this.mContext = mContext;
        this.beans = beans;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the root's layout parameters are resolved against it.
        View view = mInflater.inflate(R.layout.activity_live_detail_live_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder and
        // there is a single view type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindView(beans, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Holds one row. The four field groups mirror the four containers in the row layout, and only
     * one group is visible at a time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        //文本item
        private LinearLayout layout_text;
        private TextView layout_text_time;
        private TextView layout_text_title;
        //右图item
        private LinearLayout layout_right_img;
        private TextView layout_right_img_time;
        private TextView layout_right_img_title;
        private ImageView layout_right_img_pic;
        //三图item
        private LinearLayout layout_three_img;
        private TextView layout_three_img_time;
        private TextView layout_three_img_title;
        private ImageView layout_three_img_pic1;
        private View layout_three_img_jg1;
        private ImageView layout_three_img_pic2;
        private View layout_three_img_jg2;
        private ImageView layout_three_img_pic3;
        //两图item
        private LinearLayout layout_two_img;
        private TextView layout_two_img_time;
        private TextView layout_two_img_title;
        private ImageView layout_two_img_pic1;
        private View layout_two_img_jg1;
        private ImageView layout_two_img_pic2;

        /**
         * Only keeps the row view; the child lookups happen in bindView instead.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }


        /**
         * Looks up every child view and resets the image sizes on each bind, then fills whichever
         * container matches the bean at position.
         */
        private void bindView(ArrayList<LiveDetailLiveBean> beans, int position) {
            //文本item
            layout_text = (LinearLayout) view.findViewById(R.id.layout_text);
            layout_text_time = (TextView) view.findViewById(R.id.layout_text_time);
            layout_text_title = (TextView) view.findViewById(R.id.layout_text_title);
            //右图item
            layout_right_img = (LinearLayout) view.findViewById(R.id.layout_right_img);
            layout_right_img_time = (TextView) view.findViewById(R.id.layout_right_img_time);
            layout_right_img_title = (TextView) view.findViewById(R.id.layout_right_img_title);
            layout_right_img_pic = (ImageView) view.findViewById(R.id.layout_right_img_pic);
            // The cast requires the picture's parent in the layout to be a LinearLayout.
            // getLayoutParams returns the object the view already holds, and setLayoutParams makes
            // the changed size take effect.
            LinearLayout.LayoutParams params_right_img = (LinearLayout.LayoutParams) layout_right_img_pic.getLayoutParams();
            params_right_img.width = BaseActivity.left_image_width;
            params_right_img.height = BaseActivity.left_image_height;
            layout_right_img_pic.setLayoutParams(params_right_img);
            //三图item
            layout_three_img = (LinearLayout) view.findViewById(R.id.layout_three_img);
            layout_three_img_time = (TextView) view.findViewById(R.id.layout_three_img_time);
            layout_three_img_title = (TextView) view.findViewById(R.id.layout_three_img_title);
            layout_three_img_pic1 = (ImageView) view.findViewById(R.id.layout_three_img_pic1);
            layout_three_img_pic2 = (ImageView) view.findViewById(R.id.layout_three_img_pic2);
            layout_three_img_pic3 = (ImageView) view.findViewById(R.id.layout_three_img_pic3);
            // The jg views are plain Views placed between the pictures, and they get their own
            // size from images_jg_image_width and images_jg_image_height.
            layout_three_img_jg1 = view.findViewById(R.id.layout_three_img_jg1);
            layout_three_img_jg2 = view.findViewById(R.id.layout_three_img_jg2);
            LinearLayout.LayoutParams params_three_img1 = (LinearLayout.LayoutParams) layout_three_img_pic1.getLayoutParams();
            params_three_img1.width = BaseActivity.images_image_width;
            params_three_img1.height = BaseActivity.images_image_height;
            layout_three_img_pic1.setLayoutParams(params_three_img1);
            LinearLayout.LayoutParams params_three_img2 = (LinearLayout.LayoutParams) layout_three_img_pic2.getLayoutParams();
            params_three_img2.width = BaseActivity.images_image_width;
            params_three_img2.height = BaseActivity.images_image_height;
            layout_three_img_pic2.setLayoutParams(params_three_img2);
            LinearLayout.LayoutParams params_three_img3 = (LinearLayout.LayoutParams) layout_three_img_pic3.getLayoutParams();
            params_three_img3.width = BaseActivity.images_image_width;
            params_three_img3.height = BaseActivity.images_image_height;
            layout_three_img_pic3.setLayoutParams(params_three_img3);
            LinearLayout.LayoutParams params_three_img_jg1 = (LinearLayout.LayoutParams) layout_three_img_jg1.getLayoutParams();
            params_three_img_jg1.width = BaseActivity.images_jg_image_width;
            params_three_img_jg1.height = BaseActivity.images_jg_image_height;
            layout_three_img_jg1.setLayoutParams(params_three_img_jg1);
            LinearLayout.LayoutParams params_three_img_jg2 = (LinearLayout.LayoutParams) layout_three_img_jg2.getLayoutParams();
            params_three_img_jg2.width = BaseActivity.images_jg_image_width;
            params_three_img_jg2.height = BaseActivity.images_jg_image_height;
            layout_three_img_jg2.setLayoutParams(params_three_img_jg2);
            //两图item
            layout_two_img = (LinearLayout) view.findViewById(R.id.layout_two_img);
            layout_two_img_time = (TextView) view.findViewById(R.id.layout_two_img_time);
            layout_two_img_title = (TextView) view.findViewById(R.id.layout_two_img_title);
            layout_two_img_pic1 = (ImageView) view.findViewById(R.id.layout_two_img_pic1);
            layout_two_img_pic2 = (ImageView) view.findViewById(R.id.layout_two_img_pic2);
            // The single gap between the two pictures is sized from two_image_jg_image_width and
            // two_image_jg_image_height.
            layout_two_img_jg1 = view.findViewById(R.id.layout_two_img_jg1);
            LinearLayout.LayoutParams params_two_img1 = (LinearLayout.LayoutParams) layout_two_img_pic1.getLayoutParams();
            params_two_img1.width = BaseActivity.two_image_width;
            params_two_img1.height = BaseActivity.two_image_height;
            layout_two_img_pic1.setLayoutParams(params_two_img1);
            LinearLayout.LayoutParams params_two_img2 = (LinearLayout.LayoutParams) layout_two_img_pic2.getLayoutParams();
            params_two_img2.width = BaseActivity.two_image_width;
            params_two_img2.height = BaseActivity.two_image_height;
            layout_two_img_pic2.setLayoutParams(params_two_img2);
            LinearLayout.LayoutParams params_two_img_jg1 = (LinearLayout.LayoutParams) layout_two_img_jg1.getLayoutParams();
            params_two_img_jg1.width = BaseActivity.two_image_jg_image_width;
            params_two_img_jg1.height = BaseActivity.two_image_jg_image_height;
            layout_two_img_jg1.setLayoutParams(params_two_img_jg1);


            LiveDetailLiveBean bean = beans.get(position);
            // No images, or a null image list, selects the text-only container. Each branch sets
            // the visibility of all four containers because a recycled holder may still show the
            // container from its previous bean.
            if (bean.getImages() == null || bean.getImages().size() == 0) {
                layout_text.setVisibility(View.VISIBLE);
                layout_right_img.setVisibility(View.GONE);
                layout_three_img.setVisibility(View.GONE);
                layout_two_img.setVisibility(View.GONE);
                layout_text_title.setText(bean.getContent());
                layout_text_time.setText(bean.getUpdatedate());
            } else {
                // One image goes to the right-hand picture. Two or three images fill that many
                // pictures in order, so images [a, b] put a in pic1 and b in pic2.
                if (bean.getImages().size() == 1) {
                    layout_text.setVisibility(View.GONE);
                    layout_right_img.setVisibility(View.VISIBLE);
                    layout_three_img.setVisibility(View.GONE);
                    layout_two_img.setVisibility(View.GONE);
                    layout_right_img_title.setText(bean.getContent());
                    layout_right_img_time.setText(bean.getUpdatedate());
                    // The loader receives the URL string, the target view and the context.
                    UniversalImageLoadTool.disPlay(bean.getImages().get(0), layout_right_img_pic, mContext);
                } else if (bean.getImages().size() == 2) {
                    layout_text.setVisibility(View.GONE);
                    layout_right_img.setVisibility(View.GONE);
                    layout_three_img.setVisibility(View.GONE);
                    layout_two_img.setVisibility(View.VISIBLE);
                    layout_two_img_time.setText(bean.getUpdatedate());
                    layout_two_img_title.setText(bean.getContent());
                    UniversalImageLoadTool.disPlay(bean.getImages().get(0), layout_two_img_pic1, mContext);
                    UniversalImageLoadTool.disPlay(bean.getImages().get(1), layout_two_img_pic2, mContext);
                } else if (bean.getImages().size() == 3) {
                    layout_text.setVisibility(View.GONE);
                    layout_right_img.setVisibility(View.GONE);
                    layout_three_img.setVisibility(View.VISIBLE);
                    layout_two_img.setVisibility(View.GONE);
                    layout_three_img_title.setText(bean.getContent());
                    layout_three_img_time.setText(bean.getUpdatedate());
                    UniversalImageLoadTool.disPlay(bean.getImages().get(0), layout_three_img_pic1, mContext);
                    UniversalImageLoadTool.disPlay(bean.getImages().get(1), layout_three_img_pic2, mContext);
                    UniversalImageLoadTool.disPlay(bean.getImages().get(2), layout_three_img_pic3, mContext);
                }
            }
        }
    }
}
