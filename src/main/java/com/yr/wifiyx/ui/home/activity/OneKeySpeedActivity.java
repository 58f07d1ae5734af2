/*
 * Plays a staged "speed-up" animation and shows a random percentage drawn from a configured or
 * default range. Each time it is created, it stores true under "use_one_key_speed" in SPUtil. A 4
 * s timer steps through tip texts. Its finish then posts the view changes: the image swap after
 * 300 ms, ll_dh_a to ll_dh_b after 3 s, and ll_dh_c 7 s after that. The activity registers with
 * EventBus in initView and unregisters in onDestroy, and "network_state_info" events relabel the
 * title and WiFi name through reView.
 */
package com.yr.wifiyx.ui.home.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.base.BaseMessageEvent;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.utils.NetWorkUtils;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneKeySpeedActivity extends BaseActivity {
    private CommonTitleBar titleBar;
    private RelativeLayout rl_title_a;
    private LinearLayout ll_dh_a;
    private LinearLayout ll_dh_b;
    private TextView tv_tip;
    private TextView tv_title_net;
    private ImageView iv_one_key_js_b;
    private ImageView iv_one_key_js_a;

    private LinearLayout ll_dh_c;
    private TextView tv_speed_num;
    private TextView tv_speed;
    private TextView tv_wifi_name;
    private ImageView iv_one_key_js_d;
    private CountDownTimer downTimerA;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTranslanteBar();
        SPUtil.setBoolean(this, "use_one_key_speed",true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_key_speed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // Registered before the views are set up. EventBus needs the @Subscribe method Event below
        // for this call to succeed.
        EventBus.getDefault().register(this);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.title_background_blue);
        // The defaults 5 and 20 apply when the config or its entry is missing, or when its min is
        // 0 or less. The config max is used only together with a positive min.
        int max = 20;
        int min = 5;
        if (AppConfig.mToolConfigBean != null) {
            if (AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION != null) {
                if (AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION.min > 0) {
                    max = AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION.max;
                    min = AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION.min;
                }
            }
        }
        Random random = new Random();
        // nextInt is exclusive of max, so the result lies in [min, max - 1]. For example, 5 and 20
        // give 5..19. A max at or below min gives min.
        final int ran2 = random.nextInt(Math.max(max - min, 1)) + min;
        tv_tip = findViewById(R.id.tv_tip);
        ll_dh_a = findViewById(R.id.ll_dh_a);
        iv_one_key_js_a = findViewById(R.id.iv_one_key_js_a);
        iv_one_key_js_b = findViewById(R.id.iv_one_key_js_b);
        rl_title_a = findViewById(R.id.rl_title_a);
        tv_title_net = findViewById(R.id.tv_title_net);
        tv_wifi_name = findViewById(R.id.tv_wifi_name);
        ll_dh_b = findViewById(R.id.ll_dh_b);
        iv_one_key_js_d = findViewById(R.id.iv_one_key_js_d);
        tv_speed = findViewById(R.id.tv_speed);
        // The same text is set on both panels, since each shows it at a different stage.
        tv_speed.setText("已加速" + ran2 + "%");
        ll_dh_c = findViewById(R.id.ll_dh_c);
        tv_speed_num = findViewById(R.id.tv_speed_num);
        tv_speed_num.setText("已加速" + ran2 + "%");


        reView(AppConfig.netType);
        Animation animationB = AnimationUtils.loadAnimation(this, R.anim.anim_xz_b);
        iv_one_key_js_b.startAnimation(animationB);
        // The first tick, with about 4000 ms left, changes nothing. Later ticks pick a message by
        // the time left: over 2000, over 1000, or the rest.
        downTimerA = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= 3000) {
                    if (millisUntilFinished > 2000) {
                        tv_tip.setText(AppConfig.netType + "信号增强中...");
                    } else if (millisUntilFinished > 1000) {
                        tv_tip.setText("准备进入网络加速通道...");
                    } else {
                        tv_tip.setText("正在加速" + AppConfig.netType + "网络...");
                    }
                }
            }

            @Override
            public void onFinish() {
                // Both delays count from the end of the timer, so the image swap at 300 ms comes
                // well before the panel change at 3000 ms. The cast needs zdh_one_key to be an
                // AnimationDrawable.
                iv_one_key_js_b.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_one_key_js_b.setVisibility(View.GONE);
                        rl_title_a.setVisibility(View.VISIBLE);
                        iv_one_key_js_a.setImageResource(R.drawable.zdh_one_key);
                        AnimationDrawable animationD = (AnimationDrawable) iv_one_key_js_a.getDrawable();
                        animationD.start();
                    }
                }, 300);

                rl_title_a.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_dh_a.setVisibility(View.GONE);
                        ll_dh_b.setVisibility(View.VISIBLE);
                        Animation animationD = AnimationUtils.loadAnimation(OneKeySpeedActivity.this, R.anim.anim_sf_alpha);
                        iv_one_key_js_d.startAnimation(animationD);

                        // Fires 10 s after the timer ends. It shows only the final panel and stops
                        // the scaling animation started just above.
                        ll_dh_c.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ll_dh_a.setVisibility(View.GONE);
                                ll_dh_b.setVisibility(View.GONE);
                                ll_dh_c.setVisibility(View.VISIBLE);
                                iv_one_key_js_d.clearAnimation();

                            }
                        }, 7000);

                    }
                }, 3000);
            }
        };
        downTimerA.start();


    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }

    /**
     * On WiFi the title is fixed and the name shows the SSID. For any other type the type is put
     * in the title and the name is cleared.
     */
    private void reView(String netWork) {
        if (netWork.equals("WiFi")) {
            tv_title_net.setText("WiFi  网速优化");
            tv_wifi_name.setText(NetWorkUtils.getWifiConnectionInfo(this).getSSID());
        } else {
            tv_title_net.setText(netWork + "  网速优化");
            tv_wifi_name.setText("");
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so reView can touch the views.
     * Messages other than "network_state_info" are ignored, and that event's object is turned into
     * a string and used as the network type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BaseMessageEvent baseMessageEvent) {
        switch (baseMessageEvent.getMessage()) {
            case "network_state_info":
                String netWork = baseMessageEvent.getObject().toString();
                reView(netWork);
                break;

            default:
                break;
        }
    }


}
