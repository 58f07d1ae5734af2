/*
 * Runs a power-saving screen with a cooldown. If the configured cooldown has passed since the last
 * completed run, it plays a staged image animation for about 14 seconds while a line progress bar
 * and a number count up, then swaps to a result panel giving the minutes gained. Within the
 * cooldown it shows the result panel at once. State is kept in SPUtil under two keys:
 * super_power_finish is set to 2 when the views are built and to 1 once the result shows, and
 * super_power_finish_time records when an animated run completed. initData relies on the views
 * looked up in initView.
 */
package com.yr.wifiyx.ui.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.lineprogress.LineProgress;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

/**
 * @describe: 一键省电
 */
public class SuperPowerActivity extends BaseActivity {

    private CommonTitleBar titleBar;

    // 动画
    private ImageView iv_a, iv_b, iv_c, iv_d, iv_e, iv_f, iv_g;
    private ImageView iv_sm;
    private FrameLayout fl_fx;

    private TextView tv_num, tv_tip;
    private LineProgress mLineProgress;
    private RelativeLayout rl_super_power;  // 完成结果
    private TextView tv_content;
    private FrameLayout ad_super_power;

    /**
     * Minutes shown in the result text, read from the "power_time" intent extra; stays 0 when the
     * extra is absent.
     */
    private int powerTime;  // 省电时间

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        SetTranslanteBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so onFinish cannot write the finish state or touch views
        // after the screen is gone.
        if( downTimer != null ){
            downTimer.cancel();
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        titleBar = findViewById( R.id.title_bar );
        titleBar.setBackgroundResource( R.drawable.title_background_blue );

        iv_a = findViewById( R.id.iv_a );
        iv_b = findViewById( R.id.iv_b );
        iv_c = findViewById( R.id.iv_c );
        iv_d = findViewById( R.id.iv_d );
        iv_e = findViewById( R.id.iv_e );
        iv_f = findViewById( R.id.iv_f );
        iv_g = findViewById( R.id.iv_g );
        iv_sm = findViewById( R.id.iv_sm );
        fl_fx = findViewById( R.id.fl_fx );

        tv_num = findViewById( R.id.tv_num );
        tv_num.getPaint().setFakeBoldText( true );

        tv_tip = findViewById( R.id.tv_tip );
        tv_tip.getPaint().setFakeBoldText( true );

        mLineProgress = findViewById( R.id.progress_line );
        mLineProgress.setBgColor( Color.parseColor( "#1869C8" ) );
        mLineProgress.setProgressColor( Color.parseColor( "#62D595" ) );

        rl_super_power = findViewById( R.id.rl_super_power );
        tv_content = findViewById( R.id.tv_content );
        ad_super_power = findViewById( R.id.ad_super_power );

        // 更新打开状态
        SPUtil.setInt( this, "super_power_finish", 2 );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_super_power;
    }

