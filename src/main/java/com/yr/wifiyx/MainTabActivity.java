/*
 * Main screen with two tabs, HomeFragment and NewsFragment, plus two overlay panels that appear
 * only on the first launch and lead from one-key speed-up to phone cooling. initView registers a
 * connectivity receiver, wires the panels and builds the tabs. initData uses a stored flag to
 * decide whether the panels show. onClick moves through the panels while opening the matching
 * screen, onDestroy releases the receiver, and onKeyDown needs a second back press within two
 * seconds to leave.
 */
package com.yr.wifiyx;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.base.BaseMessageEvent;
import com.yr.wifiyx.ui.home.activity.OneKeySpeedActivity;
import com.yr.wifiyx.ui.home.activity.PhoneCoolingActivity;
import com.yr.wifiyx.ui.home.fragment.HomeFragment;
import com.yr.wifiyx.ui.news.fragment.NewsFragment;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.utils.NetWorkStateReceiver;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.utils.ToastUtil;
import com.yr.wifiyx.widget.tab.FragmentHostTabGroup;
import com.yr.wifiyx.widget.tab.MainTabUtils;
import com.yr.wifiyx.widget.tab.TabType;

import org.greenrobot.eventbus.EventBus;

public class MainTabActivity extends BaseActivity implements View.OnClickListener {

    private FragmentHostTabGroup mTabGroup;
    /**
     * True for two seconds after a first back press; a second press inside that window finishes
     * the activity.
     */
    private boolean mIsExit;
    private LinearLayout mTabsLy;
    private FrameLayout fl_phone_cooling, fl_one_key_speed;
    /**
     * Registered in initView and unregistered in onDestroy; stays null if initView never ran.
     */
    private NetWorkStateReceiver netWorkStateReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTranslanteBar();
        askPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering a receiver that was never registered, which Android would reject
        // with an exception.
        if (netWorkStateReceiver != null) {
            unregisterReceiver(netWorkStateReceiver);
        }
    }

    /**
     * 初始化View的代码写在initView()方法中
     */
    @Override
    public void initView() {
        netWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, filter);

        fl_phone_cooling = findViewById(R.id.fl_phone_cooling);
        // Both panels pass clicks through ClickRepeat wrapping this activity, so onClick below
        // handles them.
        fl_phone_cooling.setOnClickListener(new ClickRepeat(this));
        fl_one_key_speed = findViewById(R.id.fl_one_key_speed);
        fl_one_key_speed.setOnClickListener(new ClickRepeat(this));

        mTabGroup = findViewById(R.id.main_tab_group);
        mTabsLy = findViewById(android.R.id.tabs);
        // Labels are added in the same order as the fragments added to mTabGroup below, so label 0
        // goes with HomeFragment and label 1 with NewsFragment.
        MainTabUtils.buildTabItemView(mTabsLy, "首页", TabType.getEnum("home").resId);
        MainTabUtils.buildTabItemView(mTabsLy, "关于", TabType.getEnum("news").resId);

        mTabGroup.setup(0);
        mTabGroup.addTab(HomeFragment.class, null);
        mTabGroup.addTab(NewsFragment.class, null);

        mTabGroup.setCurrentTab(0);
    }

    /**
     * 初始化数据的代码写在initData()方法中
     */
    @Override
    public void initData() {
        //引导只在首次启动时显示
        if (SPUtil.getBoolean(this, "user_guide", false)) {
            // Uses the panel views found in initView, so initView must have run before this.
            fl_phone_cooling.setVisibility(View.GONE);
            fl_one_key_speed.setVisibility(View.GONE);
        }
        // Written after the check, so the first launch still reads false and keeps both panels;
        // every later launch reads true and hides them.
        SPUtil.setBoolean(this, "user_guide", true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 初始化Presenter的代码写在initPresenter()方法中
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_phone_cooling:
                startActivity(PhoneCoolingActivity.class);
                fl_phone_cooling.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fl_phone_cooling.setVisibility(View.GONE);
                    }
                }, 300);
                break;
            case R.id.fl_one_key_speed:
                //一键加速引导点击后，切换到手机降温引导
                startActivity(OneKeySpeedActivity.class);
                fl_one_key_speed.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fl_one_key_speed.setVisibility(View.GONE);
                        fl_phone_cooling.setVisibility(View.VISIBLE);
                    }
                }, 300);
                // Posted at once, while the panel swap waits 300 ms; it goes to subscribers of the
                // default EventBus.
                EventBus.getDefault().post(new BaseMessageEvent("start_one_key_down_time"));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                finish();
            } else {
                ToastUtil.showShort(getString(R.string.back_confirm));
                mIsExit = true;
                // Example: a press at 0 s shows the toast, a press at 1.5 s finishes, and with no
                // second press the flag resets at 2 s, so the next press shows the toast again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
            // Returning true consumes the back key, so the default handling never closes the
            // activity on a single press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
