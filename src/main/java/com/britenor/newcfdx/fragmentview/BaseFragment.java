/*
 * Base for the main screen's tab fragments: onCreateView inflates the layout from initViewId,
 * stores it in root and then calls initView, while subclasses supply refresh, loadMore and back
 * handling.
 */
package com.britenor.newcfdx.fragmentview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britenor.newcfdx.MainActivity;

/**
 * 主页各个标签页的基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Static, so one activity reference is shared by all tab fragments.
     */
    protected static MainActivity parentAct;
    protected View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(initViewId(), container, false);
        initView();
        return root;
    }

    protected abstract int initViewId();

    protected abstract void initView();

    public abstract void refresh();

    public abstract void loadMore();

    /**
     * @return true 表示本页不处理返回键
     */
    public abstract boolean onBackPressed();
}
