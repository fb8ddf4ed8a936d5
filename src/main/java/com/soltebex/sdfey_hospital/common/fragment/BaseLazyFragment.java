/*
 * Defers loadData until the fragment's view exists and the fragment is visible, whether visibility
 * comes from setUserVisibleHint in a pager or from onHiddenChanged on show and hide. Both
 * onCreateView and onVisible call lazyLoad, so whichever happens second triggers the load, and
 * firstLoad limits it to once per created view.
 */
package com.soltebex.sdfey_hospital.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyFragment extends Fragment {

    private boolean firstLoad;
    private boolean forceLoad;
    private boolean userVisible;
    private boolean viewCreated;

    public BaseLazyFragment() {
        firstLoad = true;
        forceLoad = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.size() > 0) {
            handleArguments(arguments);
        }
    }

    public void handleArguments(Bundle arguments) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset on every new view, so a fragment whose view was destroyed and recreated loads
        // again.
        firstLoad = true;
        View view = createView(inflater, container, savedInstanceState);
        // Set before lazyLoad so the check inside it passes when the fragment is already visible.
        viewCreated = true;
        lazyLoad();
        return view;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: a pager calls this with true before the view exists; lazyLoad returns early,
        // and the later onCreateView performs the load.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        // userVisible starts false, so a fragment that never gets a visible callback never loads.
        userVisible = true;
        lazyLoad();
    }

    protected void onInvisible() {
        userVisible = false;
    }

    // Loads only once the view exists and the fragment is visible
    protected void lazyLoad() {
        if (!isViewCreated() || !isUserVisible()) return;
        if (forceLoad || isFirstLoad()) {
            forceLoad = false;
            firstLoad = false;
            loadData();
        }
    }

    protected abstract void loadData();

    public boolean isUserVisible() {
        return userVisible;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

}
