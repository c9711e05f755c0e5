/*
 * Inflates fragment_wxguide_one and adds nothing else; it keeps no arguments or state.
 */
package com.zalsalix.codetoknow.ui.main.couponcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsalix.codetoknow.R;

/**
 * 公众号引导页第一页Fragment
 */

public class WXGuideOneFragment extends Fragment {

    /**
     * The framework rebuilds fragments through this no-argument constructor, so any data must go
     * through arguments rather than constructor parameters.
     */
    public WXGuideOneFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wxguide_one, container, false);
    }

}
