package com.zennevo.yylearncar.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every page fragment: the subclass inflates its view in initView, then fills it in
 * initData and wires its listeners in initListenr.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView();
        initData();
        initListenr();
        return view;
    }

    public abstract View initView();

    public abstract void initListenr();

    public abstract void initData();
}
