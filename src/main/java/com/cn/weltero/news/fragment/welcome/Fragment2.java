/*
 * Inflates welcome_fragment2 without attaching it to container, since the fragment manager adds
 * it. It has no fields or behaviour beyond showing that layout.
 */
package com.cn.weltero.news.fragment.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.weltero.news.R;

/**
 * Second welcome page.
 */
public class Fragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welcome_fragment2, container, false);
    }
}
