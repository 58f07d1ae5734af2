/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the layout, builds presenter and
 * model through BaseActivity.newTypeArgument, hands the presenter the host activity as context,
 * and runs initPresenter, initView and initData before returning the view.
 */
package com.yr.wifiyx.base;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * MVP base fragment, set up like BaseActivity once rootView is inflated.
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    protected View rootView;
    public T mPresenter;
    public E mModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        mPresenter = BaseActivity.newTypeArgument(this, 0);
        mModel = BaseActivity.newTypeArgument(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = getActivity();
        }
        initPresenter();
        // rootView is already set, so initView can look up views through it.
        initView();
        initData();
        return rootView;
    }

    protected abstract int getLayoutId();

    public abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initData();

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
