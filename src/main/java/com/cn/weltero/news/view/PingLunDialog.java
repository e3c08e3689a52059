/*
 * Builds a comment entry dialog anchored to the bottom of the screen and sends its text either to
 * the app's own comment endpoint through XutilsRequestUtil or, as a reply, through the Cyan SDK.
 * All state is static: a constructor stores the activity, topic id, type flag, screen size and
 * listener, and showChangeDialog and the other static methods read them afterwards, so a
 * constructor must run first. The submit button rechecks the stored login token, closes the
 * dialog, strips emoji and dispatches on type: 0 goes to commitComment, 1 to replyComment, and any
 * other value sends nothing. A keyboard listener registered after each show records the keyboard
 * height, which sets the vertical offset of the next dialog.
 */
package com.cn.weltero.news.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.news.R;
import com.cn.weltero.news.listener.softKeyBoard.SoftKeyBoardListener;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.ToastFactory;
import com.cn.weltero.news.utils.Utils;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PingLunDialog {
    /**
     * 多类型标志
     */
    public static int type;
    /**
     * Parent comment id that replyComment passes to the Cyan SDK; only the first constructor
     * assigns it.
     */
    public static long commentId;
    private static Activity mContext;
    /**
     * Topic id under which replyComment submits to the Cyan SDK.
     */
    private static long mTopic_id;
    /**
     * 获取键盘顶部坐标
     */
    private static int screenKeyBoard_height;
    /**
     * Read from the default display in each constructor; screenWidth sets both the content view
     * width and the window width of the dialog.
     */
    private static int screenWidth;
    private static int screenHeight;
    public static TextView btn_cancel;
    public static TextView btn_change;
    /**
     * Login token from SharePreferences; it is reread on every submit click and sent as the token
     * body field by commitComment.
     */
    private static String token;
    private static EditText et_text;
    private static String strComment;
    /**
     * 搜狐畅言参数接口
     */
    private static CyanSdk sdk;
    /**
     * Notified only after commitComment gets a response whose code is success.
     */
    private static PriorityListener listener;
    /**
     * Created during static initialization, so it is bound to the looper of the thread that first
     * loads this class.
     */
    private static Handler mControlHandler = new Handler();
    /**
     * 评论参数
     */
    public static String ownerid;
    /**
     * ownerid, ownername, author and createTime are posted as body parameters by commitComment and
     * are assigned only by the second constructor.
     */
    public static String ownername;
    public static String author;
    public static String createTime;
    public static int acticleType;

    /**
     * Implemented by the caller; refreshPriority runs after a successful commitComment.
     */
    public interface PriorityListener {
        public void refreshPriority();
    }

    /**
     * 搜狐畅言
     *
     * @param context
     * @param topic_id    主题id
     * @param listener    回调处理事件
     * @param type        多类型标志
     * @param commentId   评论id
     */
    public PingLunDialog(Activity context, long topic_id, PriorityListener listener, int type,
                         long commentId) {
        // Every assignment writes a static field, so constructing another instance replaces the
        // state that all the static methods use.
        this.mContext = context;
        this.mTopic_id = topic_id;
        this.type = type;
        this.commentId = commentId;
        WindowManager wm = mContext.getWindowManager();
        Display display = wm.getDefaultDisplay();
        this.screenWidth = display.getWidth();
        this.screenHeight = display.getHeight();
        this.listener = listener;
        // Read here as well; the submit handler reads it again so that a login finished after
        // construction is still seen.
        token = (String) SharePreferences.getToken(mContext, "");
    }

    /**
     * 喜眼自创评论
     *
     * @param context
     * @param topic_id    主题id
     * @param listener    回调处理事件
     * @param type        多类型评论标志
     * @param acticleType 文章类型
     * @param ownerid
     * @param ownername
     * @param author
     * @param createTime
     */
    public PingLunDialog(Activity context, long topic_id, PriorityListener listener, int type,
                         int acticleType, String ownerid, String ownername, String author,
                         String createTime) {
        // Leaves commentId and token as they were; token is reread by the submit handler before
        // commitComment runs.
        this.mContext = context;
        this.mTopic_id = topic_id;
        this.type = type;
        this.acticleType = acticleType;
        this.ownerid = ownerid;
        this.ownername = ownername;
        this.author = author;
        this.createTime = createTime;
        WindowManager wm = mContext.getWindowManager();
        Display display = wm.getDefaultDisplay();
        this.screenWidth = display.getWidth();
        this.screenHeight = display.getHeight();
        this.listener = listener;
    }

    /**
     * 软键盘弹出
     */
    public static void popupInputMethodWindow() {
        // A zero delay still defers the call to a later turn of the handler's loop;
        // toggleSoftInput flips the keyboard, showing it if hidden and hiding it if shown.
        mControlHandler.postDelayed(new Runnable() {
            @Override
            @TargetApi(Build.VERSION_CODES.CUPCAKE)
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 评论弹窗
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static void showChangeDialog() {
        // A new dialog and view tree are built on every call, and the static view fields are
        // pointed at the newest one.
        final CustomDialog dialog = new CustomDialog(mContext, R.style.custom_dialog_style);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContent = inflater.inflate(R.layout.dialog_contact_changegroup, null);

        btn_change = (TextView) dialogContent.findViewById(R.id.btn_change);
        btn_cancel = (TextView) dialogContent.findViewById(R.id.btn_cancel);
        et_text = (EditText) dialogContent.findViewById(R.id.et_text);

        et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {

            }

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s; if Utils.encode returns an empty string the
                // button gets the gray empty style, otherwise the white filled style.
                String str = et_text.getText().toString();
                String content = Utils.encode(str);
                if ("".equals(content)) {
                    //更改按钮颜色
                    btn_change.setTextColor(mContext.getResources().getColor(R.color.gray));
                    btn_change.setBackground(mContext.getResources().getDrawable(R.drawable.pinglun_null));
                } else {
                    //更改按钮颜色
                    btn_change.setTextColor(mContext.getResources().getColor(R.color.white));
                    btn_change.setBackground(mContext.getResources().getDrawable(R.drawable.pinglun_full));
                }
            }

            // Enforces the limit of 8 lines and 250 characters by removing one character per pass.
            @Override
            public void afterTextChanged(Editable s) {
                //编辑框的行数。
                int lineCount = et_text.getLineCount();
                //编辑框的字符数
                int strlen = et_text.length();
                //超过8行或250个字符时删掉一个字符
                if (lineCount > 8 || strlen > 250) {
                    //获取当前EditText输入的字符串
                    String str = s.toString();
                    //获取选中文本开始位置。
                    int cursorStart = et_text.getSelectionStart();
                    //获取选中文本结束位置。
                    int cursorEnd = et_text.getSelectionEnd();
                    //光标在文本中间且没有选中文本时删除光标前一位，否则删除最后一个字符
                    if (cursorStart == cursorEnd && cursorStart < str.length() && cursorStart >= 1) {
                        // Example: text "abcd" with the caret at 2 and no selection becomes "acd";
                        // with the caret at the end, 4 is not below the length, so the else branch
                        // drops the last character instead.
                        str = str.substring(0, cursorStart - 1) + str.substring(cursorStart);
                    } else {
                        str = str.substring(0, s.length() - 1);
                    }
                    // setText fires this watcher again, so each nested call removes one more
                    // character until the field fits; the caret then moves to the end even if a
                    // middle character was removed.
                    et_text.setText(str);
                    //重新设置光标位置，值为当前编辑框里面的文本长度。
                    et_text.setSelection(et_text.getText().length());
                }
            }
        });

        btn_change.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //没有登录不能评论
                token = (String) SharePreferences.getToken(mContext, "");
                if (token == null || token.isEmpty() || "".equals(token)) {
                    ToastFactory.getToast(mContext, "您还没有登录，请先登录！").show();
                    return;
                }

                // Toggles the keyboard that was up for typing; the toggle runs after dismiss
                // because it is posted to the handler.
                PingLunDialog.popupInputMethodWindow();
                dialog.dismiss();
                //获取edittext的文本
                strComment = et_text.getText().toString().trim();
                String str = Utils.filterEmoji(strComment);
                if (TextUtils.isEmpty(str)) {
                    ToastFactory.getToast(mContext, "提交评论不能为空").show();
                    return;
                }
                if (type == 0) {
                    commitComment(str, et_text);
                } else if (type == 1) {
                    replyComment(str, et_text);
                }
            }

        });

        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空文本
                et_text.setText("");
                PingLunDialog.popupInputMethodWindow();
                dialog.dismiss();
            }
        });

        // The content spans the full screen width; the window height of 120 set next is in pixels.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogContent.setLayoutParams(layoutParams);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 120);

        //设置窗口的内容页面
        dialog.addContentView(dialogContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //获得window窗口的属性
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口所显示的位置
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        //x,y表示相对于原始位置的偏移
        lp.x = 0;
        // screenKeyBoard_height comes from the keyboard listener of an earlier call, so the first
        // dialog, or one shown after the keyboard hid, gets -23; after a 700-pixel keyboard was
        // reported, y is 677 above the bottom edge.
        lp.y = screenKeyBoard_height - 23;
        lp.width = screenWidth; // 宽度
        lp.alpha = 1.0f; // 透明度
        //属性改变完成后一定要调用此方法
        dialogWindow.setAttributes(lp);

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        //设置为false，按对话框以外的地方不起作用。True按对话框以外的地方起作用。
        dialog.setCanceledOnTouchOutside(true);
        //调用show()方法，显示设置的dialog。
        dialog.show();

        // Registered after show on each call, so the recorded height only affects where later
        // dialogs are placed.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int keyBoard_height) {
                screenKeyBoard_height = keyBoard_height;
            }

            @Override
            public void keyBoardHide(int keyBoard_height) {
                screenKeyBoard_height = 0;
            }
        });
    }

    /**
     * 直播评论
     */
    private static void replyComment(String strComment, final EditText et_text) {
        //评论类型
        int type = 42;
        //兴趣
        float interest = 43.0f;
        //附加信息
        String metadata = "metadata";

        try {
            CyanRequestListener<SubmitResp> commentListener = new CyanRequestListener<SubmitResp>() {
                @Override
                public void onRequestSucceeded(SubmitResp resp) {
                    Toast.makeText(mContext, "评论提交成功.审核后会显示!", Toast.LENGTH_SHORT)
                            .show();
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    Toast.makeText(mContext, e.error_msg, Toast.LENGTH_SHORT)
                            .show();
                }
            };
            // A CyanException thrown anywhere in this try block is shown as a toast with its error
            // message.
            sdk = CyanSdk.getInstance(mContext);

            // Submits the text as a reply to commentId under mTopic_id with the fixed type 42,
            // interest 43.0 and metadata string; success only shows a toast and does not notify
            // the listener.
            sdk.submitComment(mTopic_id, strComment, commentId, null, type, interest, metadata, commentListener);
        } catch (CyanException e) {
            Toast.makeText(mContext, e.error_msg, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 设置dialog的位置和大小
     *
     * @param dlg   dialog 对象
     * @param right 居右上true,居左上false
     * @param xpos  x轴偏移象素
     * @param ypos  y轴正方向向下偏移象素
     */
    public static void setDialogAttributes(Dialog dlg, boolean right, int xpos, int ypos) {
        // Anchors dlg to the top-right or top-left corner, shifted by xpos and ypos, and gives it
        // the full display height. FLAG_DIM_BEHIND combined with dimAmount 0 keeps the flag but
        // shows no dimming. Needs mContext from a constructor; any exception, for example from a
        // null window or context, is caught and ignored.
        try {
            Window win = dlg.getWindow();
            WindowManager.LayoutParams wl = win.getAttributes();
            if (right) {
                wl.gravity = Gravity.RIGHT | Gravity.TOP;
            } else {
                wl.gravity = Gravity.LEFT | Gravity.TOP;
            }
            wl.x = xpos;
            wl.y = ypos;
            wl.height = mContext.getWindowManager().getDefaultDisplay().getHeight();
            wl.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wl.alpha = 1.0f;
            wl.dimAmount = 0;
            win.setAttributes(wl);
        } catch (Exception e) {
        }
    }

    /**
     * 软键盘状态
     *
     * @param editText
     */
    public static void softKeyBoardState(EditText editText) {
        // hideSoftInputFromWindow returns true only if this call hid a visible keyboard, so the
        // keyboard is shown again only when it was open; if it was closed, nothing happens.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘，隐藏成功则再弹出键盘
        if (imm.hideSoftInputFromWindow(editText.getWindowToken(), 0))
            imm.showSoftInput(editText, 0);
    }

    /**
     * 提交评论
     * @param strComment 评论输入内容
     * @param editText 文本
     */
    public static void commitComment(String strComment, final EditText editText) {
        // Form body: type is fixed to "1", the owner and author fields come from the second
        // constructor, then the content and the current token.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("type","1");
        requestParams.addBodyParameter("ownerid",ownerid);
        requestParams.addBodyParameter("ownername",ownername);
        requestParams.addBodyParameter("content",strComment);
        requestParams.addBodyParameter("author",author);
        requestParams.addBodyParameter("createTime",createTime);
        requestParams.addBodyParameter("token",token);
        XutilsRequestUtil.requestParamsData(requestParams, "https://203.0.113.10:8087/comment/comments/saveComments.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String responseContent) throws Exception {
                // A JSON parse error or a missing code key is thrown out of getResponseContent,
                // which declares throws Exception.
                JSONObject jsonObject = new JSONObject(responseContent);
                // Only a code of exactly success notifies the listener and clears the field.
                if ("success".equals(jsonObject.getString("code"))) {
                    ToastFactory.getToast(mContext,"评论提交成功").show();
                    listener.refreshPriority();
                    editText.setText("");
                } else {
                    // Any other code shows the raw response body in the toast.
                    ToastFactory.getToast(mContext,"评论失败，" + responseContent).show();
                }
            }

            @Override
            public void getFailContent(String FailContent) {
                ToastFactory.getToast(mContext,"评论失败，" + FailContent).show();
            }
        });
    }

}
