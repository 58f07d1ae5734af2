/*
 * Runs the home screen: a header whose colours show whether a one-key speed boost is still active,
 * and six tool cards, each drawn from an integer view state kept through SPUtil. onResume turns
 * each card's stored finish flag into a view state, zeroes the flag, forces a start state when the
 * stored start date is not today, and redraws the card. A 3 s java.util.Timer posts to a
 * main-thread Handler that runs doTimer, which moves card states when a timed state ends or a
 * configured clock moment passes. The boost countdown stores its remainder and last tick time so a
 * later start can resume it.
 */
package com.yr.wifiyx.ui.home.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseFragment;
import com.yr.wifiyx.base.BaseMessageEvent;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.ui.home.activity.AboutActivity;
import com.yr.wifiyx.ui.home.activity.CCleanerActivity;
import com.yr.wifiyx.ui.home.activity.NetworkSpeedActivity;
import com.yr.wifiyx.ui.home.activity.OneKeySpeedActivity;
import com.yr.wifiyx.ui.home.activity.PhoneCoolingActivity;
import com.yr.wifiyx.ui.home.activity.PhoneSpeedActivity;
import com.yr.wifiyx.ui.home.activity.PrivacyRisksActivity;
import com.yr.wifiyx.ui.home.activity.SafeCheckActivity;
import com.yr.wifiyx.ui.home.activity.SuperPowerActivity;
import com.yr.wifiyx.ui.home.activity.VirusScanActivity;
import com.yr.wifiyx.ui.home.contract.HomeContract;
import com.yr.wifiyx.ui.home.model.HomeModel;
import com.yr.wifiyx.ui.home.presenter.HomePresenter;
import com.yr.wifiyx.utils.AppSysDateMgr;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View states shared by the card redraw methods: 1 and 3 show the card's ll_ layout and hide its
 * iv_enter_ image, while 2, 4 and 5 do the reverse. Where a card sets an icon and text colour, 1
 * and 2 use the red icon and red text, and 3 to 5 use the plain icon and dark text. The privacy
 * card handles only 1 and 2, and the virus card has no case 5.
 */
