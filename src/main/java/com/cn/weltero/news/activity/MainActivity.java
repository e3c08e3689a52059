/*
 * Runs the app's main screen: four fragments share one container and a bottom RadioGroup picks
 * which one is visible. onCreate must build the fragment list before initView, because initView
 * ends by calling selectedHome, which reads list positions 0 to 3. Each tab switch stops all
 * JCVideoPlayer playback, then commits one transaction that adds the chosen fragment on first use,
 * shows it and hides the other three. A privacy dialog is shown until the agree button stores the
 * "yinsi" flag in the "welcome" preferences; declining finishes the activity.
 */
package com.cn.weltero.news.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.fragment.main.CollectFragment;
import com.cn.weltero.news.fragment.main.HomeFragment;
import com.cn.weltero.news.fragment.main.UserFragment;
import com.cn.weltero.news.fragment.main.VideoFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;

public class MainActivity extends BaseActivity {
    @BindView(R.id.rg_main_foot)
    RadioGroup rg_main_foot;
    /**
     * Positions are fixed by addFragmentData: 0 home, 1 video, 2 collect, 3 user. The selected*
     * methods and onStop depend on this order, and onStop casts position 1 to VideoFragment.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private FragmentManager fm;
    /**
     * Replaced by a fresh transaction on every tab switch, so it only ever holds the most recent
     * one.
     */
    private FragmentTransaction ft;
    /**
     * Time of the back press that last showed the exit toast. It starts at 0, so the first back
     * press always shows the toast.
     */
    private long mExitTime;
    private SharedPreferences sp = null;
    private Dialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Has to come before initView, because selectedHome indexes mFragments.
        addFragmentData();
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it uses rg_main_foot.
        initView();
        sp = getSharedPreferences("welcome", MODE_PRIVATE);
        // Defaults to false when the key has never been written, so the dialog appears on every
        // launch until the agree button stores true.
        boolean yinsi = sp.getBoolean("yinsi", false);
        if (!yinsi) {
            showYinSi();
        }
    }

    private void showYinSi() {
        // The dialog is built only once; later calls just show it again if it is hidden.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.style_dialog);
            dialog.setContentView(getView());
            // Back and outside touches cannot close the dialog, so the only cancel path is the
            // cancel button's dialog.cancel(), which fires this listener and finishes the
            // activity.
            dialog.setCancelable(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialog_animation);
            window.getDecorView().setPadding(10, 0, 10, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is the screen width minus 40, so a 1080-pixel screen gives a 1040-pixel
            // dialog. The height follows the content.
            lp.width = DensityUtil.getScreenWidth() - 40;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private View getView() {
        View view = View.inflate(this, R.layout.layout_yinsi, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_yinsi);
        // Without a LinkMovementMethod, links inside the privacy text would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes the flag synchronously, so it is stored before the dialog
                // closes, and the next onCreate skips the dialog.
                sp.edit().putBoolean("yinsi",true).commit();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    // cancel() is used rather than dismiss() so that the OnCancelListener runs and
                    // the activity closes.
                    dialog.cancel();
                }
            }
        });
        return view;
    }


    private void initView() {
        fm = this.getSupportFragmentManager();
        rg_main_foot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                // Paints the checked button in the theme colour and every other button in the
                // normal colour. Every child must be a RadioButton or the cast fails.
                int nChildCount = group.getChildCount();
                for (int i = 0; i < nChildCount; i++) {
                    RadioButton rgo = (RadioButton) group.getChildAt(i);
                    if (rgo.getId() != checkedId) {
                        rgo.setTextColor(getResources().getColor(R.color.home_foot_text_normal));
                    } else {
                        rgo.setTextColor(getResources().getColor(R.color.app_theme_color));
                    }
                }

                // Tab ids map to list positions: home 0, video 1, collect 2, user 3.
                switch (checkedId) {
                    case R.id.radio_main_foot_home:
                        // 第一个界面
                        selectedHome();
                        break;
                    case R.id.radio_main_foot_collect:
                        // 第三个界面
                        selectedCollect();
                        break;
                    case R.id.radio_main_foot_user:
                        // 第四个界面
                        selectedUser();
                        break;
                    case R.id.radio_main_foot_video:
                        //第二个界面
                        selectedVideo();
                        break;
                    default:
                        break;
                }
            }
        });
        // Calls the method directly to show the home fragment at start; the change listener does
        // not run here.
        selectedHome();// 默认选择了第一个UI
    }

    protected void addFragmentData() {
        mFragments.add(new HomeFragment());
        mFragments.add(new VideoFragment());
        mFragments.add(new CollectFragment());
        mFragments.add(new UserFragment());
    }

    private void selectedHome() {
        // Stops any playing video before the visible tab changes.
        JCVideoPlayer.releaseAllVideos();
        ft = fm.beginTransaction();
        // The fragment is added only the first time. Later switches only toggle visibility, so
        // each fragment keeps its views and state.
        if (!(mFragments.get(0).isAdded())) {
            ft.add(R.id.frame_container, mFragments.get(0));
        }
        ft.show(mFragments.get(0));
        ft.hide(mFragments.get(1));
        ft.hide(mFragments.get(2));
        ft.hide(mFragments.get(3));
        ft.commit();
    }

    private void selectedVideo() {
        JCVideoPlayer.releaseAllVideos();
        ft = fm.beginTransaction();
        if (!(mFragments.get(1).isAdded())) {
            ft.add(R.id.frame_container, mFragments.get(1));
        }
        ft.hide(mFragments.get(0));
        ft.show(mFragments.get(1));
        ft.hide(mFragments.get(2));
        ft.hide(mFragments.get(3));
        ft.commit();
    }

    private void selectedCollect() {
        JCVideoPlayer.releaseAllVideos();
        ft = fm.beginTransaction();
        if (!(mFragments.get(2).isAdded())) {
            ft.add(R.id.frame_container, mFragments.get(2));
        }
        ft.hide(mFragments.get(0));
        ft.hide(mFragments.get(1));
        ft.show(mFragments.get(2));
        ft.hide(mFragments.get(3));
        ft.commit();
    }

    private void selectedUser() {
        JCVideoPlayer.releaseAllVideos();
        ft = fm.beginTransaction();
        if (!(mFragments.get(3).isAdded())) {
            ft.add(R.id.frame_container, mFragments.get(3));
        }
        ft.hide(mFragments.get(0));
        ft.hide(mFragments.get(1));
        ft.hide(mFragments.get(2));
        ft.show(mFragments.get(3));
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit. For example, a press at 10000 with mExitTime 0
            // gives a gap above 2000, so the toast shows and mExitTime becomes 10000. A second
            // press at 11500 gives a gap of 1500 and the activity finishes.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次，退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key is consumed and does nothing.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void recreate() {
        // Removes all four fragments before recreating, so the saved fragment state does not bring
        // these instances back next to the new ones that addFragmentData creates.
        // commitAllowingStateLoss lets the removal commit even after state has been saved.
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment mFragment : mFragments) {
            mFragmentTransaction.remove(mFragment);
        }
        mFragmentTransaction.commitAllowingStateLoss();
        super.recreate();
        // No enter animation; R.anim.alpha_animation plays as the exit animation.
        overridePendingTransition(0, R.anim.alpha_animation);
    }

    @Override
    protected void onStop() {
        // Asks the video fragment to release its player whenever the activity stops.
        super.onStop();
        ((VideoFragment) (mFragments.get(1))).releaseVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any remaining JCVideoPlayer instances when the activity is destroyed.
        JCVideoPlayer.releaseAllVideos();
    }
}
