/*
 * Shows a network speed screen in one of two modes, chosen once in initView from
 * AppConfig.isNetConnected: an offline panel with looping animations and a dialog that leads to
 * the WiFi settings, or a test panel. In the test panel a needle image turns to a fixed angle and
 * then wobbles, while a 1 s CountDownTimer raises the shown speed by a fixed step per tick. The
 * speed comes only from that tick count, not from traffic. A 3 s timer then jitters the number
 * below that value, after which the finish panel shows, and 3 s later the ad panel. Whether
 * AppConfig.netType equals "WiFi" picks the angle, the step and the gap table, and the timers
 * share the progress and maxProgress fields.
 */
package com.yr.wifiyx.ui.home.activity;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.utils.AppPhoneMgr;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.utils.DialogUtil;
import com.yr.wifiyx.utils.NetWorkUtils;
import com.yr.wifiyx.utils.PrecisionUtil;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

import java.util.Random;

public class NetworkSpeedActivity extends BaseActivity {
    private CommonTitleBar titleBar;
    private FrameLayout fl_no_net;
    private ImageView iv_network_speed_a;
    private ImageView iv_network_speed_b;
    private AnimationDrawable animationA;
    private Dialog mNetDialog;


    private LinearLayout ll_cs;
    private TextView tv_net_speed;
    private ImageView iv_network_speed_g;


    private LinearLayout ll_cancel;
    private LinearLayout ll_confirm;

    private LinearLayout ll_cs_finish;
    private ImageView iv_one_key_js_d;
    private LinearLayout ll_cs_finish_ad;

    private TextView tv_max_progress_finish;
    private TextView tv_net_type;


    private ImageView iv_network_speed_d;
    private TextView tv_max_progress;
    /**
     * End angle of the first needle turn and start angle of the wobble: 250 on WiFi, 210
     * otherwise.
     */
    private float mToDegrees;

    /**
     * Both start at 0 and are raised only by the first timer's ticks. Since progress only grows,
     * maxProgress equals progress after every tick.
     */
    private double progress;
    private double maxProgress;

