/*
 * Deep-clean screen showing a cleaned size passed in the "trash" extra. When the cooldown from the
 * tool config has passed since the saved finish time, it counts the figure down over three
 * seconds, then shows the result and saves a new finish time. Inside the cooldown it shows the
 * result at once. With no usable cooldown in AppConfig it shows neither. The c_cleaner_finish
 * preference is set to 2 on opening and to 1 once a result is shown.
 */
package com.yr.wifiyx.ui.home.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

/**
 * @describe: 深度清理
 */
public class CCleanerActivity extends BaseActivity {

    private CommonTitleBar titleBar;

    private FrameLayout fl_c_cleaner;  // 清理中
    private TextView tv_num;
    private RelativeLayout rl_c_cleaner;  // 完成结果
    private TextView tv_content;

    private int trash;  // 垃圾大小(MB)
    /**
     * Kept so onDestroy can cancel it; stays null when the early return or the cooldown branch
     * runs.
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
        // Cancelling stops onFinish from writing preferences and touching views after the screen
        // is gone.
        if( downTimer != null ){
            downTimer.cancel();
        }
    }

    /**
     * Left empty because the class extends BaseActivity raw, so mPresenter is null.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        titleBar = findViewById( R.id.title_bar );
        titleBar.setBackgroundResource( R.drawable.title_background_blue );

        fl_c_cleaner = findViewById( R.id.fl_c_cleaner );
        tv_num = findViewById( R.id.tv_num );
        rl_c_cleaner = findViewById( R.id.rl_c_cleaner );
        tv_content = findViewById( R.id.tv_content );

        // 更新打开状态
        SPUtil.setInt( this, "c_cleaner_finish", 2 );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_c_cleaner;
    }

    @Override
    public void initData() {
        // A missing extra gives 0, so the result then reads 0 MB.
        trash = getIntent().getIntExtra( "trash", 0 );

        // Without a positive TOOL_GARBAGE_CLEAN_TIME the method stops here, and neither the
        // counting frame nor the result becomes visible.
        if( AppConfig.mToolConfigBean == null || AppConfig.mToolConfigBean.TOOL_GARBAGE_CLEAN_TIME == null ||
                AppConfig.mToolConfigBean.TOOL_GARBAGE_CLEAN_TIME.time <= 0 ){
            return;
        }

        // 0 when no finish was ever saved, so the first run always passes the cooldown check.
        long saveTime = SPUtil.getLong( CCleanerActivity.this, "c_cleaner_finish_time", 0L );
        // time is in seconds, scaled to milliseconds; e.g. time 600 lets the animation run again
        // only 600000 ms after the last saved finish.
        if( System.currentTimeMillis() - saveTime >= AppConfig.mToolConfigBean.TOOL_GARBAGE_CLEAN_TIME.time * 1000 ){
            fl_c_cleaner.setVisibility( View.VISIBLE );
            tv_num.setText( "" + trash );
            // 3 s, 100 ms ticks: the figure falls from trash towards 0
            downTimer = new CountDownTimer( 3000, 100 ) {
                @Override
                public void onTick( long millisUntilFinished ) {
                    // Linear countdown with trash multiplied before dividing; e.g. trash 300 with
                    // 1500 ms left shows 300*1500/3000 = 150.
                    tv_num.setText( "" + trash * millisUntilFinished / 3000 );
                }

                @Override
                public void onFinish() {
                    // The last tick usually stops above zero, so the final figure is set
                    // explicitly.
                    tv_num.setText( "0" );
                    fl_c_cleaner.setVisibility( View.GONE );
                    rl_c_cleaner.setVisibility( View.VISIBLE );
                    tv_content.setText( "已清理" + trash + "MB垃圾" );
                    SPUtil.setInt( CCleanerActivity.this, "c_cleaner_finish", 1 );
                    // Only a completed animation refreshes the start of the cooldown.
                    SPUtil.setLong( CCleanerActivity.this, "c_cleaner_finish_time", System.currentTimeMillis() );
                }
            };
            downTimer.start();
        } else{
            // 冷却期内直接显示结果, 完成时间不变
            rl_c_cleaner.setVisibility( View.VISIBLE );
            tv_content.setText( "已清理" + trash + "MB垃圾" );
            SPUtil.setInt( CCleanerActivity.this, "c_cleaner_finish", 1 );
        }
    }
}
