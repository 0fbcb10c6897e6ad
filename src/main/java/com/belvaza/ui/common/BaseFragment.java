/*
 * Base fragment that inflates its layout once and reuses the same root view whenever its view is
 * recreated, so onLayoutInflated and initData run only on that first inflation. On attach it
 * registers itself with a hosting AppBaseActivity under its toString() key, and on detach it
 * removes itself; this is what lets the activity's back handling consult shouldDelayShow. onResume
 * and onPause bracket page timing when pageStatEnabled is set, and onResume also marks the
 * fragment as resumed and calls onPageShow. Remote text and download requests are forwarded to the
 * host, which must therefore be an AppBaseActivity.
 */
package com.belvaza.ui.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.client.request.RequestDownload;
import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAsyncTask;
import com.beldatix.remote.TaskCallback;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.utils.ImageLoader;

import java.lang.reflect.Field;

/**
 * 模板.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The Constant CLASS_NAME.
     */
    final static String CLASS_NAME = BaseFragment.class.getSimpleName();
    /**
     * The root view.
     */
    private View rootView;
    /**
     * The content view.
     */
    protected View contentView;
    /**
     * The error view.
     */
    protected View errorView;
    /**
     * The empty view.
     */
    protected View emptyView;
    /**
     * The loading view.
     */
    protected View loadingView;
    /**
     * The user visible.
     */
    private boolean userVisible = true;
    /**
     * Set in onResume and never cleared in this class; dispatchPageShow forwards only once it is
     * true.
     */
    private boolean resumed;

    /**
     * When false, onResume and onPause both skip the timing calls; the begin and end calls stay
     * paired only if the flag is not changed between a resume and the following pause.
     */
    protected boolean pageStatEnabled = true;

    /**
     * The click listener.
     */
    View.OnClickListener clickListener = new BaseFragmentClickListener(this);

    /**
     * 延迟显示.
     *
     * @return true, if successful
     */
    protected boolean shouldDelayShow() {
        // Default false; a subclass that returns true stops AppBaseActivity.onBackClick from
        // closing the activity while this fragment is registered.
        return false;
    }

    public boolean isReadyToShow() {
        // Returns exactly the value of shouldDelayShow.
        return shouldDelayShow();
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only an AppBaseActivity host keeps a registry; other hosts are left alone.
        // Fragment.toString() includes an identity hash, which in practice gives each instance its
        // own key.
        if (activity instanceof AppBaseActivity) {
            AppBaseActivity act = (AppBaseActivity) activity;
            act.addFragment(this.toString(), this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView still has its old parent, and a view can have
        // only one parent, so it is detached before being returned to be added again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // A layout id of 0 or less inflates nothing, and the method returns null, leaving the
            // fragment without a view.
            if (getLayoutId() > 0) {
                // Passing the container lets the inflater resolve layout params, while false
                // leaves attaching to the fragment manager; the params are then replaced with
                // MATCH_PARENT in both directions.
                rootView = inflater.inflate(getLayoutId(), container, false);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rootView.setLayoutParams(params);
                // These hooks run only on the first inflation; later onCreateView calls reuse
                // rootView and skip them, so initData must not rely on being called again.
                onLayoutInflated(inflater, savedInstanceState);
                initData();
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        try {
            // Releases ImageLoader against the host activity before the superclass destroy.
            ImageLoader.release(getActivity());
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (getActivity() != null && getActivity() instanceof AppBaseActivity) {
            AppBaseActivity act = (AppBaseActivity) getActivity();
            // Uses the same toString() key as onAttach, so the matching entry is removed.
            act.removeFragment(this.toString());
        }
        Field childFragmentManager = null;
        try {
            // 通过反射将 mChildFragmentManager 置为空
            childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (pageStatEnabled) {
            BehaviorAnalysisUtil.endFragmentTiming(getClass());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pageStatEnabled) {
            BehaviorAnalysisUtil.beginFragmentTiming(getClass());
        }
        // Marked before onPageShow, so dispatchPageShow forwards from this point on.
        resumed = true;
        onPageShow();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 获取fragment layout
     *
     * @return the layout id
     */
    protected abstract int getLayoutId();

    /**
     * Inits the data.
     */
    protected abstract void initData();

    /**
     * On layout inflated.
     *
     * @param inflater           the inflater
     * @param savedInstanceState the saved instance state
     */
    protected void onLayoutInflated(LayoutInflater inflater, Bundle savedInstanceState) {
    }

    /**
     * On view bound.
     *
     * @param view the view
     */
    public void onViewBound(View view) {
    }

    /**
     * 绑定viewid.
     *
     * @param viewId the view id
     * @return the view
     */
    protected View findRootView(int viewId) {
        // Returns null before the view exists, unlike findChildView, which throws
        // NullPointerException when rootView is null.
        return rootView == null ? null : rootView.findViewById(viewId);
    }

    /**
     * Find child view.
     *
     * @param <T>    the view type
     * @param viewId the view id
     * @return the view
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findChildView(int viewId) {
        return (T) rootView.findViewById(viewId);
    }

    /**
     * Gets the root view.
     *
     * @return the root view
     */
    protected View getRootView() {
        return rootView;
    }

    /**
     * View visibility.
     *
     * @param view    the view
     * @param visible the visible
     */
    protected void setViewVisibility(View view, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    /**
     * View visibility.
     *
     * @param view    the view
     * @param visible the visible
     */
    protected void setViewVisible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定view的点击事件.
     *
     * @param view the view
     */
    protected void bindClick(View view) {
        if (view != null) {
            // All bound views share the single clickListener created with this fragment.
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Request text.
     *
     * @param appRequestData the app request data
     * @param callback       the callback
     */
    protected void requestText(RequestData appRequestData, TaskCallback callback) {
        // Casts without checking: a host that is not an AppBaseActivity throws ClassCastException,
        // and a detached fragment gets null and then a NullPointerException.
        AppBaseActivity act = (AppBaseActivity) getActivity();
        act.requestRemoteText(appRequestData, act, callback);
    }

    /**
     * Request download.
     *
     * @param downloadData   the download data
     * @param cachedLength   the cached length
     * @param cachedFileName the cached file name
     * @param callback       the task callback
     * @return the remote async task
     */
    protected RemoteAsyncTask<ResultDownload> requestDownload(RequestDownload downloadData, long cachedLength, String cachedFileName, TaskCallback callback) {
        AppBaseActivity act = (AppBaseActivity) getActivity();
        // Same host requirement as requestText; returns the task that the activity creates.
        return act.requestRemoteDownload(downloadData, cachedLength, cachedFileName, act, callback);
    }

    /**
     * Sets the user visible.
     *
     * @param userVisible the new user visible
     */
    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    /**
     * Gets the app preference.
     *
     * @return the app preference
     */
    public ApplicationPreference getAppPreference() {
        // Looks up the shared ApplicationPreference bean from the global factory on every call.
        return BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
    }

    public void dispatchPageShow(){
        // Lets a parent re-trigger onPageShow for an already resumed fragment; before the first
        // resume it does nothing.
        if(resumed){
            onPageShow();
        }
    }

    protected void onPageShow(){

    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }
}
