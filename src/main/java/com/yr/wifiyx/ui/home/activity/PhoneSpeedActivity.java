/*
 * Plays a timed phone-speed animation, or a short "already best" result, depending on how long ago
 * the last full run finished. initView binds the views and stores "phone_speed_finish" = 2 through
 * SPUtil. initData reads a "ram" int from the launching intent, then either runs a long chain of
 * view animations, delayed runnables and three CountDownTimers that count a number up toward that
 * value, or jumps straight to the result panels. The finish time that gates the next run is stored
 * only where the long chain completes, and the isFinish flag set in onDestroy is the one state its
 * callbacks check.
 */
package com.yr.wifiyx.ui.home.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.utils.PrecisionUtil;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.circleimage.CircleImageView;

/**
 * Back clicks end the activity through onClick; the rest of the screen is driven by timers and
 * needs no input.
 */
public class PhoneSpeedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onDestroy and checked at the start of the chain in the end listener of
     * anim_py_speed_c and where the second count ends, so a visit left early records no finish.
     * Runnables and timers already posted still run after the activity is destroyed, because they
     * are never removed or cancelled.
     */
    private boolean isFinish = false;
    private ImageView iv_back; // 返回
    private TextView tv_title; // 标题
    /**
     * fl_dh_a, ll_dh_b and ll_dh_c are the three stages of the screen, shown in that order; each
     * stage hides the one before it.
     */
    private FrameLayout fl_dh_a;
    private ImageView iv_bg_a, iv_bg_b, iv_phone_speed_a, iv_phone_speed_b, iv_phone_speed_c, iv_phone_speed_d,
            iv_phone_speed_e, iv_phone_speed_g, iv_phone_speed_h, iv_xy_a, iv_xy_b, iv_one_key_js_d, iv_one_key_js_f;
    /**
     * In the opening stage each of cv_a to cv_f gets its own slide animation (d to i), and
     * cv_yuan_bg fades in later behind the counter.
     */
    private CircleImageView cv_a, cv_b, cv_c, cv_d, cv_e, cv_f, cv_yuan_bg;
    private LinearLayout ll_dh_b, ll_dh_c, ll_js_ing;
    private TextView tv_speed_ing, tv_speed_num, tv_speed_num_second, tv_title_js;
    /**
     * ramNum is the target value. progressBL and progressBLSen are the amounts added on each tick
     * by the first and the two later counters. progress, progressDb and progressDbSec hold the
     * value each counter shows. All start at 0 and are never reset, so each counter runs once per
     * activity instance.
     */
    private double ramNum, progress, progressDb, progressBL, progressBLSen, progressDbSec; // 内存
    private RelativeLayout rl_js_num;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base activity's setup has happened before this call.
        SetTranslanteBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back); // 返回
        // The listener is a ClickRepeat built around this activity, so back clicks end up in
        // onClick below rather than being handled directly.
        iv_back.setOnClickListener(new ClickRepeat(this));
        tv_title = findViewById(R.id.tv_title); // 标题
        tv_title.setText("手机加速");

        fl_dh_a = findViewById(R.id.fl_dh_a);
        iv_bg_a = findViewById(R.id.iv_bg_a);
        iv_bg_b = findViewById(R.id.iv_bg_b);
        iv_phone_speed_a = findViewById(R.id.iv_phone_speed_a);
        iv_phone_speed_b = findViewById(R.id.iv_phone_speed_b);
        iv_phone_speed_c = findViewById(R.id.iv_phone_speed_c);
        cv_a = findViewById(R.id.cv_a);
        cv_b = findViewById(R.id.cv_b);
        cv_c = findViewById(R.id.cv_c);
        cv_d = findViewById(R.id.cv_d);
        cv_e = findViewById(R.id.cv_e);
        cv_f = findViewById(R.id.cv_f);
        ll_js_ing = findViewById(R.id.ll_js_ing);
        iv_phone_speed_d = findViewById(R.id.iv_phone_speed_d);
        iv_phone_speed_e = findViewById(R.id.iv_phone_speed_e);
        tv_speed_num = findViewById(R.id.tv_speed_num);
        cv_yuan_bg = findViewById(R.id.cv_yuan_bg);
        iv_phone_speed_g = findViewById(R.id.iv_phone_speed_g);
        iv_xy_a = findViewById(R.id.iv_xy_a);
        iv_xy_b = findViewById(R.id.iv_xy_b);
        tv_speed_ing = findViewById(R.id.tv_speed_ing);
        tv_title_js = findViewById(R.id.tv_title_js);
        rl_js_num = findViewById(R.id.rl_js_num);
        ll_dh_b = findViewById(R.id.ll_dh_b);
        iv_one_key_js_d = findViewById(R.id.iv_one_key_js_d);
        iv_phone_speed_h = findViewById(R.id.iv_phone_speed_h);
        iv_one_key_js_f = findViewById(R.id.iv_one_key_js_f);
        tv_speed_num_second = findViewById(R.id.tv_speed_num_second);
        ll_dh_c = findViewById(R.id.ll_dh_c);

        // Marks the run as started. Only the two completion points below overwrite it with 1, so a
        // visit that ends early leaves 2 stored.
        SPUtil.setInt(this, "phone_speed_finish", 2);
    }

    @Override
    public void initData() {
        try {
            // getIntExtra returns 0 when "ram" is absent. The int is turned into a double through
            // its string form. If parsing failed, ramNum would keep its default of 0, and every
            // counter would then show 0.0.
            ramNum = Double.parseDouble(getIntent().getIntExtra("ram", 0) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Step sizes for the counters. Example with ram 800: progressBL is 10, so the 5000 ms
        // timer ticking about every 50 ms reaches 800 after about 80 ticks and is then held there.
        // progressBLSen is 20, so the 3700 ms timers reach 800 after about 40 ticks, roughly 2 s
        // in.
        progressBL = ramNum / 80.0;
        progressBLSen = ramNum / 40.0;

        // All three checks are needed before the interval can be read. With a null bean or a
        // non-positive time, neither branch runs.
        if (AppConfig.mToolConfigBean != null &&
                AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION != null &&
                AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.time > 0) {
            // A default of 0 makes the difference below as large as the current epoch time, so a
            // first visit always passes the interval check.
            long phone_speed_finish_time = SPUtil.getLong(this, "phone_speed_finish_time", 0);
            // 距上次加速超过配置的间隔才播放加速动画
            if (System.currentTimeMillis() - phone_speed_finish_time >= (AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.time * 1000)) {
                // The config time is in seconds and is compared against milliseconds. Example:
                // time 60 needs at least 60000 ms since the stored finish; with a finish 30 s ago,
                // the else branch runs instead.
                fl_dh_a.setVisibility(View.VISIBLE);
                // Each opening animation keeps its end state (fill after). These three views move
                // at a constant speed, while cv_a to cv_f ease with FastOutSlowIn.
                Animation anim_py_speed_a = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_a);
                anim_py_speed_a.setFillAfter(true);
                anim_py_speed_a.setFillEnabled(true);
                anim_py_speed_a.setInterpolator(new LinearInterpolator());
                iv_phone_speed_a.startAnimation(anim_py_speed_a);
                Animation anim_py_speed_b = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_b);
                anim_py_speed_b.setFillAfter(true);
                anim_py_speed_b.setFillEnabled(true);
                anim_py_speed_b.setInterpolator(new LinearInterpolator());
                iv_phone_speed_b.startAnimation(anim_py_speed_b);
                Animation anim_py_speed_c = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_c);
                anim_py_speed_c.setFillAfter(true);
                anim_py_speed_c.setFillEnabled(true);
                anim_py_speed_c.setInterpolator(new LinearInterpolator());
                iv_phone_speed_c.startAnimation(anim_py_speed_c);
                Animation anim_py_speed_d = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_d);
                anim_py_speed_d.setFillAfter(true);
                anim_py_speed_d.setFillEnabled(true);
                anim_py_speed_d.setInterpolator(new FastOutSlowInInterpolator());
                cv_a.startAnimation(anim_py_speed_d);
                Animation anim_py_speed_e = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_e);
                anim_py_speed_e.setFillAfter(true);
                anim_py_speed_e.setFillEnabled(true);
                anim_py_speed_e.setInterpolator(new FastOutSlowInInterpolator());
                cv_b.startAnimation(anim_py_speed_e);
                Animation anim_py_speed_f = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_f);
                anim_py_speed_f.setFillAfter(true);
                anim_py_speed_f.setFillEnabled(true);
                anim_py_speed_f.setInterpolator(new FastOutSlowInInterpolator());
                cv_c.startAnimation(anim_py_speed_f);
                Animation anim_py_speed_g = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_g);
                anim_py_speed_g.setFillAfter(true);
                anim_py_speed_g.setFillEnabled(true);
                anim_py_speed_g.setInterpolator(new FastOutSlowInInterpolator());
                cv_d.startAnimation(anim_py_speed_g);
                Animation anim_py_speed_h = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_h);
                anim_py_speed_h.setFillAfter(true);
                anim_py_speed_h.setFillEnabled(true);
                anim_py_speed_h.setInterpolator(new FastOutSlowInInterpolator());
                cv_e.startAnimation(anim_py_speed_h);
                Animation anim_py_speed_i = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_i);
                anim_py_speed_i.setFillAfter(true);
                anim_py_speed_i.setFillEnabled(true);
                anim_py_speed_i.setInterpolator(new FastOutSlowInInterpolator());
                cv_f.startAnimation(anim_py_speed_i);
                // Only anim_py_speed_c drives what follows. The other opening animations have no
                // listeners, so the timing below assumes c ends no earlier than they need to. The
                // listener is attached after startAnimation, but the animation only advances on
                // later draws, so it is in place before c can end.
                anim_py_speed_c.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Stops the whole chain if the activity was destroyed while the opening
                        // played. Later steps below do not check again until the second counter
                        // finishes.
                        if (isFinish) return;
                        // Time zero for the chain is this runnable, 100 ms after c ends. Its own
                        // delays are relative to it: the counter starts at +300, cv_yuan_bg at
                        // +1500, the bars at +3000, iv_xy_a at +4000 and iv_xy_b at +6500.
                        ll_js_ing.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // startAnimation replaces c's kept slide with this fade on the
                                // same view, so c hands over to iv_phone_speed_d as d fades in.
                                Animation anim_alpha_phone_speed_a = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_alpha_phone_speed_a);
                                anim_alpha_phone_speed_a.setFillEnabled(true);
                                anim_alpha_phone_speed_a.setFillAfter(true);
                                iv_phone_speed_c.startAnimation(anim_alpha_phone_speed_a);
                                iv_phone_speed_d.setVisibility(View.VISIBLE);
                                Animation anim_alpha_phone_speed_b = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_alpha_phone_speed_b);
                                iv_phone_speed_d.startAnimation(anim_alpha_phone_speed_b);

                                // The same fade resource is loaded a second time for ll_js_ing, so
                                // the two views each get their own Animation object.
                                ll_js_ing.setVisibility(View.VISIBLE);
                                Animation anim_alpha_phone_speed_b2 = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_alpha_phone_speed_b);
                                ll_js_ing.startAnimation(anim_alpha_phone_speed_b2);

                                // At +300 the counter starts, and anim j replaces the fade-in on
                                // iv_phone_speed_d. d is animated again at about +8300 and cleared
                                // when the second counter ends.
                                iv_phone_speed_d.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs about 5000 ms, counting progress up by progressBL
                                        // per tick. It ends at about +5300 from the chain start.
                                        CountDownTimer countDownTimer = new CountDownTimer(5000, 50) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                // Adds the step on each tick no matter how much time
                                                // remains, then clamps at ramNum. Example: ram 50
                                                // gives a step of 0.625, and the value is held at 50
                                                // from about the 80th tick.
                                                progress = progress + progressBL;
                                                if (progress >= ramNum) {
                                                    progress = ramNum;
                                                }
                                                tv_speed_num.setText("" + PrecisionUtil.oneToString(progress));
                                            }

                                            @Override
                                            public void onFinish() {
                                                // Shows 0.0 once the first count is over. The second
                                                // counter then rewrites the same TextView starting
                                                // from progressDb's 0.
                                                tv_speed_num.setText("0.0");
                                                // One second later, at about +6300, cv_yuan_bg
                                                // replays its scale-fade and the second counter
                                                // starts.
                                                tv_speed_num.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Animation anim_alpha_phone_speed = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_sf_alpha_phone_speed);
                                                        anim_alpha_phone_speed.setFillAfter(true);
                                                        anim_alpha_phone_speed.setFillEnabled(true);
                                                        cv_yuan_bg.startAnimation(anim_alpha_phone_speed);

                                                        // At about +8300 anim m moves iv_phone_speed_g and
                                                        // iv_phone_speed_d, and anim n replaces the opening
                                                        // slide kept on iv_phone_speed_a.
                                                        tv_speed_num.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Animation anim_py_phone_speed_m = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_m);
                                                                anim_py_phone_speed_m.setFillAfter(true);
                                                                anim_py_phone_speed_m.setFillEnabled(true);
                                                                iv_phone_speed_g.startAnimation(anim_py_phone_speed_m);
                                                                Animation anim_py_phone_speed_n = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_n);
                                                                anim_py_phone_speed_n.setFillAfter(true);
                                                                anim_py_phone_speed_n.setFillEnabled(true);
                                                                iv_phone_speed_a.startAnimation(anim_py_phone_speed_n);
                                                                Animation anim_py_phone_speed_m2 = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_m);
                                                                anim_py_phone_speed_m2.setFillAfter(true);
                                                                anim_py_phone_speed_m2.setFillEnabled(true);
                                                                iv_phone_speed_d.startAnimation(anim_py_phone_speed_m2);
                                                            }
                                                        }, 2000);

                                                        // Counts progressDb up by progressBLSen into
                                                        // tv_speed_num for about 3700 ms, ending near
                                                        // +10000. Its onFinish is the point where a full run
                                                        // counts as complete.
                                                        CountDownTimer countDownTimeDb = new CountDownTimer(3700, 50) {
                                                            @Override
                                                            public void onTick(long millisUntilFinished) {
                                                                // Same clamping as the first counter, with double
                                                                // the step. It reaches ramNum after about 40 ticks,
                                                                // before the 3700 ms are up.
                                                                progressDb = progressDb + progressBLSen;
                                                                if (progressDb >= ramNum) {
                                                                    progressDb = ramNum;
                                                                }
                                                                tv_speed_num.setText("" + PrecisionUtil.oneToString(progressDb));
                                                            }

                                                            @Override
                                                            public void onFinish() {
                                                                // A visit destroyed before this point stores neither
                                                                // the finish flag nor the finish time, so the next
                                                                // visit plays the full animation again.
                                                                if (isFinish) return;
                                                                // Clears the looping moves on the two bars and on
                                                                // iv_phone_speed_d before their container is hidden.
                                                                iv_xy_a.clearAnimation();
                                                                iv_xy_b.clearAnimation();
                                                                iv_phone_speed_d.clearAnimation();
                                                                // Moves from the first stage to the result stage.
                                                                fl_dh_a.setVisibility(View.GONE);
                                                                ll_dh_b.setVisibility(View.VISIBLE);
                                                                // Stores 1, replacing the 2 from initView, and then
                                                                // the time that the interval check in initData
                                                                // measures from.
                                                                SPUtil.setInt(PhoneSpeedActivity.this, "phone_speed_finish", 1);
                                                                SPUtil.setLong(PhoneSpeedActivity.this, "phone_speed_finish_time", System.currentTimeMillis());

                                                                Animation anim_sf_alpha = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_sf_alpha);
                                                                iv_one_key_js_d.startAnimation(anim_sf_alpha);
                                                                // Same result-stage setup as the else branch:
                                                                // anim_fz runs on iv_phone_speed_h, and
                                                                // iv_one_key_js_f appears when it ends.
                                                                AnimatorSet animatorSet1 = (AnimatorSet) AnimatorInflater.loadAnimator(PhoneSpeedActivity.this, R.animator.anim_fz);
                                                                animatorSet1.setTarget(iv_phone_speed_h);
                                                                animatorSet1.start();
                                                                // The listener is added after start(). It still
                                                                // fires on end because AnimatorSet ends
                                                                // asynchronously on a later frame.
                                                                animatorSet1.addListener(new AnimatorListenerAdapter() {
                                                                    @Override
                                                                    public void onAnimationEnd(Animator animation) {
                                                                        iv_one_key_js_f.setVisibility(View.VISIBLE);
                                                                    }
                                                                });
                                                                // Counts progressDbSec into the result stage's own
                                                                // number with the same step and 3700 ms span, so
                                                                // both numbers reach ramNum at the same pace.
                                                                CountDownTimer countDownTimeSec = new CountDownTimer(3700, 50) {
                                                                    @Override
                                                                    public void onTick(long millisUntilFinished) {
                                                                        // Clamped like the others. With ramNum 0 the step is
                                                                        // 0, and it stays at 0.0.
                                                                        progressDbSec = progressDbSec + progressBLSen;
                                                                        if (progressDbSec >= ramNum) {
                                                                            progressDbSec = ramNum;
                                                                        }
                                                                        tv_speed_num_second.setText("" + PrecisionUtil.oneToString(progressDbSec));
                                                                    }

                                                                    @Override
                                                                    public void onFinish() {
                                                                        // About 700 ms after this count ends, near +14400
                                                                        // from the chain start, the result stage gives way
                                                                        // to the last one. There is no isFinish check on
                                                                        // this path.
                                                                        ll_dh_c.postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                iv_one_key_js_d.clearAnimation();
                                                                                ll_dh_b.setVisibility(View.GONE);
                                                                                ll_dh_c.setVisibility(View.VISIBLE);
                                                                            }
                                                                        }, 700);
                                                                    }
                                                                };
                                                                countDownTimeSec.start();
                                                            }
                                                        };
                                                        countDownTimeDb.start();
                                                    }
                                                }, 1000);
                                            }
                                        };
                                        countDownTimer.start();
                                        // Started right after the timer. It replaces the fade-in
                                        // that was still set on iv_phone_speed_d.
                                        Animation anim_py_phone_speed_j = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_j);
                                        iv_phone_speed_d.startAnimation(anim_py_phone_speed_j);
                                    }
                                }, 300);

                                // At +1500 the round background appears with its scale-fade,
                                // iv_phone_speed_e gets fade d, and iv_bg_a fades in with fade c.
                                cv_yuan_bg.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        cv_yuan_bg.setVisibility(View.VISIBLE);
                                        Animation anim_alpha_phone_speed_c = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_sf_alpha_phone_speed);
                                        anim_alpha_phone_speed_c.setFillAfter(true);
                                        anim_alpha_phone_speed_c.setFillEnabled(true);
                                        cv_yuan_bg.startAnimation(anim_alpha_phone_speed_c);

                                        Animation anim_alpha_phone_speed_d = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_alpha_phone_speed_d);
                                        anim_alpha_phone_speed_d.setFillAfter(true);
                                        anim_alpha_phone_speed_d.setFillEnabled(true);
                                        iv_phone_speed_e.startAnimation(anim_alpha_phone_speed_d);

                                        // iv_bg_a is made visible before its fade starts, so it
                                        // cannot show before this point in the chain.
                                        iv_bg_a.setVisibility(View.VISIBLE);
                                        Animation anim_alpha_phone_speed_e = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_alpha_phone_speed_c);
                                        anim_alpha_phone_speed_e.setFillAfter(true);
                                        anim_alpha_phone_speed_e.setFillEnabled(true);
                                        iv_bg_a.startAnimation(anim_alpha_phone_speed_e);
                                    }
                                }, 1500);

                                // At +3000 the g image, the second background and the in-progress
                                // text appear. The bars follow by nested delays.
                                iv_phone_speed_g.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_phone_speed_g.setVisibility(View.VISIBLE);
                                        iv_bg_b.setVisibility(View.VISIBLE);
                                        tv_speed_ing.setVisibility(View.VISIBLE);
                                        Animation anim_alpha_phone_speed_f = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_alpha_phone_speed_c);
                                        anim_alpha_phone_speed_f.setFillAfter(true);
                                        anim_alpha_phone_speed_f.setFillEnabled(true);
                                        iv_bg_b.startAnimation(anim_alpha_phone_speed_f);

                                        // iv_xy_a starts at +4000 and iv_xy_b 2500 ms after it.
                                        // Both move linearly and keep moving until they are
                                        // cleared when the second counter ends.
                                        iv_xy_a.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                iv_xy_a.setVisibility(View.VISIBLE);
                                                Animation anim_py_phone_speed_k = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_k);
                                                anim_py_phone_speed_k.setInterpolator(new LinearInterpolator());
                                                iv_xy_a.startAnimation(anim_py_phone_speed_k);
                                                iv_xy_b.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        iv_xy_b.setVisibility(View.VISIBLE);
                                                        Animation anim_py_phone_speed_l = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_l);
                                                        anim_py_phone_speed_l.setInterpolator(new LinearInterpolator());
                                                        iv_xy_b.startAnimation(anim_py_phone_speed_l);
                                                    }
                                                }, 2500);
                                            }
                                        }, 1000);
                                    }
                                }, 3000);
                            }
                        }, 100);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                // Shortcut when the interval has not passed. The counter area is hidden, and the
                // result stage shows with this title.
                tv_title_js.setText("手机速度已达最佳");
                rl_js_num.setVisibility(View.GONE);
                fl_dh_a.setVisibility(View.GONE);
                ll_dh_b.setVisibility(View.VISIBLE);
                // Stores 1 but does not update phone_speed_finish_time, so the interval keeps
                // counting from the last full run, not from this visit.
                SPUtil.setInt(PhoneSpeedActivity.this, "phone_speed_finish", 1);

                // Same animations as at the end of the full run. The listener is added after
                // start() here too, and still fires when anim_fz ends.
                Animation anim_sf_alpha = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_sf_alpha);
                iv_one_key_js_d.startAnimation(anim_sf_alpha);
                AnimatorSet animatorSet1 = (AnimatorSet) AnimatorInflater.loadAnimator(PhoneSpeedActivity.this, R.animator.anim_fz);
                animatorSet1.setTarget(iv_phone_speed_h);
                animatorSet1.start();
                animatorSet1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        iv_one_key_js_f.setVisibility(View.VISIBLE);
                    }
                });
                // After 3000 ms the same switch to the last stage happens as in the full run. No
                // isFinish check guards it.
                ll_dh_b.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_one_key_js_d.clearAnimation();
                        ll_dh_b.setVisibility(View.GONE);
                        ll_dh_c.setVisibility(View.VISIBLE);
                    }
                }, 3000);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is handled. Clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        // Layout that supplies every id looked up in initView.
        return R.layout.activity_phone_speed;
    }
}