    @Override
    public void initData() {
        // getIntExtra returns the default 0 when the extra is missing; the catch only logs,
        // leaving powerTime at 0.
        try {
            powerTime = getIntent().getIntExtra( "power_time", 0 );
        } catch( Exception e ){
            e.printStackTrace();
        }

        // With no tool config or a non-positive time, the method returns before any view is
        // changed. Neither the animation nor the result panel is switched on here, and
        // super_power_finish keeps the 2 written in initView.
        if( AppConfig.mToolConfigBean == null || AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING == null ||
                AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.time <= 0 ){
            return;
        }

        // A stored 0 means no animated run has completed, which makes the elapsed value the whole
        // current clock time.
        long saveTime = SPUtil.getLong( SuperPowerActivity.this, "super_power_finish_time", 0L );
        // The config time is in seconds, scaled by 1000 to compare with milliseconds. For example,
        // with time 600 the animation replays only once 600000 ms have passed since
        // super_power_finish_time was last saved.
        if( System.currentTimeMillis() - saveTime >= AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.time * 1000 ){
            // Entry phase: iv_a starts at 0 ms and iv_b to iv_f follow at 300 ms steps (300, 600,
            // 900, 1200, 1500), each using anim_dr and set to full alpha as it starts, so the
            // images appear one after another. iv_g uses a different animation at 1800 ms.
            Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_dr );
            iv_a.startAnimation( animation );
            iv_b.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_dr );
                    iv_b.startAnimation( animation );
                    iv_b.setAlpha( 1.0f );
                }
            }, 300 );
            iv_c.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_dr );
                    iv_c.startAnimation( animation );
                    iv_c.setAlpha( 1.0f );
                }
            }, 600 );
            iv_d.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_dr );
                    iv_d.startAnimation( animation );
                    iv_d.setAlpha( 1.0f );
                }
            }, 900 );
            iv_e.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_dr );
                    iv_e.startAnimation( animation );
                    iv_e.setAlpha( 1.0f );
                }
            }, 1200 );
            iv_f.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_dr );
                    iv_f.startAnimation( animation );
                    iv_f.setAlpha( 1.0f );
                }
            }, 1500 );
            iv_g.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_sf_alpha_line );
                    iv_g.startAnimation( animation );
                    iv_g.setAlpha( 1.0f );
                }
            }, 1800 );

            // iv_sm starts 2000 ms after iv_g, at 3800 ms, and keeps its anim_xz animation until
            // its exit at 13600 ms.
            iv_sm.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_xz );
                    iv_sm.startAnimation( animation );
                    iv_sm.setAlpha( 1.0f );
                }
            }, 3800 );


            // Exit phase mirrors the entry 11800 ms later: each view gets anim_dc at 300 ms steps,
            // and each step sets the previous view's alpha to 0, so a view is hidden one step
            // after its exit animation begins.
            iv_a.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_dc );
                    iv_a.startAnimation( animation );
                }
            }, 11800 );

            iv_b.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_dc );
                    iv_b.startAnimation( animation );
                    iv_a.setAlpha( 0.0f );
                }
            }, 12100 );

            iv_c.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_dc );
                    iv_c.startAnimation( animation );
                    iv_b.setAlpha( 0.0f );
                }
            }, 12400 );

            iv_d.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_dc );
                    iv_d.startAnimation( animation );
                    iv_c.setAlpha( 0.0f );
                }
            }, 12700 );

            iv_e.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_dc );
                    iv_e.startAnimation( animation );
                    iv_d.setAlpha( 0.0f );
                }
            }, 13000 );

            iv_f.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_dc );
                    iv_f.startAnimation( animation );
                    iv_e.setAlpha( 0.0f );
                }
            }, 13300 );

            iv_g.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_dc );
                    iv_g.startAnimation( animation );
                    iv_f.setAlpha( 0.0f );
                }
            }, 13600 );

            // iv_sm exits together with iv_g at 13600 ms.
            iv_sm.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation( SuperPowerActivity.this, R.anim.anim_dc );
                    iv_sm.startAnimation( animation );
                }
            }, 13600 );

            // Final hide step, 300 ms after the last exits and 100 ms before the timer finishes,
            // so iv_g and iv_sm stay at alpha 0 once their animations end.
            fl_fx.postDelayed( new Runnable() {
                @Override
                public void run() {
                    iv_g.setAlpha( 0.0f );
                    iv_sm.setAlpha( 0.0f );
                }
            }, 13900 );

            // Covers the same 14000 ms as the animation, ticking every 100 ms; its onFinish is
            // what moves the screen to the result panel.
            downTimer = new CountDownTimer( 14000, 100 ) {
                @Override
                public void onTick( long millisUntilFinished ) {
                    // Each tick adds 100/120, about 0.833, so roughly 120 ticks (about 12 seconds)
                    // reach 100, and later ticks are held at 100 by the clamp. For example, after
                    // 3 ticks progress is 2.5 and the text shows 2, since the cast truncates.
                    progress = progress + 100.0 / 120;
                    if( progress >= 100 ){
                        progress = 100;
                    }
                    mLineProgress.setProgress( (float)progress );
                    tv_num.setText( "" + (int)progress );
                }

                @Override
                public void onFinish() {
                    // Same end state as the cooldown branch, plus saving the completion time,
                    // which restarts the cooldown that initData measures.
                    fl_fx.setVisibility( View.GONE );
                    rl_super_power.setVisibility( View.VISIBLE );
                    tv_content.setText( "已延长使用时间" + powerTime + "分钟" );
                    SPUtil.setInt( SuperPowerActivity.this, "super_power_finish", 1 );
                    SPUtil.setLong( SuperPowerActivity.this, "super_power_finish_time", System.currentTimeMillis() );
                }
            };
            downTimer.start();
        } else{
            // Within the cooldown the result shows straight away. The finish time is not
            // rewritten, so the cooldown still counts from the last animated run.
            fl_fx.setVisibility( View.GONE );
            rl_super_power.setVisibility( View.VISIBLE );
            tv_content.setText( "已延长使用时间" + powerTime + "分钟" );
            SPUtil.setInt( SuperPowerActivity.this, "super_power_finish", 1 );
        }
    }

    /**
     * Accumulated percentage, kept as a double so the fractional 100/120 steps add up; starts at 0
     * for each activity instance.
     */
    private double progress;
    /**
     * Created only in the animation branch and stays null otherwise, which onDestroy checks.
     */
    private CountDownTimer downTimer;
}
