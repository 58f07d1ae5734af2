/*
 * Holds back the main tab screen until the user has accepted the agreements and two presenter
 * requests have answered. initView reads the "xy_confirm" preference; when it is false or absent
 * it shows a consent dialog, otherwise it starts login and getToolConfig at once. Confirming the
 * dialog starts the same two requests; cancelling closes the activity. The presenter answers
 * through setUserInfo and setToolConfigInfo. These share two flags, so MainTabActivity opens only
 * after both answers have arrived, in either order.
 */
package com.yr.wifiyx.ui.splash.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.yr.wifiyx.MainTabActivity;
import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.ui.splash.bean.ToolConfigBean;
import com.yr.wifiyx.ui.splash.bean.UserInfoBean;
import com.yr.wifiyx.ui.splash.contract.SplashContract;
import com.yr.wifiyx.ui.splash.model.SplashModel;
import com.yr.wifiyx.ui.splash.presenter.SplashPresenter;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.utils.DialogUtil;
import com.yr.wifiyx.utils.SPUtil;

public class SplashActivity extends BaseActivity<SplashPresenter, SplashModel> implements SplashContract.View {


    /**
     * Set by the two presenter callbacks and read by the other one, so whichever answer arrives
     * second triggers navigation.
     */
    private boolean loginSuccess = false, toolConfigSuccess = false;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SetTranslanteBar();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }



    @Override
    public void initView()
    {


        // Defaults to false, so on a first install the dialog is shown.
        boolean xy_confirm = SPUtil.getBoolean(this, "xy_confirm", false);

        if (!xy_confirm)
        {

            showXYDialog();

        } else
        {

            mPresenter.login();
            mPresenter.getToolConfig();

        }


    }

    private void showXYDialog()
    {

        // The Dialog's views are looked up in the inflated dialog_xy layout, so its ids must exist
        // there.
        final Dialog mXYDialog = DialogUtil.CommonDialog(this, R.layout.dialog_xy, 0.8f, 0f, Gravity.CENTER);

        TextView tv_xy=mXYDialog.findViewById(R.id.tv_xy);

        TextView tv_confirm=mXYDialog.findViewById(R.id.tv_confirm);

        TextView tv_cancel=mXYDialog.findViewById(R.id.tv_cancel);


        tv_cancel.setOnClickListener(new ClickRepeat(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismissing before finish closes the dialog window before the activity goes away.
                mXYDialog.dismiss();

                finish();
            }
        }));

        tv_confirm.setOnClickListener(new ClickRepeat(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mXYDialog.dismiss();
                // This matches the else branch in initView. Consent is not stored here; it is only
                // saved once both requests have answered.
                mPresenter.login();
                mPresenter.getToolConfig();

            }
        }));

        // Returning true consumes every key, back included, so the dialog can only be acted on
        // through its two buttons.
        mXYDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        SpannableStringBuilder builder = new SpannableStringBuilder("您可通过阅读完整版《用户协议》和《隐私协议》了解详细信息。如您同意，请点击同意开始接受我们的服务。");
        // Offsets are character indexes into the text. 9 to 15 covers 《用户协议》 (indexes 9–14), and
        // 16 to 22 covers 《隐私协议》 (indexes 16–21). Changing the wording means recounting both
        // ranges.
        builder.setSpan(new MyClickableSpanYH(), 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new MyClickableSpanYS(), 16, 22, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan onClick
        // methods.
        tv_xy.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored background a span would otherwise get while it
        // is being pressed.
        tv_xy.setHighlightColor(getResources().getColor(R.color.color_transparent));
        tv_xy.setText(builder);


    }

    @Override
    public void setUserInfo(UserInfoBean data)
    {

        // If the tool config has not arrived yet, this only records success, and setToolConfigInfo
        // completes the handoff later.
        loginSuccess = true;

        if (toolConfigSuccess)
        {
            /*存储同意情况*/
            SPUtil.setBoolean(this, "xy_confirm", true);
            startActivity(MainTabActivity.class);
            finish();
        }

    }

    @Override
    public void setToolConfigInfo(ToolConfigBean data)
        {

            // Mirror of setUserInfo. Example: config answers first and sets this flag while
            // loginSuccess is still false, so nothing happens until setUserInfo runs and sees this
            // flag.
            toolConfigSuccess = true;

            if (loginSuccess)
            {
                /*存储同意情况*/
                SPUtil.setBoolean(this, "xy_confirm", true);

                startActivity(MainTabActivity.class);
                finish();
            }


        }

    /**
     * The back key is swallowed so the user cannot leave the splash screen that way; all other
     * keys keep the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {


        /*重写系统返回到后台事件*/
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Link span for the first agreement: blue, not underlined, and it opens XYActivity with "xy"
     * 1.
     */
    private class MyClickableSpanYH extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);

            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putInt("xy", 1);
            startActivity(XYActivity.class, bundle);

        }
    }

    /**
     * Link span for the second agreement: blue, not underlined, and it opens XYActivity with "xy"
     * 2.
     */
    private class MyClickableSpanYS extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);

            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putInt("xy", 2);
            startActivity(XYActivity.class, bundle);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {

    }




}
