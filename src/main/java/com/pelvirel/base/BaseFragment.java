package com.pelvirel.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.xutils.x;

/**
 * The base of the tabs: the view comes from the subclass's @ContentView, then initView,
 * initData and initListener run.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public static Context context;
    protected String subTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = x.view().inject(this, inflater, container);
        initView();
        initData();
        initListener();
        return view;
    }

    protected void initView() {
    }

    protected abstract void initData();

    protected abstract void initListener();

    /** Colours the status bar for this tab; a tab with a colour of its own overrides it. */
    protected void setStatusBar() {
    }

    @Override
    public void onClick(View v) {
    }

    public void showShortToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
