/*
 * Runs the launch screen: onCreate reads the "welcome" preferences to tell a first launch from
 * later ones, asks the backend for the black-and-white switch and builds the view tree in
 * initView. A first launch shows a three-page ViewPager of guide fragments and stores "noFirst".
 * Later launches show an ad image and a skip control, load the ad through showPic and, after 3000
 * ms, call redirectTo unless the user skipped or opened the ad. redirectTo opens MainActivity or,
 * when the static message equals "UMeng", a screen described by the intent's data extra; isBlock,
 * isSkiped and link tie the click handlers, the timer and the ad response together.
 */
package com.cn.weltero.news.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.fragment.welcome.Fragment1;
import com.cn.weltero.news.fragment.welcome.Fragment2;
import com.cn.weltero.news.fragment.welcome.Fragment3;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.TasksCompletedView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
    /**
     * Result code a screen opened from the ad must return for onActivityResult to continue to
     * MainActivity; it is compared with resultCode, not the request code.
     */
    public static final int RESULT_CODE = 1;

    /**
     * Not assigned in this class; redirectTo opens a push target only when it equals "UMeng" and
     * otherwise goes to MainActivity.
     */
    public static String message = "";
    /**
     * Static copy of the stored launch marker, overwritten in onCreate from preferences; the value
     * "first" selects the guide pages in initView.
     */
    public static String flag = "first";

    private int mTotalProgress;
    private int mCurrentProgress;
    private ViewPager mVPActivity;
    private List<Fragment> mListFragment = new ArrayList<>();
    private Fragment1 mFragment1;
    private Fragment2 mFragment2;
    private Fragment3 mFragment3;
    private PagerAdapter mPgAdapter;
    private RelativeLayout welcome_other_rl;
    private TasksCompletedView mTasksView;
    /**
     * Inflated in onCreate and passed to setContentView only at the end of initView, so every
     * findViewById in initView runs on this detached tree.
     */
    View view;
    ImageView picView;

    /**
     * Set when the skip control is tapped, so the 3000 ms timer does not call redirectTo again
     * after the skip has already redirected.
     */
    private boolean isSkiped = false;
    SharedPreferences sharedPreferences = null;

    /**
     * Ad target filled in by showPic; it stays null until the ad response is parsed, and taps on
     * the image before then are ignored.
     */
    String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(this, R.layout.welcome_activity_splash, null);
        //沉浸式：隐藏虚拟按钮，布局延伸到状态栏和导航栏下方
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        sharedPreferences = getSharedPreferences("welcome", MODE_PRIVATE);// 获取配置文件，私有模式

        flag = sharedPreferences.getString("flag", "first");// 判断是否为首次启动，根据缓存来判断，清除缓存后又视为首次启动

        //获取黑白版开关，true为黑白，false为彩色
        getIsBlack();

        initView();
    }

    /**
     * Fetches the display switch and stores its isBlackWhiteEnable value as a string through
     * SharePreferences.setBlackFlag; a parse error is printed, and a failed request writes
     * nothing.
     */
    private void getIsBlack() {
        String url = "http://www.app-backend.example/xtywapp/version/heibai.json";
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String isBlackWhiteEnable = jsonObject.getString("isBlackWhiteEnable");
                    SharePreferences.setBlackFlag(WelcomeActivity.this, isBlackWhiteEnable);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getFailContent(String message) {

            }
        });
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        welcome_other_rl = (RelativeLayout) view.findViewById(R.id.welcome_other_rl);
        mTasksView = (TasksCompletedView) view.findViewById(R.id.my_tasks_view);
        mVPActivity = (ViewPager) view.findViewById(R.id.welcome_viewpage);
        picView = (ImageView) view.findViewById(R.id.welcome_image);
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No link yet (response not arrived, empty list or missing link key) means the tap
                // does nothing.
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                // Blocks the timer's redirect while the ad page is open; leaving the splash is
                // then up to onActivityResult or the skip control.
                isBlock = true;
                Intent intent;
                // Links ending in "json" open the native article screen and others a web page,
                // e.g. ".../a.json" goes to XinWenDetailActivity and ".../a.html" to
                // HtmlDetailActivity.
                if (link.endsWith("json")) {
                    intent = new Intent(WelcomeActivity.this, XinWenDetailActivity.class);
                } else {
                    intent = new Intent(WelcomeActivity.this, HtmlDetailActivity.class);
                }
                intent.putExtra("url", link);
                // Request code 0 is never checked; onActivityResult reacts to the result code
                // alone.
                startActivityForResult(intent, 0);
            }
        });

        // Every launch after the first shows the ad and the skip control instead of the guide
        // pager.
        if (!flag.equals("first")) {
            mVPActivity.setVisibility(View.GONE);
            welcome_other_rl.setVisibility(View.VISIBLE);

            mTotalProgress = 3000;
            mCurrentProgress = 0;
            mTasksView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSkiped = true;
                    try {
                        // The skip path ignores isBlock, so it still works after the ad page was
                        // opened and closed without RESULT_CODE.
                        redirectTo();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            showPic();

            // Waits 3000 ms, then, on the main thread as the clicks are, redirects only if the
            // user has neither skipped, opened the ad nor left the splash.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An interrupted sleep is only printed; the redirect check below still
                        // runs, just earlier.
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!isBlock && !isSkiped && !isFinishing()) {
                                    redirectTo();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }).start();

        } else {
            // Writes "noFirst" with a synchronous commit before the guide is shown, so the next
            // launch takes the ad branch even if the app is killed during the guide.
            SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
            editor.putString("flag", "noFirst");//修改第一次登录
            editor.commit();//提交修改后的数据
            mVPActivity.setVisibility(View.VISIBLE);
            welcome_other_rl.setVisibility(View.GONE);
            // The three guide fragments are added in display order; the adapter reads this list
            // directly.
            mFragment1 = new Fragment1();
            mFragment2 = new Fragment2();
            mFragment3 = new Fragment3();
            mListFragment.add(mFragment1);
            mListFragment.add(mFragment2);
            mListFragment.add(mFragment3);
            mPgAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            mVPActivity.setAdapter(mPgAdapter);
        }
        // Installs the tree only after each branch has chosen which of the pager and the ad layout
        // is visible.
        setContentView(view);
    }

    /**
     * Uses the first entry of list_datas: shows the first URL in its limgs array in picView
     * through Picasso and stores its link. An empty list returns before link is set, while an
     * empty limgs still stores link. A missing key throws JSONException, which is printed.
     */
    private void showPic() {
        String url = "http://www.app-backend.example/xtywapp/ad/kjgg/kjguanggao.json";
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String message) {
                try {
                    JSONObject object = new JSONObject(message);
                    JSONArray jsonArray = object.getJSONArray("list_datas");
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        return;
                    }
                    JSONObject itemObject = (JSONObject) jsonArray.get(0);
                    JSONArray limgs = itemObject.getJSONArray("limgs");
                    if (limgs != null && limgs.length() > 0) {
                        String pic = limgs.getString(0);
                        Picasso.with(WelcomeActivity.this).load(pic).into(picView);
                    }
                    link = itemObject.getString("link");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getFailContent(String message) {

            }
        });
    }

    /**
     * Set when the ad image is tapped and never cleared here, so once the ad has been opened the
     * timer path never redirects.
     */
    private boolean isBlock;

    /**
     * Chooses where the app goes next and finishes the splash. With message "UMeng" it parses the
     * data extra as JSON and switches on its type to pick the screen, passing url and, for most
     * types, listType and picture when present; otherwise MainActivity opens. Each key a case
     * reads must exist: a missing one throws JSONException to the caller, which prints it, and the
     * splash then stays open because finish is never reached.
     */
    private void redirectTo() throws JSONException {
        if (message.equals("UMeng")) {
            String data = getIntent().getStringExtra("data");
            JSONObject jsonObject = new JSONObject(data);
            String type = jsonObject.getString("type");
            String url = jsonObject.getString("url");
            switch (type) {
                case "shipin":
                    Intent intent = new Intent(WelcomeActivity.this, XinWenDetailActivity.class);
                    // Each pushed screen is started with FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", type);
                    intent.putExtra("url", url);
                    // listType is forwarded as listImgType only when non-empty; picture is
                    // forwarded under the same rule.
                    if (jsonObject.getString("listType") != null && !jsonObject.getString("listType").isEmpty()) {
                        intent.putExtra("listImgType", jsonObject.getString("listType"));
                    }
                    if (jsonObject.getString("picture") != null && !jsonObject.getString("picture").isEmpty()) {
                        intent.putExtra("picture", jsonObject.getString("picture"));
                    }
                    startActivity(intent);
                    break;
                case "zhibo":
                    Intent intent2 = new Intent(WelcomeActivity.this, HtmlDetailActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (url.contains(".html")) {
                        intent2.putExtra("url", url);
                    } else {
                        intent2.putExtra("url", url);
                    }
                    if (jsonObject.getString("picture") != null && !jsonObject.getString("picture").isEmpty()) {
                        intent2.putExtra("picture", jsonObject.getString("picture"));
                    }
                    intent2.putExtra("zhibo", "yes");
                    startActivity(intent2);
                    break;
                case "tuwen":
                    Intent intent3 = new Intent(WelcomeActivity.this, XinWenDetailActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent3.putExtra("type", type);
                    intent3.putExtra("url", url);
                    if (jsonObject.getString("listType") != null && !jsonObject.getString("listType").isEmpty()) {
                        intent3.putExtra("listImgType", jsonObject.getString("listType"));
                    }
                    if (jsonObject.getString("picture") != null && !jsonObject.getString("picture").isEmpty()) {
                        intent3.putExtra("picture", jsonObject.getString("picture"));
                    }
                    startActivity(intent3);
                    break;
                case "tuji":
                    // Gallery items open the image pager with the same extras as articles.
                    Intent intent4 = new Intent(WelcomeActivity.this, XinWenImagePagerActivity.class);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent4.putExtra("type", type);
                    intent4.putExtra("url", url);
                    if (jsonObject.getString("listType") != null && !jsonObject.getString("listType").isEmpty()) {
                        intent4.putExtra("listImgType", jsonObject.getString("listType"));
                    }
                    if (jsonObject.getString("picture") != null && !jsonObject.getString("picture").isEmpty()) {
                        intent4.putExtra("picture", jsonObject.getString("picture"));
                    }
                    startActivity(intent4);
                    break;
                case "wangye":
                    Intent intent5 = new Intent(WelcomeActivity.this, HtmlDetailActivity.class);
                    intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (url.contains(".html")) {
                        intent5.putExtra("url", url);
                    } else {
                        intent5.putExtra("url", url);
                    }
                    if (jsonObject.getString("picture") != null && !jsonObject.getString("picture").isEmpty()) {
                        intent5.putExtra("picture", jsonObject.getString("picture"));
                    }
                    intent5.putExtra("zhibo", "yes");
                    startActivity(intent5);
                    break;
                case "zhuanti":
                    // Topic items open a list screen and pass only url.
                    Intent intent6 = new Intent(WelcomeActivity.this, ZhuanTiListActivity.class);
                    intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent6.putExtra("url", url);
                    startActivity(intent6);
                    break;
                default:
                    // Any other type opens the article screen with an empty type value.
                    Intent intent7 = new Intent(WelcomeActivity.this, XinWenDetailActivity.class);
                    intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent7.putExtra("type", "");
                    intent7.putExtra("url", url);
                    if (jsonObject.getString("listType") != null && !jsonObject.getString("listType").isEmpty()) {
                        intent7.putExtra("listImgType", jsonObject.getString("listType"));
                    }
                    if (jsonObject.getString("picture") != null && !jsonObject.getString("picture").isEmpty()) {
                        intent7.putExtra("picture", jsonObject.getString("picture"));
                    }
                    startActivity(intent7);
                    break;
            }
            // Finishes once a case has started its screen, so Back does not return to the splash.
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted and only RESULT_CODE continues to MainActivity. Other
        // results keep the splash on screen, and because isBlock stays true the user must tap the
        // skip control to move on.
        if (resultCode == RESULT_CODE) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * viewPage适配器
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Serves the guide fragments by position from mListFragment; it is created only on a first
         * launch, when the list holds three entries.
         */
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragment.get(position);
        }

        @Override
        public int getCount() {
            return mListFragment.size();
        }
    }
}
