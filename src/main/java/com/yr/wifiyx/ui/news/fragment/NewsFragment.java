/*
 * Shows a title bar and two text entries that each open XYActivity with an "xy" extra: 1 for tv_yh
 * and 2 for tv_ys. These are the same values SplashActivity's agreement links send. initPresenter
 * hands this fragment and mModel to the presenter through setVM. initView then looks its views up
 * in rootView and attaches the click handling that onClick dispatches on.
 */
package com.yr.wifiyx.ui.news.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseFragment;
import com.yr.wifiyx.ui.news.contract.NewsContract;
import com.yr.wifiyx.ui.news.model.NewsModel;
import com.yr.wifiyx.ui.news.presenter.NewsPresenter;
import com.yr.wifiyx.ui.splash.activity.XYActivity;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

public class NewsFragment extends BaseFragment<NewsPresenter, NewsModel> implements NewsContract.View,View.OnClickListener {
    private CommonTitleBar titleBar;
    private TextView tv_yh,tv_ys;
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.framents_news;
    }

    @Override
    protected void initView()
    {

        // rootView must contain title_bar, tv_yh and tv_ys; otherwise findViewById returns null
        // and the calls after it throw.
        titleBar = rootView.findViewById(R.id.title_bar);

        titleBar.setBackgroundResource(R.drawable.title_background_blue);

        tv_yh=rootView.findViewById(R.id.tv_yh);
        tv_ys=rootView.findViewById(R.id.tv_ys);

        // Both entries share this fragment as their listener, wrapped in ClickRepeat, so onClick
        // must tell them apart by view id.
        tv_yh.setOnClickListener(new ClickRepeat(this));
        tv_ys.setOnClickListener(new ClickRepeat(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view)
    {
        // Any id other than the two handled here matches no case and does nothing. Each branch
        // builds a fresh Bundle whose "xy" value XYActivity reads to choose its title and page.
        switch (view.getId())
        {
            case R.id.tv_yh:
                Bundle bundle = new Bundle();
                bundle.putInt("xy", 1);
                startActivity(XYActivity.class,bundle);
                break;
            case R.id.tv_ys:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("xy", 2);
                startActivity(XYActivity.class,bundle2);
                break;
        }
    }
}
