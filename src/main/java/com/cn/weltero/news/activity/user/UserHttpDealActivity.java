/*
 * Shows the user agreement screen with a titled header and a back arrow, and reports the user's
 * choice to the activity that started it. Both the agree and refuse handlers return RESULT_OK with
 * a boolean "isAgree" extra and then close the screen.
 */
package com.cn.weltero.news.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;

/**
 * 用户协议
 */
public class UserHttpDealActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tv_usual_activity_head and main_title_back, or initView gets
        // null views and crashes.
        setContentView(R.layout.user_activity_user_http_deal);
        initView();
        initData();
    }

    private void initView() {

        TextView mTv_usual_activity_head = findViewById(R.id.tv_usual_activity_head);
        mTv_usual_activity_head.setText("用户协议");

        ImageView mMain_title_back = findViewById(R.id.main_title_back);
        mMain_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    private void initData() {

    }

    /**
     * Refusal also returns RESULT_OK, so the caller must read the isAgree extra (false here), not
     * the result code, to tell the two choices apart.
     */
    public void onRefuseClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("isAgree", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onAgreeClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("isAgree", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The back arrow goes through the superclass's back handling rather than the agree or refuse
     * path, so no isAgree extra is set here.
     */
    private void onBackClick(){
        super.onBackPressed();
    }
}
