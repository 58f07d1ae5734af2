/*
 * setVM stores the view and model, then calls onStart, so onStart can already use both.
 */
package com.yr.wifiyx.base;

import android.content.Context;

public abstract class BasePresenter<T, E> {
    public Context mContext;
    public T mView;
    public E mModel;

    public void setVM(T view, E model) {
        mView = view;
        mModel = model;
        onStart();
    }

    public abstract void onStart();
}