public class HomeFragment extends BaseFragment<HomePresenter, HomeModel>
        implements HomeContract.View, View.OnClickListener {

    private ImageView iv_sj_jw, iv_lj_ql, iv_sj_js, iv_bd_cs, iv_sd, iv_enter_sj_jw, iv_enter_sj_js,
            iv_enter_bd_cs, iv_enter_sd, iv_enter_c_cleaner, iv_enter_privacy_risks;
    private TextView tv_one_key_speed, tv_content_sj_jw, tv_content_sj_js,
            tv_bd_cs, tv_content_sd, tv_content_c_cleaner, tv_net_tip;
    private LinearLayout ll_sj_jw, ll_c_cleaner, ll_sj_js, ll_bd_cs, ll_sd, ll_network_speed,
            ll_safe_check, ll_about, ll_head_bg, ll_privacy_risks;
    private RelativeLayout rl_phone_cooling, rl_super_power, rl_c_cleaner, rl_virus_scan, rl_privacy_risks, rl_phone_speed;
    private CommonTitleBar titleBar;
    /**
     * Drives doTimer every 3 s from startTimer; it and task are replaced together whenever
     * startTimer runs again.
     */
    private Timer timer;
    /**
     * Boost countdown from startOneKeyDownTime; a new one always cancels the old one first, so at
     * most one runs.
     */
    private CountDownTimer oneKeyTimer;
    /**
     * Deferred card countdowns that doTimer creates when a moment comes before a cooldown has
     * ended. They are only added, never removed, and are held so that onDestroy can cancel them.
     */
    private final List<CountDownTimer> cardTimers = new ArrayList<>();
    private TimerTask task;
    // The clock ("HH:mm:ss") at the previous and at the current doTimer run.
    private String lastTimerTime, timerTime;
    /**
     * Random figures picked in initData. numTrash is shown on the cleaning card and passed as
     * "trash", ramNum is shown on the speed card and passed as "ram", powerBL is shown on the
     * power card, and powerTime is only passed as "power_time".
     */
    private int numTrash, ramNum, powerBL, powerTime;

    @Override
    public void initPresenter() {
        // Hands this fragment, as the view, together with mModel to mPresenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering Event calls to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        // The 3 s card timer, the boost countdown and the card countdowns would otherwise go on
        // with no activity.
        if (timer != null) {
            timer.cancel();
        }
        if (oneKeyTimer != null) {
            oneKeyTimer.cancel();
        }
        for (CountDownTimer cardTimer : cardTimers) {
            cardTimer.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.framents_home;
    }

    @Override
    protected void initView() {
        // Subscribes Event to the bus. EventBus rejects a second register of the same subscriber,
        // so this must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        titleBar = rootView.findViewById(R.id.title_bar);
        tv_net_tip = rootView.findViewById(R.id.tv_net_tip);
        ll_head_bg = rootView.findViewById(R.id.ll_head_bg);
        tv_one_key_speed = rootView.findViewById(R.id.tv_one_key_speed);
        rl_phone_cooling = rootView.findViewById(R.id.rl_phone_cooling);
        rl_super_power = rootView.findViewById(R.id.rl_super_power);
        rl_c_cleaner = rootView.findViewById(R.id.rl_c_cleaner);
        ll_network_speed = rootView.findViewById(R.id.ll_network_speed);
        ll_safe_check = rootView.findViewById(R.id.ll_safe_check);
        rl_virus_scan = rootView.findViewById(R.id.rl_virus_scan);
        rl_privacy_risks = rootView.findViewById(R.id.rl_privacy_risks);
        rl_phone_speed = rootView.findViewById(R.id.rl_phone_speed);
        ll_about = rootView.findViewById(R.id.ll_about);
        // The boost text and every tappable card share this fragment as listener, each wrapped in
        // its own ClickRepeat; onClick tells them apart by view id.
        tv_one_key_speed.setOnClickListener(new ClickRepeat(this));
        rl_phone_cooling.setOnClickListener(new ClickRepeat(this));
        rl_super_power.setOnClickListener(new ClickRepeat(this));
        rl_c_cleaner.setOnClickListener(new ClickRepeat(this));
        ll_network_speed.setOnClickListener(new ClickRepeat(this));
        ll_safe_check.setOnClickListener(new ClickRepeat(this));
        rl_virus_scan.setOnClickListener(new ClickRepeat(this));
        rl_privacy_risks.setOnClickListener(new ClickRepeat(this));
        rl_phone_speed.setOnClickListener(new ClickRepeat(this));
        ll_about.setOnClickListener(new ClickRepeat(this));

        // For each card: its status icon, its status text, its ll_ layout and its iv_enter_ image,
        // which the matching redraw method updates. The virus card's text is tv_bd_cs, and the
        // privacy card has only the layout and the image.
        iv_sj_jw = rootView.findViewById(R.id.iv_sj_jw);
        tv_content_sj_jw = rootView.findViewById(R.id.tv_content_sj_jw);
        ll_sj_jw = rootView.findViewById(R.id.ll_sj_jw);
        iv_enter_sj_jw = rootView.findViewById(R.id.iv_enter_sj_jw);

        iv_lj_ql = rootView.findViewById(R.id.iv_lj_ql);
        tv_content_c_cleaner = rootView.findViewById(R.id.tv_content_c_cleaner);
        ll_c_cleaner = rootView.findViewById(R.id.ll_c_cleaner);
        iv_enter_c_cleaner = rootView.findViewById(R.id.iv_enter_c_cleaner);

        ll_privacy_risks = rootView.findViewById(R.id.ll_privacy_risks);
        iv_enter_privacy_risks = rootView.findViewById(R.id.iv_enter_privacy_risks);

        iv_sj_js = rootView.findViewById(R.id.iv_sj_js);
        tv_content_sj_js = rootView.findViewById(R.id.tv_content_sj_js);
        ll_sj_js = rootView.findViewById(R.id.ll_sj_js);
        iv_enter_sj_js = rootView.findViewById(R.id.iv_enter_sj_js);

        iv_bd_cs = rootView.findViewById(R.id.iv_bd_cs);
        tv_bd_cs = rootView.findViewById(R.id.tv_bd_cs);
        ll_bd_cs = rootView.findViewById(R.id.ll_bd_cs);
        iv_enter_bd_cs = rootView.findViewById(R.id.iv_enter_bd_cs);

        iv_sd = rootView.findViewById(R.id.iv_sd);
        tv_content_sd = rootView.findViewById(R.id.tv_content_sd);
        ll_sd = rootView.findViewById(R.id.ll_sd);
        iv_enter_sd = rootView.findViewById(R.id.iv_enter_sd);
    }

    @Override
    protected void initData() {
        // A boost recorded by an earlier run is resumed from its stored remainder (false means
        // resume, not restart). If nothing is left, no countdown starts.
        if (SPUtil.getBoolean(getActivity(), "use_one_key_speed", false)) {
            startOneKeyDownTime(false);
        }

        // Sets the cooling, cleaning, privacy and speed finish flags to 0; the virus-scan and
        // power-saving flags are left as stored.
        reSetPCFinishState();
        reSetCCleanerState();
        reSetPrivacyRisksState();
        reSetPhoneSpeedState();

        // numTrash lies in 600 to 799, because nextInt(200) yields 0 to 199.
        numTrash = new Random().nextInt(200) + 600;

        int max = 70, min = 40;
        // The defaults hold unless the acceleration config exists with a positive max; then both
        // bounds come from it, with min used as given.
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION != null && AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.max > 0) {
            max = AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.max;
            min = AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.min;
        }
        // The value falls in [min, max), so it is 40 to 69 by default; a max at or below min gives
        // min (the same holds for the two values below).
        ramNum = new Random().nextInt(Math.max(max - min, 1)) + min;

        int powerBLMax = 30, powerBLMin = 20;
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING != null && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.electricityMax > 0) {
            powerBLMax = AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.electricityMax;
            powerBLMin = AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.electricityMin;
        }
        // The battery percentage falls in [powerBLMin, powerBLMax), so it is 20 to 29 by default.
        powerBL = new Random().nextInt(Math.max(powerBLMax - powerBLMin, 1)) + powerBLMin;

        int timeMax = 30, timeMin = 1;
        // The guard checks only useTimeMin. The configured times are divided by 60 with integer
        // division, so useTimeMin 150 and useTimeMax 1800 give 2 and 30, and powerTime then lies
        // in 2 to 29. A useTimeMin below 60 gives a timeMin of 0.
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING != null && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.useTimeMin > 0) {
            timeMax = AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.useTimeMax / 60;
            timeMin = AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.useTimeMin / 60;
        }
        // With the defaults this is nextInt(29) + 1, so 1 to 29.
        powerTime = new Random().nextInt(Math.max(timeMax - timeMin, 1)) + timeMin;

        // Starts the loop only after the random figures are set, because the redraws that doTimer
        // triggers print numTrash, ramNum and powerBL.
        startTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is orange, with the "speed needs a boost" tip, unless a boost is recorded and
        // its remainder is still positive. That remainder is computed the same way as in the
        // resume branch of startOneKeyDownTime.
        if (!SPUtil.getBoolean(getActivity(), "use_one_key_speed", false)) {
            titleBar.setBackgroundResource(R.drawable.title_background_orange);
            tv_net_tip.setText("当前网络速度待提升");
            tv_one_key_speed.setTextColor(getActivity().getResources().getColor(R.color.color_F07C38));
            ll_head_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_radius_0dp_f07c38_ff955e));
        } else {
            long currentTime = System.currentTimeMillis();
            long onkeyTime = SPUtil.getLong(getActivity(), "time_one_key_speed", 0);
            long restTime = SPUtil.getLong(getActivity(), "time_rest_one_key_speed", 0);
            // Example: the last tick was stored at 100000 ms with 45000 ms left, and the time now
            // is 130000 ms, so 45000 - 30000 = 15000 > 0 and the header turns green. With no
            // stored values both reads give 0, timeLong is minus the current time, and the header
            // stays orange.
            long timeLong = restTime - (currentTime - onkeyTime);
            if (timeLong > 0) {
                titleBar.setBackgroundResource(R.drawable.title_background_green);
                tv_net_tip.setText("网络速度已提升");
                tv_one_key_speed.setTextColor(getActivity().getResources().getColor(R.color.color_0BAC79));
                ll_head_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_radius_0dp_oba473_obaf7c));
            } else {
                titleBar.setBackgroundResource(R.drawable.title_background_orange);
                tv_net_tip.setText("当前网络速度待提升");
                tv_one_key_speed.setTextColor(getActivity().getResources().getColor(R.color.color_F07C38));
                ll_head_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_radius_0dp_f07c38_ff955e));
            }
        }

        // Each card below runs the same steps in order: map its finish flag to a view state, zero
        // the flag, override the state if the stored start date is not today, then redraw. Zeroing
        // the flag right away makes each finish act only once.
        int phoneCoolFinishState = SPUtil.getInt(getActivity(), "phone_cool_finish", 0);
        // Flag 1 enters timed state 5 and stamps its start, which doTimer later uses to drop the
        // card to 4. Flag 2 gives state 2. Any other value keeps the stored state.
        if (phoneCoolFinishState == 1) {
            SPUtil.setInt(getActivity(), "phone_cool_view_state", 5);
            SPUtil.setLong(getActivity(), "phone_cool_view_state_five_time", System.currentTimeMillis());
        } else if (phoneCoolFinishState == 2)
            SPUtil.setInt(getActivity(), "phone_cool_view_state", 2);
        reSetPCFinishState();
        // time_start_app is rewritten only at the end of onResume, so every card here compares
        // against the date saved by the previous onResume. On the first resume of a new day, or
        // with no stored date, the cooling card goes to red state 1.
        String date = SPUtil.getString(getActivity(), "time_start_app", "");
        if (TextUtils.isEmpty(date) || !date.equals(AppSysDateMgr.getSysDate()))
            SPUtil.setInt(getActivity(), "phone_cool_view_state", 1);
        reViewPhoneCooling();

        int cCleanerFinishState = SPUtil.getInt(getActivity(), "c_cleaner_finish", 0);
        if (cCleanerFinishState == 1) {
            SPUtil.setInt(getActivity(), "c_cleaner_view_state", 5);
            SPUtil.setLong(getActivity(), "c_cleaner_view_state_five_time", System.currentTimeMillis());
        } else if (cCleanerFinishState == 2) {
            // Flag 2 keeps the alert look (2) only if the card was already in alert state 1 or 2;
            // from any other state it settles in calm state 4.
            int cCleanerViewState = SPUtil.getInt(getActivity(), "c_cleaner_view_state", 0);
            if (cCleanerViewState == 1 || cCleanerViewState == 2)
                SPUtil.setInt(getActivity(), "c_cleaner_view_state", 2);
            else
                SPUtil.setInt(getActivity(), "c_cleaner_view_state", 4);
        }
        reSetCCleanerState();
        String cCleanerDate = SPUtil.getString(getActivity(), "time_start_app", "");
        // On a new day the cleaning card starts calm (3), unlike the cooling and speed cards,
        // which start red.
        if (TextUtils.isEmpty(cCleanerDate) || !cCleanerDate.equals(AppSysDateMgr.getSysDate()))
            SPUtil.setInt(getActivity(), "c_cleaner_view_state", 3);
        reViewCCleaner();

        int privacyRisksFinish = SPUtil.getInt(getActivity(), "privacy_risks_finish", 0);
        // Both finish values map to state 2; this card has no timed state.
        if (privacyRisksFinish == 1 || privacyRisksFinish == 2)
            SPUtil.setInt(getActivity(), "privacy_risks_view_state", 2);
        reSetPrivacyRisksState();
        String privacyRisksDate = SPUtil.getString(getActivity(), "time_start_app", "");
        // A new day also drops privacy_risks_finish_time. A later privacy moment in doTimer then
        // reads a start time of 0, so the elapsed time equals the whole current epoch time in
        // milliseconds.
        if (TextUtils.isEmpty(privacyRisksDate) || !privacyRisksDate.equals(AppSysDateMgr.getSysDate())) {
            SPUtil.setInt(getActivity(), "privacy_risks_view_state", 1);
            SPUtil.remove(getActivity(), "privacy_risks_finish_time");
        }
        reViewPrivacyRisks();

        int phoneSpeedFinish = SPUtil.getInt(getActivity(), "phone_speed_finish", 0);
        // Same mapping as the cooling card: 1 enters timed state 5 and 2 gives state 2.
        if (phoneSpeedFinish == 1) {
            SPUtil.setInt(getActivity(), "phone_speed_view_state", 5);
            SPUtil.setLong(getActivity(), "phone_speed_view_state_five_time", System.currentTimeMillis());
        } else if (phoneSpeedFinish == 2)
            SPUtil.setInt(getActivity(), "phone_speed_view_state", 2);
        reSetPhoneSpeedState();
        String phoneSpeedDate = SPUtil.getString(getActivity(), "time_start_app", "");
        // On a new day the speed card starts red (1), like the cooling card.
        if (TextUtils.isEmpty(phoneSpeedDate) || !phoneSpeedDate.equals(AppSysDateMgr.getSysDate()))
            SPUtil.setInt(getActivity(), "phone_speed_view_state", 1);
        reViewPhoneSpeed();

        int virusScanFinish = SPUtil.getInt(getActivity(), "virus_scan_finish", 0);
        // Virus flag 1 goes straight to calm state 4, with no timed state 5. Flag 2 follows the
        // same rule as the cleaning card.
        if (virusScanFinish == 1)
            SPUtil.setInt(getActivity(), "virus_scan_view_state", 4);
        else if (virusScanFinish == 2) {
            int virusScanViewState = SPUtil.getInt(getActivity(), "virus_scan_view_state", 0);
            if (virusScanViewState == 1 || virusScanViewState == 2)
                SPUtil.setInt(getActivity(), "virus_scan_view_state", 2);
            else
                SPUtil.setInt(getActivity(), "virus_scan_view_state", 4);
        }
        reSetVirusScanState();
        String virusScanDate = SPUtil.getString(getActivity(), "time_start_app", "");
        // On a new day the virus card starts calm (3), and its finish time is dropped just as the
        // privacy card's is.
        if (TextUtils.isEmpty(virusScanDate) || !virusScanDate.equals(AppSysDateMgr.getSysDate())) {
            SPUtil.setInt(getActivity(), "virus_scan_view_state", 3);
            SPUtil.remove(getActivity(), "virus_scan_finish_time");
        }
        reViewVirusScan();

        int superPowerFinish = SPUtil.getInt(getActivity(), "super_power_finish", 0);
        // Power flag 1 enters timed state 5. doTimer later moves this card from 5 to 3, not to 4.
        if (superPowerFinish == 1) {
            SPUtil.setInt(getActivity(), "super_power_view_state", 5);
            SPUtil.setLong(getActivity(), "super_power_view_state_five_time", System.currentTimeMillis());
        } else if (superPowerFinish == 2) {
            int superPowerViewState = SPUtil.getInt(getActivity(), "super_power_view_state", 0);
            if (superPowerViewState == 1 || superPowerViewState == 2)
                SPUtil.setInt(getActivity(), "super_power_view_state", 2);
            else
                SPUtil.setInt(getActivity(), "super_power_view_state", 4);
        }
        reSetSuperPowerState();
        String superPowerDate = SPUtil.getString(getActivity(), "time_start_app", "");
        if (TextUtils.isEmpty(superPowerDate) || !superPowerDate.equals(AppSysDateMgr.getSysDate()))
            SPUtil.setInt(getActivity(), "super_power_view_state", 3);
        // Written only after all six date checks. If it were written earlier, the later cards
        // would see today's date and miss the new-day reset.
        SPUtil.setString(getActivity(), "time_start_app", AppSysDateMgr.getSysDate());
        reViewSuperPower();
    }

    //手机降温
    private void reViewPhoneCooling() {
        // A state of 0 or any unlisted value leaves the views as the layout or the last redraw
        // left them. State 5 is the only one with its own text.
        int viewState = SPUtil.getInt(getActivity(), "phone_cool_view_state", 0);
        switch (viewState) {
            case 1:
                iv_sj_jw.setImageResource(R.drawable.ic_sj_jw_red);
                tv_content_sj_jw.setText("手机温度过高，建议立即降温");
                tv_content_sj_jw.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_sj_jw.setVisibility(View.VISIBLE);
                iv_enter_sj_jw.setVisibility(View.GONE);
                break;
            case 2:
                iv_sj_jw.setImageResource(R.drawable.ic_sj_jw_red);
                tv_content_sj_jw.setText("手机温度过高，建议立即降温");
                tv_content_sj_jw.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_sj_jw.setVisibility(View.GONE);
                iv_enter_sj_jw.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_sj_jw.setImageResource(R.drawable.ic_sj_jw);
                tv_content_sj_jw.setText("每天清理降温，手机寿命加倍");
                tv_content_sj_jw.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_sj_jw.setVisibility(View.VISIBLE);
                iv_enter_sj_jw.setVisibility(View.GONE);
                break;
            case 4:
                iv_sj_jw.setImageResource(R.drawable.ic_sj_jw);
                tv_content_sj_jw.setText("每天清理降温，手机寿命加倍");
                tv_content_sj_jw.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_sj_jw.setVisibility(View.GONE);
                iv_enter_sj_jw.setVisibility(View.VISIBLE);
                break;
            case 5:
                iv_sj_jw.setImageResource(R.drawable.ic_sj_jw);
                tv_content_sj_jw.setText("正在为您的手机持续降温中");
                tv_content_sj_jw.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_sj_jw.setVisibility(View.GONE);
                iv_enter_sj_jw.setVisibility(View.VISIBLE);
                break;
        }
    }

    //深度清理
    private void reViewCCleaner() {
        // States 1 and 2 print numTrash in the text; states 4 and 5 look the same.
        int viewState = SPUtil.getInt(getActivity(), "c_cleaner_view_state", 0);
        switch (viewState) {
            case 1:
                iv_lj_ql.setImageResource(R.drawable.ic_lj_ql_red);
                tv_content_c_cleaner.setText("发现" + numTrash + "MB垃圾，建议立即清理");
                tv_content_c_cleaner.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_c_cleaner.setVisibility(View.VISIBLE);
                iv_enter_c_cleaner.setVisibility(View.GONE);
                break;
            case 2:
                iv_lj_ql.setImageResource(R.drawable.ic_lj_ql_red);
                tv_content_c_cleaner.setText("发现" + numTrash + "MB垃圾，建议立即清理");
                tv_content_c_cleaner.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_c_cleaner.setVisibility(View.GONE);
                iv_enter_c_cleaner.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_lj_ql.setImageResource(R.drawable.ic_lj_ql);
                tv_content_c_cleaner.setText("每天戳一戳，空间会更多");
                tv_content_c_cleaner.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_c_cleaner.setVisibility(View.VISIBLE);
                iv_enter_c_cleaner.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
                iv_lj_ql.setImageResource(R.drawable.ic_lj_ql);
                tv_content_c_cleaner.setText("每天戳一戳，空间会更多");
                tv_content_c_cleaner.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_c_cleaner.setVisibility(View.GONE);
                iv_enter_c_cleaner.setVisibility(View.VISIBLE);
                break;
        }
    }

    //隐私风险
    private void reViewPrivacyRisks() {
        // Only the two visibilities change, since this card has no icon or text to update. Any
        // other state changes nothing.
        int viewState = SPUtil.getInt(getActivity(), "privacy_risks_view_state", 0);
        switch (viewState) {
            case 1:
                ll_privacy_risks.setVisibility(View.VISIBLE);
                iv_enter_privacy_risks.setVisibility(View.GONE);
                break;
            case 2:
                ll_privacy_risks.setVisibility(View.GONE);
                iv_enter_privacy_risks.setVisibility(View.VISIBLE);
                break;
        }
    }

    //手机加速
    private void reViewPhoneSpeed() {
        // States 1 and 2 print ramNum as a percentage; states 4 and 5 look the same.
        int viewState = SPUtil.getInt(getActivity(), "phone_speed_view_state", 0);
        switch (viewState) {
            case 1:
                iv_sj_js.setImageResource(R.drawable.ic_sj_js_red);
                tv_content_sj_js.setText("当前手机内存已占用" + ramNum + "%");
                tv_content_sj_js.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_sj_js.setVisibility(View.VISIBLE);
                iv_enter_sj_js.setVisibility(View.GONE);
                break;
            case 2:
                iv_sj_js.setImageResource(R.drawable.ic_sj_js_red);
                tv_content_sj_js.setText("当前手机内存已占用" + ramNum + "%");
                tv_content_sj_js.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_sj_js.setVisibility(View.GONE);
                iv_enter_sj_js.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_sj_js.setImageResource(R.drawable.ic_sj_js);
                tv_content_sj_js.setText("手机运行速度已提升");
                tv_content_sj_js.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_sj_js.setVisibility(View.VISIBLE);
                iv_enter_sj_js.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
                iv_sj_js.setImageResource(R.drawable.ic_sj_js);
                tv_content_sj_js.setText("手机运行速度已提升");
                tv_content_sj_js.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_sj_js.setVisibility(View.GONE);
                iv_enter_sj_js.setVisibility(View.VISIBLE);
                break;
        }
    }

    //病毒查杀
    private void reViewVirusScan() {
        // Only states 1 to 4 change anything; nothing in this fragment puts the virus card into
        // state 5.
        int viewState = SPUtil.getInt(getActivity(), "virus_scan_view_state", 0);
        switch (viewState) {
            case 1:
                iv_bd_cs.setImageResource(R.drawable.ic_bd_cs_red);
                tv_bd_cs.setText("未扫描过病毒，存在安全风险");
                tv_bd_cs.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_bd_cs.setVisibility(View.VISIBLE);
                iv_enter_bd_cs.setVisibility(View.GONE);
                break;
            case 2:
                iv_bd_cs.setImageResource(R.drawable.ic_bd_cs_red);
                tv_bd_cs.setText("未扫描过病毒，存在安全风险");
                tv_bd_cs.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_bd_cs.setVisibility(View.GONE);
                iv_enter_bd_cs.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_bd_cs.setImageResource(R.drawable.ic_bd_cs);
                tv_bd_cs.setText("智能查杀病毒，时刻安全防护");
                tv_bd_cs.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_bd_cs.setVisibility(View.VISIBLE);
                iv_enter_bd_cs.setVisibility(View.GONE);
                break;
            case 4:
                iv_bd_cs.setImageResource(R.drawable.ic_bd_cs);
                tv_bd_cs.setText("智能查杀病毒，时刻安全防护");
                tv_bd_cs.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_bd_cs.setVisibility(View.GONE);
                iv_enter_bd_cs.setVisibility(View.VISIBLE);
                break;
        }
    }

    //超级省电
    private void reViewSuperPower() {
        // Every state prints powerBL; only the icon, the text colour and the two visibilities
        // differ.
        int viewState = SPUtil.getInt(getActivity(), "super_power_view_state", 0);
        switch (viewState) {
            case 1:
                iv_sd.setImageResource(R.drawable.ic_sd_red);
                tv_content_sd.setText("电池使用时间可延长" + powerBL + "%");
                tv_content_sd.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_sd.setVisibility(View.VISIBLE);
                iv_enter_sd.setVisibility(View.GONE);
                break;
            case 2:
                iv_sd.setImageResource(R.drawable.ic_sd_red);
                tv_content_sd.setText("电池使用时间可延长" + powerBL + "%");
                tv_content_sd.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_sd.setVisibility(View.GONE);
                iv_enter_sd.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_sd.setImageResource(R.drawable.ic_sd);
                tv_content_sd.setText("电池使用时间可延长" + powerBL + "%");
                tv_content_sd.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_sd.setVisibility(View.VISIBLE);
                iv_enter_sd.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
                iv_sd.setImageResource(R.drawable.ic_sd);
                tv_content_sd.setText("电池使用时间可延长" + powerBL + "%");
                tv_content_sd.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_sd.setVisibility(View.GONE);
                iv_enter_sd.setVisibility(View.VISIBLE);
                break;
        }
    }

    //一键加速有效时间
    private void startOneKeyDownTime(boolean isXC) {
        // Only one boost countdown runs; an older one's onFinish would reset the header early.
        if (oneKeyTimer != null) {
            oneKeyTimer.cancel();
        }
        // true starts a fresh boost of the configured length in seconds. If no positive time is
        // configured, no countdown runs, although any old one has already been cancelled.
        if (isXC) {
            if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION != null && AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION.time > 0) {
                int time = AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION.time;
                // Example: time 300 gives a 300000 ms countdown that ticks every 1000 ms.
                oneKeyTimer = new CountDownTimer(time * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick stores the remainder together with the wall-clock time it was
                        // taken. onResume and the resume branch below subtract the time since that
                        // tick to find what is left after the fragment was gone.
                        SPUtil.setLong(getActivity(), "time_rest_one_key_speed", millisUntilFinished);
                        SPUtil.setLong(getActivity(), "time_one_key_speed", System.currentTimeMillis());
                    }

                    @Override
                    public void onFinish() {
                        // Finishing only restores the orange header. The green look is set only in
                        // onResume.
                        titleBar.setBackgroundResource(R.drawable.title_background_orange);
                        tv_net_tip.setText("当前网络速度待提升");
                        tv_one_key_speed.setTextColor(getActivity().getResources().getColor(R.color.color_F07C38));
                        ll_head_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_radius_0dp_f07c38_ff955e));
                    }
                }.start();
            }
        } else {
            // With nothing stored, both reads give 0 and timeLong comes out negative, so no
            // countdown starts.
            long currentTime = System.currentTimeMillis();
            long onkeyTime = SPUtil.getLong(getActivity(), "time_one_key_speed", 0);
            long restTime = SPUtil.getLong(getActivity(), "time_rest_one_key_speed", 0);
            long timeLong = restTime - (currentTime - onkeyTime);
            if (timeLong > 0) {
                // Runs only for the leftover time, so it ends close to when the original boost
                // would have ended.
                oneKeyTimer = new CountDownTimer(timeLong, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        SPUtil.setLong(getActivity(), "time_rest_one_key_speed", millisUntilFinished);
                        SPUtil.setLong(getActivity(), "time_one_key_speed", System.currentTimeMillis());
                    }

                    @Override
                    public void onFinish() {
                        titleBar.setBackgroundResource(R.drawable.title_background_orange);
                        tv_net_tip.setText("当前网络速度待提升");
                        tv_one_key_speed.setTextColor(getActivity().getResources().getColor(R.color.color_F07C38));
                        ll_head_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_radius_0dp_f07c38_ff955e));
                    }
                }.start();
            }
        }
    }

    //重置手机降温状态
    private void reSetPCFinishState() {
        // The reset methods zero one finish flag each, so a finish is mapped to a view state only
        // once. These four are also called from initData.
        SPUtil.setInt(getActivity(), "phone_cool_finish", 0);
    }

    //重置深度清理的完成状态
    private void reSetCCleanerState() {
        SPUtil.setInt(getActivity(), "c_cleaner_finish", 0);
    }

    //重置隐私风险的完成状态
    private void reSetPrivacyRisksState() {
        SPUtil.setInt(getActivity(), "privacy_risks_finish", 0);
    }

    //重置手机加速的完成状态
    private void reSetPhoneSpeedState() {
        SPUtil.setInt(getActivity(), "phone_speed_finish", 0);
    }

    //重置病毒查杀的完成状态
    private void reSetVirusScanState() {
        // Unlike the first four resets, the virus and power resets are called only from onResume.
        SPUtil.setInt(getActivity(), "virus_scan_finish", 0);
    }

    //重置超级省电的完成状态
    private void reSetSuperPowerState() {
        SPUtil.setInt(getActivity(), "super_power_finish", 0);
    }

    /**
     * True when the configured "HH:mm:ss" moment came after the previous doTimer run and by this
     * one, also across midnight, so a moment between two runs 3 s apart is not skipped. The first
     * run matches its own second only.
     */
    private boolean isMomentDue(String moment) {
        if (moment == null) {
            return false;
        }
        if (lastTimerTime == null) {
            return moment.equals(timerTime);
        }
        // Same-day window: last run 08:59:58, this run 09:00:01, moment 09:00:00, which gives
        // true. String order matches time order because every field has two digits.
        if (lastTimerTime.compareTo(timerTime) <= 0) {
            return moment.compareTo(lastTimerTime) > 0 && moment.compareTo(timerTime) <= 0;
        }
        // Across midnight: last run 23:59:58, this run 00:00:01, moment 00:00:00. The moment is
        // not after the last run but is at or before this run, so the result is true.
        return moment.compareTo(lastTimerTime) > 0 || moment.compareTo(timerTime) <= 0;
    }

    /**
     * This runs every 3 s on the main thread. It moves each card's view state when its timed state
     * expires or when a configured HH:mm:ss moment from AppConfig has come (isMomentDue).
     */
    private void doTimer() {
        // Shifting the clock pair first sets the window (lastTimerTime, timerTime] that every
        // isMomentDue call in this run checks.
        lastTimerTime = timerTime;
        timerTime = AppSysDateMgr.getSysDatePattern("HH:mm:ss");
        //手机降温
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING != null && AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time > 0) {
            // State 5 ends once more than time seconds have passed since its stamp. Example: with
            // time 600, a stamp set 601000 ms ago drops the card to 4.
            if(SPUtil.getInt(getActivity(), "phone_cool_view_state", 0) == 5){
                long startTime = SPUtil.getLong(getActivity(), "phone_cool_view_state_five_time", 0);
                if((System.currentTimeMillis() - startTime) > AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time * 1000){
                    SPUtil.setInt(getActivity(), "phone_cool_view_state", 4);
                    reViewPhoneCooling();
                }
            }

            // Moments are compared as "HH:mm:ss" strings, so they must be given in that format.
            if (isMomentDue(AppConfig.phoneCoolDDTimeTwo)) {
                // If the cooldown since phone_cool_finish_time is over, the card switches now;
                // otherwise the rest is waited out. Example: time 600 and a finish 200 s ago give
                // timeS 200000 < 600000, so a 400000 ms countdown sets state 3 when it ends. A
                // missing finish time reads as 0, which makes the switch immediate.
                long startTime = SPUtil.getLong(getActivity(), "phone_cool_finish_time", 0);
                long timeS = System.currentTimeMillis() - startTime;
                if (timeS >= AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time * 1000) {
                    SPUtil.setInt(getActivity(), "phone_cool_view_state", 3);
                    reViewPhoneCooling();
                } else
                    cardTimers.add(new CountDownTimer(AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time * 1000 - timeS, 3000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            SPUtil.setInt(getActivity(), "phone_cool_view_state", 3);
                            reViewPhoneCooling();
                        }
                    }.start());
            }
            // Checked after moment two, so if both moments fall in one window and both switch at
            // once, state 2 is the one that stays.
            if (isMomentDue(AppConfig.phoneCoolDDTimeOne)) {
                long startTime = SPUtil.getLong(getActivity(), "phone_cool_finish_time", 0);
                long timeS = System.currentTimeMillis() - startTime;
                if (timeS >= AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time * 1000) {
                    SPUtil.setInt(getActivity(), "phone_cool_view_state", 2);
                    reViewPhoneCooling();
                } else
                    cardTimers.add(new CountDownTimer(AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time * 1000 - timeS, 3000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            SPUtil.setInt(getActivity(), "phone_cool_view_state", 2);
                            reViewPhoneCooling();
                        }
                    }.start());
            }
        }
        //深度清理
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_GARBAGE_CLEAN_TIME != null && AppConfig.mToolConfigBean.TOOL_GARBAGE_CLEAN_TIME.time > 0) {
            if (isMomentDue(AppConfig.cCleanerDDTimeOne)) {
                // Moment one turns the card red (1) with no cooldown check.
                SPUtil.setInt(getActivity(), "c_cleaner_view_state", 1);
                reViewCCleaner();
            }
            if (isMomentDue(AppConfig.cCleanerDDTimeTwo)) {
                long startTime = SPUtil.getLong(getActivity(), "c_cleaner_finish_time", 0);
                long timeC = System.currentTimeMillis() - startTime;
                if (timeC >= AppConfig.mToolConfigBean.TOOL_GARBAGE_CLEAN_TIME.time * 1000) {
                    SPUtil.setInt(getActivity(), "c_cleaner_view_state", 3);
                    reViewCCleaner();
                } else
                    cardTimers.add(new CountDownTimer(AppConfig.mToolConfigBean.TOOL_GARBAGE_CLEAN_TIME.time * 1000 - timeC, 3000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            SPUtil.setInt(getActivity(), "c_cleaner_view_state", 3);
                            reViewCCleaner();
                        }
                    }.start());
            }
        }
        //隐私风险
        if (isMomentDue(AppConfig.privacyRisksDDTime)) {
            long startTime = SPUtil.getLong(getActivity(), "privacy_risks_finish_time", 0);
            long timePR = System.currentTimeMillis() - startTime;
            if (timePR >= AppConfig.privacyRisksJGTime) {
                SPUtil.setInt(getActivity(), "privacy_risks_view_state", 1);
                SPUtil.remove(getActivity(), "privacy_risks_finish_time");
                reViewPrivacyRisks();
            } else
                cardTimers.add(new CountDownTimer(AppConfig.privacyRisksJGTime - timePR, 3000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        SPUtil.setInt(getActivity(), "privacy_risks_view_state", 1);
                        SPUtil.remove(getActivity(), "privacy_risks_finish_time");
                        reViewPrivacyRisks();
                    }
                }.start());
        }
        //手机加速
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION != null && AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.time > 0) {
            // State 5 ends in state 4 after time seconds, as with the cooling card.
            if(SPUtil.getInt(getActivity(), "phone_speed_view_state", 0) == 5){
                long startTime = SPUtil.getLong(getActivity(), "phone_speed_view_state_five_time", 0);
                if((System.currentTimeMillis() - startTime) > AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.time * 1000){
                    SPUtil.setInt(getActivity(), "phone_speed_view_state", 4);
                    reViewPhoneSpeed();
                }
            }
            if (isMomentDue(AppConfig.phoneSpeedDDTime)) {
                long startTime = SPUtil.getLong(getActivity(), "phone_speed_finish_time", 0);
                long timeSpeed = System.currentTimeMillis() - startTime;
                if (timeSpeed >= AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.time * 1000) {
                    SPUtil.setInt(getActivity(), "phone_speed_view_state", 3);
                    reViewPhoneSpeed();
                } else
                    cardTimers.add(new CountDownTimer(AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.time * 1000 - timeSpeed, 3000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            SPUtil.setInt(getActivity(), "phone_speed_view_state", 3);
                            reViewPhoneSpeed();
                        }
                    }.start());
            }
        }
        //病毒查杀
        // At this moment the virus card turns red and its finish time is cleared, regardless of
        // when the last scan ran.
        if (isMomentDue(AppConfig.virusScanDDTimeOne)) {
            // Turns the card red (1) at this moment.
            SPUtil.setInt(getActivity(), "virus_scan_view_state", 1);
            SPUtil.remove(getActivity(), "virus_scan_finish_time");
            reViewVirusScan();
        }
        if (isMomentDue(AppConfig.virusScanDDTimeTwo)) {
            long startTime = SPUtil.getLong(getActivity(), "virus_scan_finish_time", 0);
            long timeVirus = System.currentTimeMillis() - startTime;
            if (timeVirus >= AppConfig.virusScanJGTime) {
                SPUtil.setInt(getActivity(), "virus_scan_view_state", 3);
                SPUtil.remove(getActivity(), "virus_scan_finish_time");
                reViewVirusScan();
            } else
                cardTimers.add(new CountDownTimer(AppConfig.virusScanJGTime - timeVirus, 3000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        SPUtil.setInt(getActivity(), "virus_scan_view_state", 3);
                        SPUtil.remove(getActivity(), "virus_scan_finish_time");
                        reViewVirusScan();
                    }
                }.start());
        }
        //超级省电
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING != null && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.time > 0) {
            // Power state 5 ends in 3, not in 4 as the cooling and speed cards do.
            if(SPUtil.getInt(getActivity(), "super_power_view_state", 0) == 5){
                long startTime = SPUtil.getLong(getActivity(), "super_power_view_state_five_time", 0);
                if((System.currentTimeMillis() - startTime) > AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.time * 1000){
                    SPUtil.setInt(getActivity(), "super_power_view_state", 3);
                    reViewSuperPower();
                }
            }
            if (isMomentDue(AppConfig.superPowerDDTime)) {
                long startTime = SPUtil.getLong(getActivity(), "super_power_finish_time", 0);
                long timeSPower = System.currentTimeMillis() - startTime;
                if (timeSPower >= AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.time * 1000) {
                    // Once the cooldown since super_power_finish_time is over, the card turns red
                    // (1); otherwise a countdown does this when the cooldown ends.
                    SPUtil.setInt(getActivity(), "super_power_view_state", 1);
                    reViewSuperPower();
                } else
                    cardTimers.add(new CountDownTimer(AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.time * 1000 - timeSPower, 3000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            SPUtil.setInt(getActivity(), "super_power_view_state", 1);
                            reViewSuperPower();
                        }
                    }.start());
            }
        }
    }

    private void startTimer() {
        // Cancels any earlier loop and its task, so repeated starts never leave two timers
        // posting.
        if (timer != null) {
            timer.cancel();
            timer = null;
            task.cancel();
            task = null;
        }
        timer = new Timer();

        // java.util.Timer runs its task on its own thread. This handler moves each run onto the
        // main looper, where doTimer may touch views.
        Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A run posted just before onDestroy cancelled the timer finds no activity.
                if (getActivity() != null) {
                    doTimer();
                }
            }
        };
        task = new TimerTask() {
            public void run() {
                // The task only posts a message; handleMessage does not read what or obj.
                Message mess = mHandler.obtainMessage();
                mess.what = 1;
                mess.obj = "";
                mess.sendToTarget();
            }
        };
        // A delay of 0 runs doTimer right away. On this instance's first run lastTimerTime is
        // null, so only a moment matching that exact second is due.
        timer.schedule(task, 0, 3000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BaseMessageEvent msg) {
        // Delivered on the main thread. Only "start_one_key_down_time" is acted on, and it starts
        // a full-length boost just like the header button.
        switch (msg.getMessage()) {
            case "start_one_key_down_time":
                startOneKeyDownTime(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A new Bundle for each click; only the power, cleaning and speed cases fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_one_key_speed:
                // The boost countdown starts before either screen opens, whether or not the
                // network is connected.
                startOneKeyDownTime(true);
                if (AppConfig.isNetConnected)
                    startActivity(OneKeySpeedActivity.class);
                else
                    startActivity(NetworkSpeedActivity.class);
                break;
            case R.id.rl_phone_cooling:
                startActivity(PhoneCoolingActivity.class);
                break;
            case R.id.rl_super_power:
                bundle.putInt("power_time", powerTime);
                startActivity(SuperPowerActivity.class, bundle);
                break;
            case R.id.rl_c_cleaner:
                bundle.putInt("trash", numTrash);
                startActivity(CCleanerActivity.class, bundle);
                break;
            case R.id.ll_network_speed:
                startActivity(NetworkSpeedActivity.class);
                break;
            case R.id.ll_safe_check:
                // Without a connection, this click opens the network speed screen instead.
                if (AppConfig.isNetConnected) {
                    startActivity(SafeCheckActivity.class);
                } else {
                    startActivity(NetworkSpeedActivity.class);
                }

                break;
            case R.id.rl_virus_scan:
                startActivity(VirusScanActivity.class);
                break;
            case R.id.rl_privacy_risks:
                startActivity(PrivacyRisksActivity.class);
                break;
            case R.id.rl_phone_speed:
                bundle.putInt("ram", ramNum);
                startActivity(PhoneSpeedActivity.class, bundle);
                break;
            case R.id.ll_about:
                startActivity(AboutActivity.class);
                break;
        }
    }
}
