/*
 * Runs a phone-cooling screen whose whole flow is started from initView and driven by timers and
 * delayed runnables posted on the main thread. Shared preferences hold a "phone_cool_finish" flag
 * and a "phone_cool_finish_time" timestamp. When the tool config gives a positive time window and
 * the last timestamp falls inside it, a short replay shows a random reading and ends on the finish
 * layout. Otherwise a frame animation plays, the result panel replaces it after 3.2 seconds, the
 * flag and timestamp are written, and the same progress and icon sequence ends on the temperature
 * layout. When the config is null or its time is not positive, only the flag is written.
 */
package com.yr.wifiyx.ui.home.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.circlerogress.CCircleProgress;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

import java.util.Random;

/**
 * @function 手机降温
 */
public class PhoneCoolingActivity extends BaseActivity {
    private CommonTitleBar titleBar;

    /**
     * Taken from iv_jw_zdh once the 300 ms runnable sets its drawable; the 3200 ms runnable stops
     * it, so it must already be assigned by then.
     */
    private AnimationDrawable animationA;
    private ImageView iv_jw_zdh;
    private FrameLayout fl_phone_cool_a;
    private TextView tv_title, tv_cool_num;
    private LinearLayout ll_phone_cool_b;
    private CCircleProgress circle_progress;
    private ImageView iv_js_jw_a;
    private ImageView iv_one_key_js_d, iv_one_key_js_f;
    private LinearLayout ll_dh_c;
    private TextView tv_cool_num_finish;
    private LinearLayout ll_temp, ll_finish;
    /**
     * Ring progress, starting at 0 and capped at 100; only one branch in initView starts a timer,
     * so a single timer raises it.
     */
    private double progress;
    /**
     * Set in onDestroy and read by the 3200 ms runnable, which then skips its panel swap and
     * preference writes.
     */
    private boolean isFinish = false;

