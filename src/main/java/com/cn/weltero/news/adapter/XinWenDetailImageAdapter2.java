/*
 * Pages a ViewPager through full-screen images, and adds one extra last page with a grid of
 * recommended galleries when a non-empty recommendation list is given. getCount decides whether
 * that page exists, and instantiateItem builds either the grid page or an image page with a touch
 * listener. On an image page, a short tap closes the activity and a long still press opens a
 * bottom popup whose save action downloads the image. The popup dims the activity window through
 * setAlpha and restores it when dismissed. The touch state lives in adapter fields, so every
 * page's listener updates the same values.
 */
package com.cn.weltero.news.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.news.R;
import com.cn.weltero.news.bean.XinWenListViewBean;
import com.cn.weltero.news.utils.ImageDownloadUtils;
import com.cn.weltero.news.utils.UniversalImageLoadTool;
import com.cn.weltero.news.view.OtherGridView;
import com.cn.weltero.news.view.ViewPager1;
import com.cn.weltero.news.view.imageshow.TouchImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class XinWenDetailImageAdapter2 extends PagerAdapter {

    LayoutInflater inflater = null;
    Activity context;
    /**
     * full_image and retry point at the views of the page instantiated most recently, because each
     * call to instantiateItem overwrites them.
     */
    TouchImageView full_image;
    TextView retry;
    ArrayList<String> imgsUrl;
    private PopupWindow saveDialog;
    // 计算时间
    private long start_time;
    private long end_time;
    private boolean isClick;
    private float start_x;
    private float start_y;

    // 推荐图集列表，非空时在最后多出一页显示
    private List<XinWenListViewBean> rlvcs;
    /**
     * Both the grid and its adapter are replaced each time the recommendation page is
     * instantiated.
     */
    private OtherGridView otherGridView;
    private XinWenTuJiTuiJianAdapter adapter;


    /**
     * Without a recommendation list rlvcs stays null, so getCount adds no extra grid page.
     */
    public XinWenDetailImageAdapter2(Activity context, ArrayList<String> imgsUrl) {
        this.context = context;
        this.imgsUrl = imgsUrl;
        this.rlvcs = null;
        inflater = LayoutInflater.from(context);
    }

    public XinWenDetailImageAdapter2(Activity context, ArrayList<String> imgsUrl, List<XinWenListViewBean> rlvcs) {
        this.context = context;
        this.imgsUrl = imgsUrl;
        this.rlvcs = rlvcs;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The container must be a ViewPager1, because mCurrentView is pointed at the
        // TouchImageView of the page that has just become the primary one.
        super.setPrimaryItem(container, position, object);
        ((ViewPager1) container).mCurrentView = (TouchImageView) ((View) object).findViewById(R.id.full_image);
    }

    @Override
    public int getCount() {
        // With 5 image urls and 3 recommendations the pager has 6 pages: positions 0 to 4 are
        // images and position 5 is the grid. With no recommendations it has 5 pages, and a null
        // url list gives 0 pages either way.
        if (rlvcs != null && rlvcs.size() != 0) {
            return imgsUrl != null ? imgsUrl.size() + 1 : 0;
        } else {
            return imgsUrl != null ? imgsUrl.size() : 0;
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, which instantiateItem returns, so identity is
        // enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Position imgsUrl.size() can only be reached when getCount added the extra page, so this
        // branch runs only for a non-empty rlvcs.
        if (position == imgsUrl.size()) {
            View view = LayoutInflater.from(context).inflate(R.layout.details_imageshow_item2, null);
            otherGridView = (OtherGridView) view.findViewById(R.id.otherGridView);
            // The grid adapter gets the full recommendation list and itself caps the display at
            // six entries.
            adapter = new XinWenTuJiTuiJianAdapter(context, rlvcs);
            otherGridView.setAdapter(adapter);
            otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
            ((ViewPager) container).addView(view);
            return view;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.details_imageshow_item, null);
        full_image = (TouchImageView) view.findViewById(R.id.full_image);
        full_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press duration picks the action of a press that stayed in place with one
                // finger. For example, 800 ms opens the save popup, while 200 ms counts as a tap
                // and closes the activity. A pan or pinch does neither.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:// 记录按下的起点时间
                        start_time = System.currentTimeMillis();
                        start_x = event.getX();
                        start_y = event.getY();
                        isClick = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The slop comes from the system and is scaled for screen density. Moving
                        // beyond it on either axis during the press cancels the tap or long-press
                        // reading.
                        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
                        if (Math.abs(event.getX() - start_x) > slop || Math.abs(event.getY() - start_y) > slop) {
                            isClick = false;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger means a pinch, so that press never counts as a tap or
                        // long press.
                        isClick = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        end_time = System.currentTimeMillis();
                        // A press that moved or used two fingers ends here with no action.
                        if (!isClick) {
                            break;
                        }
                        if ((end_time - start_time) > 500) {// 大于0.5秒弹出保存图片
                            // saveImgPopUpWindow has to run first because it creates saveDialog,
                            // which is shown two lines later. The 0.7 dimming is undone by the
                            // popup's dismiss listener.
                            saveImgPopUpWindow(position);
                            setAlpha(0.7f);
                            saveDialog.showAtLocation(context.getWindow().getDecorView(),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                        } else {// 否则视为单击，返回上一级
                            context.finish();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the TouchImageView still gets it
                // for its own panning and zooming.
                return false;
            }


        });
        retry = (TextView) view.findViewById(R.id.retry);
        // Here position is always below imgsUrl.size(), so the url lookup stays in range.
        UniversalImageLoadTool.disPlay(imgsUrl.get(position), full_image, context);
        ((ViewPager) container).addView(view);
        return view;

    }

    /**
     * Removes exactly the root view that instantiateItem added and returned for this page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

    }

    /**
     * 自定义popupWindow
     */
    public void saveImgPopUpWindow(final int position) {
        // A new popup is built on every long press, and each one captures that press's page
        // position for saving.
        View root = context.getLayoutInflater().inflate(R.layout.dialog_save_img, null);
        // The popup spans the full display width, sits at the bottom and takes the height its
        // content needs.
        saveDialog = new PopupWindow(root, context.getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView saveImg = (TextView) root.findViewById(R.id.saveImg);
        TextView cancle = (TextView) root.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });
        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImg(position);
                saveDialog.dismiss();
            }
        });
        // Focus, outside touch and a background drawable together let a touch outside close the
        // popup, which then fires the dismiss listener that restores the window alpha.
        saveDialog.setFocusable(true);
        saveDialog.setOutsideTouchable(true);
        saveDialog.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        saveDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
    }

    /**
     * 保存当前图片
     */
    public void saveImg(int position) {
        // Each file is named after the current time in milliseconds, and the result is reported to
        // the callback below.
        ImageDownloadUtils.DownLoadFile(imgsUrl.get(position),
                "/sdcard/zxs/pic/" + System.currentTimeMillis() + ".jpg", callback);
    }

    /**
     * 设置pop响应后主界面的透明度
     */
    public void setAlpha(float f) {
        // Changes the alpha of the whole activity window. It is 0.7 while the save popup is open
        // and 1 again once it closes.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = f;
        context.getWindow().setAttributes(lp);
    }

    /**
     * 图片保存监听返回接口
     */
    Callback.CommonCallback<File> callback = new Callback.CommonCallback<File>() {
        @Override
        public void onSuccess(File result) {
            // The scan request carries the downloaded file's Uri as its data.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(result));
            context.sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            // Success and failure both clear isClick, so no stale press state remains after a
            // save.
            isClick = false;
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            isClick = false;
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
        }
    };


}
