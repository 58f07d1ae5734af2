/*
 * Runs a timed visual privacy-scan screen and records its completion in SPUtil preferences.
 * initView binds the views and sets the "privacy_risks_finish" flag to 2. initData then reads
 * "privacy_risks_finish_time" and either replays the scan or jumps straight to the result stages.
 * The scan stage spins five loaders for five seconds, then reveals the row results and tv_btn. A
 * tap on tv_btn runs JCFinish, which slides the five rows out, stores the flag and time, and steps
 * through ll_dh_b and then ll_dh_c. All timing uses View.postDelayed on the main thread, and the
 * only shared state is the view fields and those preferences.
 */
package com.yr.wifiyx.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.utils.SPUtil;

public class PrivacyRisksActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Scan panel holding the five check rows; it is hidden whenever the flow moves on to ll_dh_b.
     */
    private RelativeLayout rl_dh_a;
    private ImageView iv_head_bg;
    private LinearLayout ll_num;
    private LinearLayout ll_state;
    private RelativeLayout rl_ys;
    private ImageView iv_ys_loading;
    private TextView tv_ys;
    private RelativeLayout rl_cc;
    private ImageView iv_cc_loading;
    private TextView tv_cc;
    private RelativeLayout rl_sm;
    private ImageView iv_sm_loading;
    private TextView tv_sm;
    private RelativeLayout rl_tk;
    private ImageView iv_tk_loading;
    private TextView tv_tk;
    private RelativeLayout rl_jk;
    private ImageView iv_jk_loading;
    private TextView tv_jk;
    private TextView tv_btn;
    /**
     * Intermediate stage: shown for 3000 ms with the pulsing iv_one_key_js_d, then replaced by
     * ll_dh_c.
     */
    private LinearLayout ll_dh_b;
    private ImageView iv_one_key_js_d;
    /**
     * Final stage; once made visible, nothing in this class hides it again.
     */
    private LinearLayout ll_dh_c;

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
        iv_back = findViewById(R.id.iv_back);
        // The back arrow and tv_btn both reach onClick below, through a ClickRepeat wrapper built
        // around this activity.
        iv_back.setOnClickListener(new ClickRepeat(this));
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("隐私风险检测");
        rl_dh_a = findViewById(R.id.rl_dh_a);
        iv_head_bg = findViewById(R.id.iv_head_bg);
        ll_num = findViewById(R.id.ll_num);
        ll_state = findViewById(R.id.ll_state);
        rl_ys = findViewById(R.id.rl_ys);
        iv_ys_loading = findViewById(R.id.iv_ys_loading);
        tv_ys = findViewById(R.id.tv_ys);
        rl_cc = findViewById(R.id.rl_cc);
        iv_cc_loading = findViewById(R.id.iv_cc_loading);
        tv_cc = findViewById(R.id.tv_cc);
        rl_sm = findViewById(R.id.rl_sm);
        iv_sm_loading = findViewById(R.id.iv_sm_loading);
        tv_sm = findViewById(R.id.tv_sm);
        rl_tk = findViewById(R.id.rl_tk);
        iv_tk_loading = findViewById(R.id.iv_tk_loading);
        tv_tk = findViewById(R.id.tv_tk);
        rl_jk = findViewById(R.id.rl_jk);
        iv_jk_loading = findViewById(R.id.iv_jk_loading);
        tv_jk = findViewById(R.id.tv_jk);
        tv_btn = findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(new ClickRepeat(this));
        ll_dh_b = findViewById(R.id.ll_dh_b);
        iv_one_key_js_d = findViewById(R.id.iv_one_key_js_d);
        ll_dh_c = findViewById(R.id.ll_dh_c);
        // Set to 2 each time the views are bound; both completion paths later overwrite it with 1.
        SPUtil.setInt(this, "privacy_risks_finish", 2);
    }

    @Override
    public void initData() {
        long finishTime = SPUtil.getLong(this, "privacy_risks_finish_time", 0L);
        // A zero time means JCFinish has never stored one, so the full scan is shown. Any other
        // value skips to the result stages.
        if (finishTime == 0) {
            rl_dh_a.setVisibility(View.VISIBLE);
            // Each loader gets its own Animation instance, so every view keeps separate timing
            // state instead of sharing one.
            Animation scanProgress = AnimationUtils.loadAnimation(this, R.anim.anim_xz_privacy_riske);
            iv_ys_loading.startAnimation(scanProgress);
            Animation scanProgress1 = AnimationUtils.loadAnimation(this, R.anim.anim_xz_privacy_riske);
            iv_cc_loading.startAnimation(scanProgress1);
            Animation scanProgress2 = AnimationUtils.loadAnimation(this, R.anim.anim_xz_privacy_riske);
            iv_sm_loading.startAnimation(scanProgress2);
            Animation scanProgress3 = AnimationUtils.loadAnimation(this, R.anim.anim_xz_privacy_riske);
            iv_tk_loading.startAnimation(scanProgress3);
            Animation scanProgress4 = AnimationUtils.loadAnimation(this, R.anim.anim_xz_privacy_riske);
            iv_jk_loading.startAnimation(scanProgress4);
            // After 5000 ms the spinners stop and are removed and each row's status text appears.
            // The number block is then swapped for the state block, and the button that triggers
            // JCFinish becomes visible.
            tv_title.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The animation is cleared before hiding, so the rotation does not keep
                    // running on a view that is gone.
                    iv_ys_loading.clearAnimation();
                    iv_ys_loading.setVisibility(View.GONE);
                    iv_cc_loading.clearAnimation();
                    iv_cc_loading.setVisibility(View.GONE);
                    iv_sm_loading.clearAnimation();
                    iv_sm_loading.setVisibility(View.GONE);
                    iv_tk_loading.clearAnimation();
                    iv_tk_loading.setVisibility(View.GONE);
                    iv_jk_loading.clearAnimation();
                    iv_jk_loading.setVisibility(View.GONE);
                    tv_ys.setVisibility(View.VISIBLE);
                    tv_cc.setVisibility(View.VISIBLE);
                    tv_sm.setVisibility(View.VISIBLE);
                    tv_tk.setVisibility(View.VISIBLE);
                    tv_jk.setVisibility(View.VISIBLE);
                    ll_num.setVisibility(View.GONE);
                    ll_state.setVisibility(View.VISIBLE);
                    tv_btn.setVisibility(View.VISIBLE);
                }
            }, 5000);
        } else {
            // Repeat visit: the same steps as the end of JCFinish, but without the 3000 ms wait
            // and without rewriting the finish time.
            rl_dh_a.setVisibility(View.GONE);
            ll_dh_b.setVisibility(View.VISIBLE);
            Animation scanProgress = AnimationUtils.loadAnimation(this, R.anim.anim_sf_alpha);
            iv_one_key_js_d.startAnimation(scanProgress);
            SPUtil.setInt(this, "privacy_risks_finish", 1);
            ll_dh_c.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_dh_b.setVisibility(View.GONE);
                    ll_dh_c.setVisibility(View.VISIBLE);
                }
            }, 3000);
        }
    }

    /**
     * Slides the five rows out one after another, then switches to the result stages. Rows start
     * at 0, 200, 400, 600 and 800 ms after the tap. At 3000 ms ll_dh_b appears and both
     * preferences are written, and at 6000 ms ll_dh_c replaces it.
     */
    private void JCFinish() {
        Animation mSF1 = AnimationUtils.loadAnimation(this, R.anim.anim_py_privacy_risks);
        // Fill-after keeps each row at the animation's end state rather than snapping back to its
        // layout position.
        mSF1.setFillEnabled(true);
        mSF1.setFillAfter(true);
        rl_ys.startAnimation(mSF1);

        // Each row's delay counts from this call, not from the previous row, so the 200 ms spacing
        // holds however long each animation lasts.
        rl_cc.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation mSF1 = AnimationUtils.loadAnimation(PrivacyRisksActivity.this, R.anim.anim_py_privacy_risks);
                mSF1.setFillEnabled(true);
                mSF1.setFillAfter(true);
                rl_cc.startAnimation(mSF1);
            }
        }, 200);
        rl_sm.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation mSF1 = AnimationUtils.loadAnimation(PrivacyRisksActivity.this, R.anim.anim_py_privacy_risks);
                mSF1.setFillEnabled(true);
                mSF1.setFillAfter(true);
                rl_sm.startAnimation(mSF1);
            }
        }, 400);
        rl_tk.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation mSF1 = AnimationUtils.loadAnimation(PrivacyRisksActivity.this, R.anim.anim_py_privacy_risks);
                mSF1.setFillEnabled(true);
                mSF1.setFillAfter(true);
                rl_tk.startAnimation(mSF1);
            }
        }, 600);
        rl_jk.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation mSF1 = AnimationUtils.loadAnimation(PrivacyRisksActivity.this, R.anim.anim_py_privacy_risks);
                mSF1.setFillEnabled(true);
                mSF1.setFillAfter(true);
                rl_jk.startAnimation(mSF1);
            }
        }, 800);

        // Posted on iv_back only for its main-thread queue; the runnable itself never touches the
        // back arrow.
        iv_back.postDelayed(new Runnable() {
            @Override
            public void run() {
                rl_dh_a.setVisibility(View.GONE);
                ll_dh_b.setVisibility(View.VISIBLE);
                Animation scanProgress = AnimationUtils.loadAnimation(PrivacyRisksActivity.this, R.anim.anim_sf_alpha);
                iv_one_key_js_d.startAnimation(scanProgress);
                SPUtil.setInt(PrivacyRisksActivity.this, "privacy_risks_finish", 1);
                // Storing a nonzero time here is what sends later visits down the else branch of
                // initData.
                SPUtil.setLong(PrivacyRisksActivity.this, "privacy_risks_finish_time", System.currentTimeMillis());
                ll_dh_c.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_dh_b.setVisibility(View.GONE);
                        ll_dh_c.setVisibility(View.VISIBLE);
                    }
                }, 3000);
            }
        }, 3000);
    }

    @Override
    public void onClick(View v) {
        // Only the two views given a listener in initView arrive here; any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn:
                JCFinish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_risks;
    }
}
