package com.lannevel.box.fragment;

import androidx.fragment.app.Fragment;

import app.ads.ExposureHelper;

/**
 * A screen page: it has a page name for statistics, keeps whether it is hidden (pageHidden
 * follows onHiddenChanged) and reports its exposure when it is shown.
 */
public abstract class BaseFragment extends Fragment {

    protected boolean pageHidden;

    public abstract String getPageName();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        pageHidden = hidden;
        if (!hidden) {
            trackExposure();
        }
    }

    /** Reports that the page is seen, unless it is hidden. */
    public void trackExposure() {
        ExposureHelper.with(this).setEnabled(!pageHidden).track();
    }
}
