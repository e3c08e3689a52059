/*
 * Welcome-screen page whose single text button opens MainActivity. The click starts the new
 * activity first and then passes the host activity to AnimationUtil.finishActivityAnimation.
 */
package com.cn.weltero.news.fragment.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.activity.MainActivity;
import com.cn.weltero.news.utils.AnimationUtil;

public class Fragment3 extends Fragment {

    private TextView goto_app;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.welcome_fragment3,container,false);

        goto_app = (TextView) view.findViewById(R.id.goto_app);

        goto_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is the activity hosting this page, so MainActivity starts before
                // the host is handed to the animation helper.
                startActivity(new Intent(getActivity(),MainActivity.class));
                AnimationUtil.finishActivityAnimation(getActivity());
            }
        });

        return view;
    }
}