    @Override
    public void initPresenter() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTranslanteBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_cooling;
    }

    /**
     * Binds the views, chooses between the replay path and the full cooling path from the stored
     * finish time, and schedules every animation; initData adds nothing.
     */
    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.title_background_blue);

        iv_jw_zdh = findViewById(R.id.iv_jw_zdh);
        fl_phone_cool_a = findViewById(R.id.fl_phone_cool_a);

        tv_title = findViewById(R.id.tv_title);
        tv_cool_num = findViewById(R.id.tv_cool_num);

        ll_phone_cool_b = findViewById(R.id.ll_phone_cool_b);
        circle_progress = findViewById(R.id.circle_progress);

        iv_js_jw_a = findViewById(R.id.iv_js_jw_a);
        iv_one_key_js_d = findViewById(R.id.iv_one_key_js_d);
        iv_one_key_js_f = findViewById(R.id.iv_one_key_js_f);


        ll_dh_c = findViewById(R.id.ll_dh_c);
        tv_cool_num_finish = findViewById(R.id.tv_cool_num_finish);
        ll_temp = findViewById(R.id.ll_temp);
        ll_finish = findViewById(R.id.ll_finish);


        // Written as 2 on every opening; the replay path sets it to 1 at once, and the cooling
        // path does so only after its 3.2 second delay.
        SPUtil.setInt(this, "phone_cool_finish", 2);
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING != null
                && AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time > 0) {
            long phoneCoolFinishTime = SPUtil.getLong(this, "phone_cool_finish_time", 0);
            // The configured time is in seconds, so a time of 300 keeps the replay path for five
            // minutes after the last recorded finish; a missing timestamp reads as 0, making the
            // difference the full current epoch time.
            if ((System.currentTimeMillis() - phoneCoolFinishTime) < AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time * 1000) {
                SPUtil.setInt(this, "phone_cool_finish", 1);
                // nextInt(5) gives 0 to 4, so the reading shown is 30.0 to 34.0.
                int num = new Random().nextInt(5) + 30;
                tv_title.setText("刚刚优化完毕，当前手机温度");
                tv_cool_num.setText(num + ".0");
                ll_phone_cool_b.setVisibility(View.VISIBLE);
                // Ticks every 10 ms for 1.5 s, about 150 ticks; at 1.5 per tick the ring reaches
                // 100 after about 67 ticks (roughly 0.67 s), and the cap holds it there for the
                // remaining ticks.
                new CountDownTimer(1500, 10) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        progress = progress + 1.5;
                        if (progress >= 100) {
                            progress = 100;
                        }
                        circle_progress.setProgress((float) progress);
                    }

                    @SuppressLint("ResourceType")
                    @Override
                    public void onFinish() {
                        // Once the ring fills, both icons appear and iv_one_key_js_d pulses with
                        // the alpha animation; at 500 ms the anim_fz animator runs on iv_js_jw_a,
                        // and iv_one_key_js_f is revealed when it ends.
                        iv_js_jw_a.setVisibility(View.VISIBLE);
                        iv_one_key_js_d.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(PhoneCoolingActivity.this, R.anim.anim_sf_alpha);
                        iv_one_key_js_d.startAnimation(animation);
                        iv_js_jw_a.postDelayed(new Runnable() {
                            public void run() {
                                AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(PhoneCoolingActivity.this, R.animator.anim_fz);
                                set.setTarget(iv_js_jw_a);
                                set.start();
                                set.addListener(new AnimatorListenerAdapter() {

                                    public void onAnimationEnd(Animator animation) {
                                        iv_one_key_js_f.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }, 500);

                        // At 3000 ms the pulse is cleared before its panel is hidden, so the
                        // animation does not keep running on a gone view.
                        iv_one_key_js_f.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                iv_one_key_js_d.clearAnimation();
                                ll_phone_cool_b.setVisibility(View.GONE);

                                ll_dh_c.setVisibility(View.VISIBLE);
                                // The replay path ends on ll_finish with ll_temp hidden.
                                ll_temp.setVisibility(View.GONE);
                                ll_finish.setVisibility(View.VISIBLE);

                            }
                        }, 3000);
                    }
                }.start();
            } else {
                // Read from the same config entry already checked non-null in the if above.
                int max = AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.max;
                int min = AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.min;
                // The result runs from min up to max - 1, e.g. min 3 and max 8 gives 3 to 7; a max
                // at or below min gives min.
                int num = new Random().nextInt(Math.max(max - min, 1)) + min;
                // The same number fills both the in-progress reading and the finish reading, so
                // the two layouts agree.
                tv_cool_num.setText(num + ".0");
                tv_cool_num_finish.setText(num + ".0");
                fl_phone_cool_a.setVisibility(View.VISIBLE);

                // At 300 ms the animation drawable is set and started; the cast relies on
                // zdh_sj_jw inflating to an AnimationDrawable.
                iv_jw_zdh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_jw_zdh.setImageResource(R.drawable.zdh_sj_jw);
                        animationA = (AnimationDrawable) iv_jw_zdh.getDrawable();
                        animationA.start();
                    }
                }, 300);

                // At 3200 ms, after the 300 ms runnable has assigned animationA, the frame
                // animation gives way to the progress panel.
                ll_phone_cool_b.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Returns once onDestroy has run, so no view change or preference write
                        // follows a destroyed screen.
                        if (isFinish) {
                            return;
                        }
                        animationA.stop();
                        iv_jw_zdh.clearAnimation();

                        fl_phone_cool_a.setVisibility(View.GONE);
                        ll_phone_cool_b.setVisibility(View.VISIBLE);
                        tv_title.setText("已降温");
                        SPUtil.setInt(PhoneCoolingActivity.this, "phone_cool_finish", 1);
                        // Recording the time here opens the window tested above, so reopening
                        // within the configured seconds takes the replay path.
                        SPUtil.setLong(PhoneCoolingActivity.this, "phone_cool_finish_time", System.currentTimeMillis());

                        // Same fill as the replay path: about 0.67 s to reach 100, then capped for
                        // the rest of the 1.5 s.
                        new CountDownTimer(1500, 10) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                progress = progress + 1.5;
                                if (progress >= 100) {
                                    progress = 100;
                                }
                                circle_progress.setProgress((float) progress);
                            }

                            @SuppressLint("ResourceType")
                            @Override
                            public void onFinish() {

                                // Same icon sequence as the replay path: pulse now, animator at
                                // 500 ms, panel swap at 3000 ms.
                                iv_js_jw_a.setVisibility(View.VISIBLE);
                                iv_one_key_js_d.setVisibility(View.VISIBLE);
                                Animation animation = AnimationUtils.loadAnimation(PhoneCoolingActivity.this, R.anim.anim_sf_alpha);
                                iv_one_key_js_d.startAnimation(animation);
                                iv_js_jw_a.postDelayed(new Runnable() {
                                    public void run() {
                                        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(PhoneCoolingActivity.this, R.animator.anim_fz);
                                        set.setTarget(iv_js_jw_a);
                                        set.start();
                                        set.addListener(new AnimatorListenerAdapter() {
                                            public void onAnimationEnd(Animator animation) {
                                                iv_one_key_js_f.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                }, 500);

                                iv_one_key_js_f.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {

                                        iv_one_key_js_d.clearAnimation();
                                        ll_phone_cool_b.setVisibility(View.GONE);

                                        ll_dh_c.setVisibility(View.VISIBLE);
                                        // Unlike the replay path, this ends with ll_temp shown and
                                        // ll_finish hidden.
                                        ll_temp.setVisibility(View.VISIBLE);
                                        ll_finish.setVisibility(View.GONE);

                                    }
                                }, 3000);
                            }
                        }.start();
                    }
                }, 3200);

            }
        }


    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read by the 3200 ms runnable posted in initView.
        isFinish = true;
    }
}
