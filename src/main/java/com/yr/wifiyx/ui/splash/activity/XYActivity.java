/*
 * Shows one of two agreement pages in a WebView, chosen by the int extra "xy" that SplashActivity
 * and NewsFragment send. It uses the raw BaseActivity type with an empty initPresenter, so no
 * presenter is wired up. initView reads the extra, then sets the title text and loads the matching
 * page.
 */
package com.yr.wifiyx.ui.splash.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

public class XYActivity extends BaseActivity {

    private CommonTitleBar titleBar;

    private WebView web;

    private int mXY;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SetTranslanteBar();
    }
    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xy;
    }

    @Override
    public void initView()
    {

        // Defaults to 0 when the extra is missing, and 0 matches no case below.
        mXY = getIntent().getIntExtra("xy", 0);


        titleBar = findViewById(R.id.title_bar);
        web = findViewById(R.id.web);

        titleBar.setBackgroundResource(R.drawable.title_background_blue);


        // 1 selects the user agreement title "用户协议" and its page; 2 selects the privacy agreement
        // "隐私协议". Any other value leaves the title unset and the WebView empty.
        switch (mXY) {
            case 1:
                titleBar.getCenterTextView().setText("用户协议");
                web.loadUrl("http://agreements.example/treaty/wifi-jl/yhxy.html");
                break;
            case 2:
                titleBar.getCenterTextView().setText("隐私协议");
                web.loadUrl("http://agreements.example/treaty/wifi-jl/ysxy.html");

                break;
        }


    }

    @Override
    public void initData() {

    }
}
