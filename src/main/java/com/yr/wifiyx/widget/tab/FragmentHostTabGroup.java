package com.yr.wifiyx.widget.tab;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the tab items (android:id/tabs) and shows fragment i in the container when item i is
 * clicked; fragments are added on first show and hidden when another tab is chosen.
 */
public class FragmentHostTabGroup extends LinearLayout {
    private int mContainerId;
    private final List<Class<? extends Fragment>> mClasses = new ArrayList<>();
    private final List<Bundle> mArgs = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    public FragmentHostTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** containerId 0 = this group's own android:id/tabcontent frame. */
    public void setup(int containerId) {
        // A value of 0 falls back to android:id/tabcontent, which the layout must provide.
        mContainerId = containerId == 0 ? android.R.id.tabcontent : containerId;
    }

    public void addTab(Class<? extends Fragment> clss, Bundle args) {
        // The index is taken before adding, so it matches the position in all three lists and the
        // child index in the tabs.
        final int index = mClasses.size();
        mClasses.add(clss);
        mArgs.add(args);
        mFragments.add(null);
        // The tab item must already be a child of android:id/tabs at this index, so items are
        // built before addTab.
        tabAt(index).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(index);
            }
        });
    }

    public void setCurrentTab(int index) {
        // The group must live in an Activity, because its context is cast to one.
        FragmentManager fm = ((Activity) getContext()).getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = mFragments.get(i);
            // A fragment is created and added only the first time its tab is chosen. After that it
            // is only shown or hidden, so its state is kept.
            if (i == index && f == null) {
                f = Fragment.instantiate(getContext(), mClasses.get(i).getName(), mArgs.get(i));
                mFragments.set(i, f);
                ft.add(mContainerId, f);
            } else if (i == index) {
                ft.show(f);
            } else if (f != null) {
                ft.hide(f);
            }
            // setSelected on a ViewGroup also marks its children (icon and label).
            tabAt(i).setSelected(i == index);
        }
        // Allowing state loss keeps a switch after onSaveInstanceState from throwing.
        // executePendingTransactions makes the change take effect before returning.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    private View tabAt(int index) {
        return ((LinearLayout) findViewById(android.R.id.tabs)).getChildAt(index);
    }
}
