/*
 * Shows the user's "mine" screen: it reads the login flag, nickname, user ID and avatar URL from
 * SharePreferences, paints the header, and sends taps on the header and menu rows to other
 * activities, with history and collection open only to logged-in users. When the host activity is
 * created, it posts the stored token to a login-check endpoint; any reply code other than success
 * clears the login flag and resets the header to the logged-out look. onResume repaints the header
 * from preferences on each return, and onActivityResult handles result codes 0 and 1 from the
 * login screen. The version row fetches a JSON version file, compares dotted versions as numbers
 * and offers an APK download dialog. handleMessage stores third-party login data and then calls
 * onResume to repaint.
 */
package com.cn.weltero.news.fragment.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.weltero.news.R;
import com.cn.weltero.news.activity.user.SettingActivity;
import com.cn.weltero.news.activity.user.UserHistoricalRecordActivity;
import com.cn.weltero.news.activity.user.UserHtmlAboutActivity;
import com.cn.weltero.news.activity.user.UserLoginActivity;
import com.cn.weltero.news.activity.user.UserMineCollectActivity;
import com.cn.weltero.news.activity.user.UserSettingActivity;
import com.cn.weltero.news.activity.user.UserYiJianActivity;
import com.cn.weltero.news.base.BaseFragment;
import com.cn.weltero.news.utils.BaseUtil;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.CySDKUtil;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.UniversalImageLoadTool;
import com.cn.weltero.news.utils.XutilsRequestUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UserFragment extends BaseFragment implements Handler.Callback {
    /**
     * Message.what value that handleMessage acts on; any other value falls through and only
     * returns false.
     */
    private static final int MSG_LOGIN = 2;
    @BindView(R.id.author_head)
    ImageView authorHead;
    @BindView(R.id.author_name)
    TextView authorName;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.icon_head_relate)
    RelativeLayout icon_head_relate;
    /**
     * Mirrors the stored "isLogin" preference; onResume reloads it and the failed token check
     * clears it; it decides where taps on the header, history and collection rows lead.
     */
    private boolean isLogin = false;
    private String name = "";
    private String headPic = "";
    /**
     * Static, so nickname and id are shared by every instance of this fragment; onResume and
     * onActivityResult overwrite both.
     */
    public static String nickname = "";
    public static String id = "";
    private String phone = "";

    /**
     * Loaded from the "weixinLogin" preference in onResume; when true, onResume takes the avatar
     * and name from the "touxiang" and "nickname" keys instead of the normal profile fields.
     */
    public boolean isWXLogin = false;

    @Override
    public int initLayout() {
        return R.layout.user_fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // tvVersionNum is one of the fields bound in onCreateView, so this runs only after
        // binding.
        tvVersionNum.setText(BaseUtil.getVersionName(activity));
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Stores third-party login results carried in the message bundle, then repaints through
        // onResume.
        if (msg.what == MSG_LOGIN) {
            // pd is static, so this dismisses a dialog shared across instances, and only when it
            // is showing.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // 第三方登录成功，更新UI
            Bundle b = msg.getData();
            String userId = b.getString("userId");
            String userName = b.getString("userName");
            String userIcon = b.getString("userIcon");
            String user_token = b.getString("userToken");

            // The user is registered with the CySDKUtil helper, and the login flag, third-party
            // flag, ID and token are written so that the onResume call below sees a logged-in
            // user.
            CySDKUtil.ssLogin(activity, userId, userName, userIcon);
            SharePreferences.setUserHeadUrl(activity, userIcon);
            SharePreferences.setNickname(activity, userName);
            SharePreferences.setIsLoginApp(activity, "isLogin", true);
            SharePreferences.setIsThirdLogin(activity, true);
            SharePreferences.setUserId(activity, userId);
            SharePreferences.setToken(activity, user_token);

            // Profile fields are blanked and the birthday is set to the current time, so a
            // third-party account does not inherit values stored by an earlier account.
            SharePreferences.setTheName(activity, "");
            SharePreferences.setTheBirthday(activity, System.currentTimeMillis());
            SharePreferences.setTheCounty(activity, "");
            SharePreferences.setTheCity(activity, "");
            SharePreferences.setTheProvince(activity, "");
            SharePreferences.setTheAddress(activity, "");
            SharePreferences.setTheDuty(activity, "");
            SharePreferences.setTheUnit(activity, "");


            Bundle bundle = new Bundle();
            bundle.putString("userName", userName);
            bundle.putString("userIcon", userIcon);
            Intent mIntent = new Intent();
            mIntent.putExtras(bundle);

            // 回到我的页面
            onResume();
        }
        // Returning false from Handler.Callback lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Falls back to an empty token when none is stored; it is still posted.
        String token = (String) SharePreferences.getToken(activity, "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://u.portal.example/tybuc/userLoginAndRegister/islogin.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                Log.e("bnm", result);
                // An empty or null reply leaves the stored login state untouched.
                if (result == null || "".equals(result)) {
                    return;
                }
                JSONObject obj = new JSONObject(result);
                // A reply without a "code" key makes getString throw, so the callback exits before
                // any state changes.
                String code = obj.getString("code");
                // The code is compared case-insensitively. Success only rewrites the flag, because
                // onResume paints the logged-in header.
                if ("success".equalsIgnoreCase(code)) {

                    SharePreferences.setIsLoginApp(activity, "isLogin", true);
                } else {
                    SharePreferences.setIsLoginApp(activity, "isLogin", false);
                    isLogin = false;
                    // Same logged-out image and texts that onResume uses when the flag is false.
                    UniversalImageLoadTool.disCirclePlay("mipmap://2131492937", authorHead, R.mipmap.transparent_img, activity);
                    tvLogin.setText("立即登录");
                    authorName.setText("登录查看更多精彩");
                }
            }

            @Override
            public void getFailContent(String result) {
                // Kept in a field so onPause can cancel it if it is still showing.
                toast = Toast.makeText(activity, "网络异常,请稍候重试", Toast.LENGTH_SHORT);
                toast.show();
            }
        });

    }

    /**
     * The header opens profile settings when logged in; otherwise it opens the login screen for a
     * result with request code 0. onActivityResult switches on the result code, not this request
     * code.
     */
    @OnClick({R.id.icon_head_relate, R.id.my_lishijilu, R.id.mycollection, R.id.yijian, R.id.rl_setting, R.id.user_fragment_version, R.id.guanyu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_head_relate:
                if (isLogin) {
                    Intent intent = new Intent(activity, UserSettingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, UserLoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.guanyu:
                // The intent declared in this case is reused by later cases, because all switch
                // cases share one scope.
                Intent intent = new Intent(activity, UserHtmlAboutActivity.class);
                startActivity(intent);
                break;
            case R.id.my_lishijilu:
                if (isLogin) {
                    intent = new Intent(activity, UserHistoricalRecordActivity.class);
                    startActivity(intent);
                } else {
                    // Not logged in: a prompt whose confirm button leads to login.
                    showStartDialog("您尚未登录，请先登录");
                }
                break;
            case R.id.mycollection:
                if (isLogin) {
                    intent = new Intent(activity, UserMineCollectActivity.class);
                    startActivity(intent);
                } else {
                    showStartDialog("您尚未登录，请先登录");
                }
                break;
            case R.id.yijian:
                intent = new Intent(activity, UserYiJianActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_setting:
                intent = new Intent(activity, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.user_fragment_version:
                update();
                break;
        }
    }

    private void update() {
        // The reply must hold "msgBox" with "btn", a top-level "boxword", and an "Android" object
        // with "Android_boxtitle" and "Android_boxmsg"; getJSONObject and getString throw if any
        // key is missing. The failure callback is empty, so network errors give no feedback.
        XutilsRequestUtil.requestParamsData("https://u.portal.example/xtywapp/versions.json", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                JSONObject msgBox = obj.getJSONObject("msgBox");
                JSONObject androidObj = obj.getJSONObject("Android");
                // Android_boxtitle carries the server's dotted version string that is compared
                // against the installed one.
                String newVersion = androidObj.getString("Android_boxtitle");
                String currentVersion = BaseUtil.getVersionName(activity);
                //newVersion=1.0.1<currentVersion=1.1.0 不需要更新，反之要更新
                boolean update = hasUpdate(newVersion, currentVersion);
                if (update) {
                    // Button text comes from msgBox.btn, the title from boxword and the body from
                    // Android_boxmsg; confirming opens the fixed APK address.
                    showUpdateDialog(msgBox.getString("btn"), obj.getString("boxword"), androidObj.getString("Android_boxmsg"), "https://www.portal.example/images/app-xty.apk");
                } else {
                    Toast.makeText(getActivity(), "没有版本更新", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void getFailContent(String result) {

            }
        });
    }

    /**
     * Returns true only if newVersion is numerically higher at the first part that differs. For
     * "1.2" against "1.1.5", part 0 is 1 vs 1 and part 1 is 2 vs 1, so the result is true. For
     * "1.1.1" against "1.1", part 2 is 1 vs 0, so the result is true. For "1.1" against "1.1.5",
     * the loop ends after two equal parts and returns false, because extra parts that exist only
     * in currentVersion are never read. A non-numeric part throws NumberFormatException.
     */
    private boolean hasUpdate(String newVersion, String currentVersion) {
        String[] newVersions = newVersion.split("\\.");
        String[] currentVersions = currentVersion.split("\\.");
        // Part by part as numbers; a missing part counts as 0.
        for (int i = 0; i < newVersions.length; i++) {
            int newV = Integer.parseInt(newVersions[i]);
            int currentV = i < currentVersions.length ? Integer.parseInt(currentVersions[i]) : 0;
            if (newV != currentV) {
                return newV > currentV;
            }
        }
        return false;
    }

    public void showUpdateDialog(String btn, String title, String content, String url) {
        // Final so the button listeners can dismiss it; the layout is the same one used by the
        // login prompt.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.test_layout, null);
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setText(btn);
        TextView title_update = view.findViewById(R.id.title);
        title_update.setText(title);
        TextView tv_groupname = view.findViewById(R.id.tv_groupname);
        tv_groupname.setText(content);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // ACTION_VIEW on the URL lets the system choose an app, usually a browser, to
                // fetch the APK.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);

            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Holds the login prompt so repeated taps while it is showing do not stack dialogs; it is
     * reset to null when a button or onDestroy dismisses it.
     */
    AlertDialog toLoginDialog;
    private Toast toast;

    public void showStartDialog(String name) {
        // A new prompt is built only when none exists or the previous one is no longer showing.
        if (toLoginDialog == null || !toLoginDialog.isShowing()) {
            toLoginDialog = new AlertDialog.Builder(getActivity()).create();
            // show() runs before setContentView, so the dialog has already built its default
            // layout, which the inflated layout below then replaces.
            toLoginDialog.show();
            Window window = toLoginDialog.getWindow();
            LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.test_layout, null);
            window.setContentView(dialogLayout);
            TextView tv = (TextView) window.findViewById(R.id.tv_groupname);
            // The name parameter is the prompt text, not a user name.
            tv.setText(name);
            window.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Login opens with startActivity rather than for a result, so onActivityResult
                    // is not reached on this path, and the header refresh relies on onResume.
                    toLoginDialog.dismiss();
                    toLoginDialog = null;
                    Intent intent = new Intent(activity, UserLoginActivity.class);
                    startActivity(intent);
                }
            });
            window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toLoginDialog != null) {
                        if (toLoginDialog.isShowing()) {
                            toLoginDialog.dismiss();
                            toLoginDialog = null;
                        }
                    }

                }
            });
        }
    }

    @BindView(R.id.icon_user)
    LinearLayout iconUser;
    @BindView(R.id.my_lishijilu)
    RelativeLayout myLishijilu;
    @BindView(R.id.mycollection)
    RelativeLayout mycollection;
    @BindView(R.id.yijian)
    RelativeLayout yijian;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.user_fragment_version)
    RelativeLayout user_fragment_version;
    @BindView(R.id.tv_version_num)
    TextView tvVersionNum;
    @BindView(R.id.guanyu)
    RelativeLayout guanyu;


    /**
     * Only the result code is checked; the request code is ignored. A null data intent returns
     * early, which leaves repainting to onResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //这里是startActivityForResult方法的回传数据的方法
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case 0:

                // Result 0 is an account login: the name and ID come from preferences (name
                // default "新用户") and the avatar from the "userHead" extra.
                nickname = (String) SharePreferences.getNickname(activity, "新用户");
                id = (String) SharePreferences.getUserId(activity, "");
                // An empty nickname leaves the login text as it was.
                if (!TextUtils.isEmpty(nickname))
                    tvLogin.setText(nickname);
                authorName.setText("ID:" + id);
                headPic = data.getExtras().getString("userHead");
                UniversalImageLoadTool.disCirclePlay(headPic, authorHead, R.mipmap.transparent_img, activity);
                break;
            case 1:
                // Result 1 is a third-party login: name, icon and phone arrive as extras. Name and
                // icon are persisted and the third-party flags are set before the header is
                // painted.
                name = data.getExtras().getString("userName");
                headPic = data.getExtras().getString("userIcon");
                phone = data.getExtras().getString("phone");
                SharePreferences.setUserHeadUrl(activity, headPic);
                SharePreferences.setNickname(activity, name);
                isWXLogin = true;
                SharePreferences.setIsThirdLogin(activity, true);

                id = (String) SharePreferences.getUserId(activity, "");
                if (!TextUtils.isEmpty(name))
                    tvLogin.setText(name);
                authorName.setText("ID:" + id);
                UniversalImageLoadTool.disCirclePlay(headPic, authorHead, R.mipmap.transparent_img, activity);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a prompt that is still showing so it does not outlive its activity.
        if (toLoginDialog != null) {
            if (toLoginDialog.isShowing()) {
                toLoginDialog.dismiss();
                toLoginDialog = null;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both flags are reread on every resume, so changes written by other screens or by
        // handleMessage show up here.
        isLogin = (boolean) SharePreferences.getIsLoginApp(activity, "isLogin", false);
        isWXLogin = (boolean) SharePreferences.getIsLoginApp(activity, "weixinLogin", false);
        if (isLogin) {
            final String token = (String) SharePreferences.getToken(activity, "");
            RequestParams params = new RequestParams();
            params.addBodyParameter("token", token);
            String sessionId = (String) SharePreferences.get(activity, "sessionid", "");
            params.addBodyParameter("session_id", sessionId);
        } else {
            // Logged-out texts; the logged-out image is painted in the last branch below.
            tvLogin.setText("立即登录");
            authorName.setText("登录查看更多精彩");
        }
        if (isLogin) {//账号登录 第三方登录显示逻辑
            nickname = (String) SharePreferences.getNickname(activity, "新用户");
            id = (String) SharePreferences.getUserId(activity, "");
            if (!TextUtils.isEmpty(nickname))
                tvLogin.setText(nickname);
            authorName.setText("ID:" + id);
            // The first paint uses the current headPic field with the minehead1 placeholder; both
            // inner branches then reload the avatar from preferences and paint it again.
            UniversalImageLoadTool.disCirclePlay(headPic, authorHead, R.mipmap.minehead1, activity);
            if (isWXLogin) {
                id = (String) SharePreferences.getUserId(activity, "");
                authorName.setText("ID:" + id);
                // The avatar stored under "touxiang" wins; the stored head URL is used only when
                // that value is empty.
                headPic = (String) SharePreferences.get(getActivity(), "touxiang", "");
                if (TextUtils.isEmpty(headPic)) {

                    headPic = (String) SharePreferences.getUserHeadUrl(activity, "");
                }
                UniversalImageLoadTool.disCirclePlay(headPic, authorHead, R.mipmap.transparent_img, activity);
                name = (String) SharePreferences.get(getActivity(), "nickname", "新朋友");
                // Set even when empty, unlike the account branch, which keeps the old text for an
                // empty nickname.
                tvLogin.setText(name);
            } else {
                // Account login uses the default "新朋友" here, while the earlier read uses "新用户".
                nickname = (String) SharePreferences.getNickname(activity, "新朋友");
                id = (String) SharePreferences.getUserId(activity, "");
                if (!TextUtils.isEmpty(nickname))
                    tvLogin.setText(nickname);
                authorName.setText("ID:" + id);
                headPic = (String) SharePreferences.getUserHeadUrl(activity, "");

                UniversalImageLoadTool.disCirclePlay(headPic, authorHead, R.mipmap.transparent_img, activity);
            }
        } else {
            UniversalImageLoadTool.disCirclePlay("mipmap://2131492937", authorHead, R.mipmap.transparent_img, activity);

        }

    }

    /**
     * Static, so it is shared by every instance; handleMessage dismisses it when it is showing.
     */
    private static ProgressDialog pd;


    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending network-error toast so it does not appear over the next screen.
        if (toast != null) {
            toast.cancel();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills every @BindView field from the root view; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind call in onCreateView and clears the bound view fields once the view
        // is gone.
        unbinder.unbind();
    }
}
