/*
 * Plays a fixed, timer-driven network safety check animation for the connection named in
 * AppConfig.netType. initView does all the work. It binds the views, fills in the network name
 * through reView, and starts a first wave of row animations. When the last row of that wave ends,
 * its callback hides the scan graphic, starts a frame animation, and schedules a second wave, the
 * tv_lh label, and the switch to ll_dh_b and then ll_safe_check_finish. Every later step is
 * chained through View.postDelayed or an AnimationListener, so the order depends only on the
 * delays and on ll_py_d's first animation reaching its end.
 */
package com.yr.wifiyx.ui.home.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.utils.NetWorkUtils;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

public class SafeCheckActivity extends BaseActivity {

    private CommonTitleBar titleBar;
    private TextView tv_net_type;
    private TextView tv_net_type_title;
    /**
     * Whole check panel; hidden 7000 ms after the first wave ends, when ll_dh_b takes its place.
     */
    private FrameLayout fl_dh_a;
    /**
     * Scanning graphic holding the two looping images; hidden as soon as the first wave ends.
     */
    private FrameLayout fl_safe_check_a;
    private ImageView iv_safe_check_c;
    private ImageView iv_safe_check_b;
    /**
     * Rows a to d move in the first wave and again in the second; rows e to h move only in the
     * second wave.
     */
    private LinearLayout ll_py_a;
    private LinearLayout ll_py_b;
    private LinearLayout ll_py_c;
    private LinearLayout ll_py_d;
    private LinearLayout ll_py_e;
    private LinearLayout ll_py_f;
    private LinearLayout ll_py_g;
    private LinearLayout ll_py_h;
    /**
     * Shown in place of fl_safe_check_a once the first wave ends, and hosts the frame animation in
     * iv_safe_check_dd.
     */
    private LinearLayout ll_safe_check_b;
    private TextView tv_lh;
    private ImageView iv_safe_check_dd;
    private LinearLayout ll_dh_b;
    private ImageView iv_one_key_js_d;
    /**
     * Last stage, shown 3000 ms after ll_dh_b appears.
     */
    private LinearLayout ll_safe_check_finish;

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTranslanteBar();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.title_background_blue);
        tv_net_type = findViewById(R.id.tv_net_type);
        tv_net_type_title = findViewById(R.id.tv_net_type_title);
        fl_dh_a = findViewById(R.id.fl_dh_a);
        fl_safe_check_a = findViewById(R.id.fl_safe_check_a);
        iv_safe_check_c = findViewById(R.id.iv_safe_check_c);
        iv_safe_check_b = findViewById(R.id.iv_safe_check_b);
        ll_py_a = findViewById(R.id.ll_py_a);
        ll_py_b = findViewById(R.id.ll_py_b);
        ll_py_c = findViewById(R.id.ll_py_c);
        ll_py_d = findViewById(R.id.ll_py_d);
        ll_py_e = findViewById(R.id.ll_py_e);
        ll_py_f = findViewById(R.id.ll_py_f);
        ll_py_g = findViewById(R.id.ll_py_g);
        ll_py_h = findViewById(R.id.ll_py_h);
        ll_safe_check_b = findViewById(R.id.ll_safe_check_b);
        tv_lh = findViewById(R.id.tv_lh);
        iv_safe_check_dd = findViewById(R.id.iv_safe_check_dd);
        ll_dh_b = findViewById(R.id.ll_dh_b);
        iv_one_key_js_d = findViewById(R.id.iv_one_key_js_d);
        ll_safe_check_finish = findViewById(R.id.ll_safe_check_finish);

        // AppConfig.netType must be non-null here, because reView calls equals on it.
        reView(AppConfig.netType);

        // The title always uses the raw type string, so on Wi-Fi this shows the type while
        // tv_net_type shows the SSID.
        tv_net_type_title.setText(AppConfig.netType + "已经连上");

        // These two images animate behind the rows until the first wave ends, when their
        // animations are cleared.
        Animation scanProgress = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
        iv_safe_check_c.startAnimation(scanProgress);

        Animation scanProgress1 = AnimationUtils.loadAnimation(this, R.anim.anim_xz_alpha_safe_check);
        iv_safe_check_b.startAnimation(scanProgress1);

        // First wave: rows a, b, c and d start at 0, 700, 1400 and 2100 ms. Fill-after leaves each
        // row at its end position, and the linear interpolator keeps the motion at a constant
        // speed.
        Animation scanProgress2 = AnimationUtils.loadAnimation(this, R.anim.anim_py_safe_check_a);
        scanProgress2.setFillEnabled(true);
        scanProgress2.setFillAfter(true);
        scanProgress2.setInterpolator(new LinearInterpolator());
        ll_py_a.startAnimation(scanProgress2);

        // Each delayed row posts on its own view, and all the delays count from the same moment in
        // initView, not from the previous row.
        ll_py_b.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rows b, c and d are made fully opaque just before they move; row a's alpha is
                // never set in code.
                ll_py_b.setAlpha(1.0f);
                Animation scanProgress3 = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_b);
                scanProgress3.setFillEnabled(true);
                scanProgress3.setFillAfter(true);
                scanProgress3.setInterpolator(new LinearInterpolator());
                ll_py_b.startAnimation(scanProgress3);
            }
        }, 700);
        ll_py_c.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_py_c.setAlpha(1.0f);
                Animation scanProgress4 = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_c);
                scanProgress4.setFillEnabled(true);
                scanProgress4.setFillAfter(true);
                scanProgress4.setInterpolator(new LinearInterpolator());
                ll_py_c.startAnimation(scanProgress4);
            }
        }, 1400);
        ll_py_d.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_py_d.setAlpha(1.0f);
                Animation scanProgress5 = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_d);
                scanProgress5.setFillEnabled(true);
                scanProgress5.setFillAfter(true);
                scanProgress5.setInterpolator(new LinearInterpolator());
                ll_py_d.startAnimation(scanProgress5);

                // Registering the listener right after startAnimation still catches the end, since
                // the animation only advances on later frames. Its end, called T below, drives
                // everything that follows.
                scanProgress5.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    // Timeline from T: the second wave starts at T+1000, tv_lh appears at T+3000,
                    // ll_dh_b replaces fl_dh_a at T+7000, and ll_safe_check_finish replaces
                    // ll_dh_b at T+10000.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fl_safe_check_a.setVisibility(View.GONE);
                        // Stops the two scanner animations, whose container was just hidden.
                        iv_safe_check_c.clearAnimation();
                        iv_safe_check_b.clearAnimation();

                        ll_safe_check_b.setVisibility(View.VISIBLE);
                        iv_safe_check_dd.setImageResource(R.drawable.zdh_safe_check);
                        // The cast requires zdh_safe_check to be a frame-animation drawable; any
                        // other drawable type throws ClassCastException here.
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_safe_check_dd.getDrawable();
                        animationDrawable.start();

                        // tv_lh shows 3000 ms after the frame animation starts, while the second
                        // wave is still moving.
                        iv_safe_check_dd.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_lh.setVisibility(View.VISIBLE);
                            }
                        }, 3000);

                        // This 7000 ms is counted from T, not from the tv_lh post, so the two
                        // timers run side by side.
                        ll_safe_check_b.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fl_dh_a.setVisibility(View.GONE);
                                ll_dh_b.setVisibility(View.VISIBLE);
                                Animation scanProgress = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_sf_alpha);
                                iv_one_key_js_d.startAnimation(scanProgress);

                                // 3000 ms after ll_dh_b appears, it is hidden and the finish
                                // layout is shown.
                                ll_dh_b.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ll_dh_b.setVisibility(View.GONE);
                                        ll_safe_check_finish.setVisibility(View.VISIBLE);
                                    }
                                }, 3000);
                            }
                        }, 7000);

                        // Second wave, at T+1000: rows a to d take the h, g, f and e animations at
                        // 0, 100, 200 and 300 ms, replacing the positions their first-wave
                        // fill-after left them in.
                        ll_py_d.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Animation scanProgress6 = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_h);
                                scanProgress6.setFillEnabled(true);
                                scanProgress6.setFillAfter(true);
                                scanProgress6.setInterpolator(new LinearInterpolator());
                                ll_py_a.startAnimation(scanProgress6);

                                ll_py_b.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Animation scanProgress7 = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_g);
                                        scanProgress7.setFillEnabled(true);
                                        scanProgress7.setFillAfter(true);
                                        scanProgress7.setInterpolator(new LinearInterpolator());
                                        ll_py_b.startAnimation(scanProgress7);
                                    }
                                }, 100);
                                ll_py_c.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Animation scanProgress8 = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_f);
                                        scanProgress8.setFillEnabled(true);
                                        scanProgress8.setFillAfter(true);
                                        scanProgress8.setInterpolator(new LinearInterpolator());
                                        ll_py_c.startAnimation(scanProgress8);
                                    }
                                }, 200);
                                ll_py_d.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Animation scanProgress9 = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_e);
                                        scanProgress9.setFillEnabled(true);
                                        scanProgress9.setFillAfter(true);
                                        scanProgress9.setInterpolator(new LinearInterpolator());
                                        ll_py_d.startAnimation(scanProgress9);
                                    }
                                }, 300);
                                // Row e starts together with the second wave. Its interpolator is
                                // not set in code, so it uses whatever anim_py_safe_check_i
                                // defines.
                                ll_py_e.setAlpha(1.0f);
                                Animation scanProgress10 = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_i);
                                scanProgress10.setFillEnabled(true);
                                scanProgress10.setFillAfter(true);
                                ll_py_e.startAnimation(scanProgress10);

                                // Rows f, g and h reuse the first wave's b, c and d resources with
                                // the same 700 ms steps, so they start at T+1700, T+2400 and
                                // T+3100.
                                ll_py_f.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ll_py_f.setAlpha(1.0f);
                                        Animation scanProgress3 = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_b);
                                        scanProgress3.setFillEnabled(true);
                                        scanProgress3.setFillAfter(true);
                                        scanProgress3.setInterpolator(new LinearInterpolator());
                                        ll_py_f.startAnimation(scanProgress3);
                                    }
                                }, 700);
                                ll_py_g.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ll_py_g.setAlpha(1.0f);
                                        Animation scanProgress4 = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_c);
                                        scanProgress4.setFillEnabled(true);
                                        scanProgress4.setFillAfter(true);
                                        scanProgress4.setInterpolator(new LinearInterpolator());
                                        ll_py_g.startAnimation(scanProgress4);
                                    }
                                }, 1400);
                                ll_py_h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ll_py_h.setAlpha(1.0f);
                                        Animation scanProgress5 = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_d);
                                        scanProgress5.setFillEnabled(true);
                                        scanProgress5.setFillAfter(true);
                                        scanProgress5.setInterpolator(new LinearInterpolator());
                                        ll_py_h.startAnimation(scanProgress5);
                                    }
                                }, 2100);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }, 2100);

    }

    /**
     * Shows the SSID when the type is exactly "WiFi" and otherwise the type string itself. The
     * comparison is case-sensitive, so any other spelling takes the else branch.
     */
    private void reView(String netWork) {
        if (netWork.equals("WiFi")) {
            tv_net_type.setText(NetWorkUtils.getWifiConnectionInfo(this).getSSID());
        } else {
            tv_net_type.setText(netWork);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_check;
    }

    @Override
    public void initData() {

    }
}
