/*
 * About screen showing the app's version name under a blue title bar; the presenter and model come
 * from BaseActivity's type arguments, and initData loads nothing.
 */
package com.yr.wifiyx.ui.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.yr.wifiyx.BuildConfig;
import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.ui.home.contract.AboutContract;
import com.yr.wifiyx.ui.home.model.AboutModel;
import com.yr.wifiyx.ui.home.presenter.AboutPresenter;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

/**
 * @describe: 关于我们
 */
public class AboutActivity extends BaseActivity<AboutPresenter, AboutModel> implements AboutContract.View {

    private CommonTitleBar titleBar;
    private TextView tv_version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the layout and all init hooks are done before the status
        // bar is made transparent.
        SetTranslanteBar();
    }

    @Override
    public void initPresenter() {
        // mPresenter is non-null here because the class names AboutPresenter as a type argument;
        // setVM then triggers the presenter's onStart.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.title_background_blue);

        tv_version = findViewById(R.id.tv_version);
        tv_version.setText("版本 " + BuildConfig.VERSION_NAME);
    }

    @Override
    public void initData() {

    }
}
