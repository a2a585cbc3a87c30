package com.cyneto.dyrsjm.pages;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jiajuol.analyticslib.AnalyzeAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the tab pages: inflates getLayoutId(), hands the view to initView, and reports when the
 * page becomes visible or hidden, with page statistics as in AppBaseActivity.
 */
public abstract class AppBaseFragment extends Fragment {

    /**
     * The host activity, set in onAttach.
     */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    /**
     * Called by a pager when this page becomes current or stops being current.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = getUserVisibleHint() != isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && isResumed()) {
            onVisibleToUserChanged(isVisibleToUser, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisibleToUserChanged(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onVisibleToUserChanged(false, false);
        }
    }

    /**
     * The page became visible or hidden; invokeInvisibleCallbacks is true when the pager switched
     * pages, false when the host resumed or paused.
     */
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInvisibleCallbacks) {
        if (TextUtils.isEmpty(getPageId())) {
            return;
        }
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(getPageId());
            AnalyzeAgent.getInstance().onPageStart();
        } else {
            MobclickAgent.onPageEnd(getPageId());
            AnalyzeAgent.getInstance().onPageEnd(getPageId(), null);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    /**
     * 获取页面统计ID
     */
    public abstract String getPageId();
}