    /**
     * Five gaps each, matching the index range 0..4 that the second timer draws. Each gap is
     * subtracted from progress for display only.
     */
    private double[] speedGapPhone = {0.1, 0.20, 0.30, 0.40, 0.50};
    private double[] speedGapWiFi = {0.50, 1.0, 1.50, 2.0, 2.50};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTranslanteBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_network_speed;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.title_background_blue);
        // Read once here, so the screen does not switch modes if connectivity changes later.
        if (AppConfig.isNetConnected) {
            initCSView();
        } else {
            initNONetView();
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }

    private void initNONetView() {
        fl_no_net = findViewById(R.id.fl_no_net);
        fl_no_net.setVisibility(View.VISIBLE);
        iv_network_speed_a = findViewById(R.id.iv_network_speed_a);
        iv_network_speed_b = findViewById(R.id.iv_network_speed_b);
        iv_network_speed_a.setImageResource(R.drawable.zdh_network_speed);
        // The cast needs zdh_network_speed to be an AnimationDrawable, or it throws
        // ClassCastException.
        animationA = (AnimationDrawable) iv_network_speed_a.getDrawable();
        animationA.start();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_sf_alpha_network_speed);
        iv_network_speed_b.startAnimation(animation);
        mNetDialog = DialogUtil.CommonDialog(this, R.layout.dialog_network_speed, 0.8f, 0.0f, Gravity.CENTER);

        // Both views are looked up in the dialog's own layout, so dialog_network_speed must
        // contain them or setOnClickListener throws a NullPointerException.
        ll_cancel = mNetDialog.findViewById(R.id.ll_cancel);
        ll_confirm = mNetDialog.findViewById(R.id.ll_confirm);


        // Cancel only dismisses the dialog. Confirm opens the WiFi settings and leaves the dialog
        // as it is.
        ll_cancel.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetDialog.dismiss();
            }
        }));
        ll_confirm.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPhoneMgr.toWIFISettingActivity(NetworkSpeedActivity.this);
            }
        }));
    }

    private void initCSView() {
        ll_cs = findViewById(R.id.ll_cs);
        ll_cs.setVisibility(View.VISIBLE);
        tv_net_speed = findViewById(R.id.tv_net_speed);
        iv_network_speed_g = findViewById(R.id.iv_network_speed_g);
        ll_cs_finish = findViewById(R.id.ll_cs_finish);
        iv_one_key_js_d = findViewById(R.id.iv_one_key_js_d);
        ll_cs_finish_ad = findViewById(R.id.ll_cs_finish_ad);
        tv_max_progress = findViewById(R.id.tv_max_progress);
        iv_network_speed_d = findViewById(R.id.iv_network_speed_d);
        tv_max_progress_finish = findViewById(R.id.tv_max_progress_finish);
        tv_net_type = findViewById(R.id.tv_net_type);

        // Sets the network label before any animation starts. It needs tv_net_type, which is
        // looked up above.
        reView(AppConfig.netType);
        Animation animationG = AnimationUtils.loadAnimation(this, R.anim.anim_xz_alpha);
        iv_network_speed_g.startAnimation(animationG);
        // The listener is attached right after the start call; animations run on later frames, so
        // the end event still arrives. At the end the image is swapped to ic_network_speed_f.
        animationG.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_network_speed_g.setImageResource(R.drawable.ic_network_speed_f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Final so the inner timer can use it; it is shared by every tick of the second timer.
        final Random randomDownTime = new Random();
        // An exact match on "WiFi"; any other label takes the phone values.
        if (AppConfig.netType.equals("WiFi")) {
            mToDegrees = 250;
        } else {
            mToDegrees = 210;
        }

        // The pivot is the view's top-right corner (x 100%, y 0%).
        RotateAnimation rotateFirst = new RotateAnimation(0, mToDegrees, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        rotateFirst.setDuration(1000);
        rotateFirst.setRepeatCount(0);
        // rotateFirst runs once over 1 s, and its end listener below hands the needle over to
        // rotateSecond.
        iv_network_speed_d.setAnimation(rotateFirst);

        // Swings 5 degrees back and forth every 300 ms; on WiFi that is 250 to 255 and back.
        final RotateAnimation rotateSecond = new RotateAnimation(mToDegrees, mToDegrees + 5, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        rotateSecond.setDuration(300);
        // The wobble runs until clearAnimation at the end of the test.
        rotateSecond.setRepeatCount(Animation.INFINITE);
        rotateSecond.setRepeatMode(Animation.REVERSE);
        // Keeps the needle at its last angle instead of snapping back to 0.
        rotateSecond.setFillAfter(true);
        rotateFirst.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_network_speed_d.setAnimation(rotateSecond);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Runs alongside the 1 s needle turn and gives about 20 ticks of 50 ms. For example, WiFi
        // adds 1 per tick for about 20 in all, and other networks add 0.2 for about 4.
        new CountDownTimer(1000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (AppConfig.netType.equals("WiFi")) {
                    progress += 1;
                } else {
                    progress += 0.20;
                }
                // Because progress never falls, the test of >= always holds, so maxProgress
                // follows progress.
                if (progress >= maxProgress) {
                    maxProgress = progress;
                }
                tv_net_speed.setText(PrecisionUtil.doubleToString(progress));
                tv_max_progress.setText("最大网速" + PrecisionUtil.doubleToString(maxProgress) + "MB/s");
                // The finish panel's label is kept current every tick, so it is already correct
                // when that panel appears.
                tv_max_progress_finish.setText("最大网速" + PrecisionUtil.doubleToString(maxProgress) + "MB/s");
            }

            @Override
            public void onFinish() {
                // Holds for 3 s with about 10 ticks of 300 ms. Each tick shows progress minus a
                // random gap (0.1 to 0.5, on WiFi 0.5 to 2.5) so the number jitters below the
                // maximum. progress itself is left unchanged.
                new CountDownTimer(3000, 300) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int max = 5;
                        int min = 0;
                        // nextInt(5) gives 0..4, which stays inside both gap tables. For example,
                        // on WiFi with progress 20 and index 2, it shows 20 - 1.5 = 18.5.
                        int ran2 = randomDownTime.nextInt(max - min) + min;
                        tv_net_speed.setText(PrecisionUtil.doubleToString(progress - (AppConfig.netType.equals("WiFi") ? speedGapWiFi : speedGapPhone)[ran2]));
                    }

                    @Override
                    public void onFinish() {
                        // Runs about 4 s after the test starts. The needle's wobble repeats
                        // forever, so clearAnimation is what stops it.
                        ll_cs.setVisibility(View.GONE);
                        ll_cs_finish.setVisibility(View.VISIBLE);
                        iv_network_speed_d.clearAnimation();
                        Animation animationD = AnimationUtils.loadAnimation(NetworkSpeedActivity.this, R.anim.anim_sf_alpha);
                        iv_one_key_js_d.startAnimation(animationD);
                        // Posted on the finish layout so it runs on the main thread 3 s later,
                        // replacing the finish panel with the ad panel.
                        ll_cs_finish.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ll_cs_finish.setVisibility(View.GONE);
                                iv_one_key_js_d.clearAnimation();
                                ll_cs_finish_ad.setVisibility(View.VISIBLE);
                            }
                        }, 3000);
                    }
                }.start();
            }
        }.start();

    }


    /**
     * On WiFi it shows the SSID from the current WiFi connection info; for any other type it shows
     * the type string itself.
     */
    private void reView(String netWork) {
        if (netWork.equals("WiFi")) {
            tv_net_type.setText(NetWorkUtils.getWifiConnectionInfo(this).getSSID());
        } else
            tv_net_type.setText(netWork);
    }


}
