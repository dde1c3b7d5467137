/*
 * Base for the v2 screens. It inflates the subclass's layout, lets the subclass bind its views and
 * run start-up work, and sets the activity title from getTitle whenever the fragment resumes or
 * its hidden state changes.
 */
package com.brinerix.android.v2.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragmentV2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutRes(), container, false);
        initViews(view);
        // This runs after initViews, so subclasses can use the views bound there.
        onViewCreate();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showTitle();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        showTitle();
    }

    protected void showTitle() {
        // A hidden fragment, such as the pager behind the rating screen, leaves the title
        // unchanged.
        if (!isHidden()) {
            getActivity().setTitle(getTitle());
        }
    }

    protected void onViewCreate() {
    }

    protected abstract int getLayoutRes();

    protected abstract void initViews(View v);

    protected abstract String getTitle();
}
