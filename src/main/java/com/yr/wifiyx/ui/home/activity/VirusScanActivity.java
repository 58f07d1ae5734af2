/*
 * Shows a one-time virus scan screen. On the first visit it plays a frame animation while a
 * percentage counts up, then switches to a result view; once a completion time has been saved,
 * later visits go straight to the result. virus_scan_finish in SPUtil is set to 2 when the views
 * are built and to 1 when the result view shows, and virus_scan_finish_time marks that a scan
 * finished. A cancel button jumps to the finishing step early.
 */
package com.yr.wifiyx.ui.home.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

/**
 * @describe: 一键查杀病毒
 */
public class VirusScanActivity extends BaseActivity {

    private CommonTitleBar titleBar;

    private ImageView iv_dh_a;
    private TextView tv_content, tv_tip;
    private TextView tv_cancel;
    /**
     * Taken from iv_dh_a only after the 500 ms delayed start; null until then, which the cancel
     * handler checks.
     */
    private AnimationDrawable mDrawable;
    private FrameLayout fl_virus_scan_a;
    private LinearLayout ll_dh_b;

    /**
     * Null until the delayed start runs, so both the cancel handler and onDestroy guard against
     * null.
     */
    private CountDownTimer downTimer;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        SetTranslanteBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        titleBar.setBackgroundColor( getResources().getColor( R.color.color_00B66F ) );

        iv_dh_a = findViewById( R.id.iv_dh_a );
        tv_content = findViewById( R.id.tv_content );
        tv_tip = findViewById( R.id.tv_tip );
        tv_cancel = findViewById( R.id.tv_cancel );
        fl_virus_scan_a = findViewById( R.id.fl_virus_scan_a );
        ll_dh_b = findViewById( R.id.ll_dh_b );

        // Stops the frame animation and calls the timer's onFinish directly, so the result view
        // appears 500 ms later without waiting for the remaining ticks.
        tv_cancel.setOnClickListener( new ClickRepeat( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if( mDrawable != null )
                    mDrawable.stop();
                if( downTimer != null )
                    downTimer.onFinish();
            }
        } ) );

        // 更新打开状态
        SPUtil.setInt( this, "virus_scan_finish", 2 );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_virus_scan;
    }

    @Override
    public void initData() {
        long saveTime = SPUtil.getLong( VirusScanActivity.this, "virus_scan_finish_time", 0L );
        // Any saved finish time, however old, skips the scan; only a stored 0, meaning no scan has
        // finished, runs it.
        if( saveTime == 0 ){
            fl_virus_scan_a.setVisibility( View.VISIBLE );

            iv_dh_a.postDelayed( new Runnable() {
                @Override
                public void run() {
                    // The screen may have closed within these 500 ms; then no scan starts.
                    if( isDestroyed() ) return;
                    // 显示动画
                    iv_dh_a.setImageResource( R.drawable.zdh_virus_scan );
                    mDrawable = (AnimationDrawable)iv_dh_a.getDrawable();
                    mDrawable.start();

                    // 更新内容
                    downTimer = new CountDownTimer( 1200, 20 ) {
                        @Override
                        public void onTick( long millisUntilFinished ) {
                            // Each 20 ms tick adds 2, so 50 ticks (about 1 second) reach 100, and
                            // the clamp holds it there for the rest of the 1200 ms.
                            progress = progress + 2;
                            if( progress >= 100 ){
                                progress = 100;
                            }
                            tv_content.setText( "" + progress );
                            // Applies from about 200 ms into the run, once less than 1000 ms
                            // remain; the same text is set again on each later tick.
                            if( millisUntilFinished < 1000 ){
                                tv_tip.setText( "正在进行云端扫描..." );
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Waits a further 500 ms after the count ends before swapping views
                            // and saving the finish state and time.
                            ll_dh_b.postDelayed( new Runnable() {
                                @Override
                                public void run() {
                                    fl_virus_scan_a.setVisibility( View.GONE );
                                    ll_dh_b.setVisibility( View.VISIBLE );
                                    SPUtil.setInt( VirusScanActivity.this, "virus_scan_finish", 1 );
                                    SPUtil.setLong( VirusScanActivity.this, "virus_scan_finish_time", System.currentTimeMillis() );
                                }
                            }, 500 );
                        }
                    };
                    downTimer.start();
                }
            }, 500 );

        } else{
            fl_virus_scan_a.setVisibility( View.GONE );
            ll_dh_b.setVisibility( View.VISIBLE );
            SPUtil.setInt( VirusScanActivity.this, "virus_scan_finish", 1 );
        }

    }

    /**
     * Integer percentage shown in tv_content, starting at 0.
     */
    private int progress;
}
