/*
 * Base for MVP screens. onCreate sets the layout, builds the presenter and model by reflection
 * from the subclass's first and second type arguments, gives the presenter this activity as its
 * context, then calls the subclass hooks. Subclasses also get shortcuts to start an activity by
 * class, to draw content under a transparent status bar, and to ask for fine location permission.
 */
package com.yr.wifiyx.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * MVP base screen: the presenter and model are made from the generic arguments (null when the
 * subclass uses BaseActivity raw), then initPresenter, initView and initData run in that order.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends Activity {
    public T mPresenter;
    public E mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the hooks run so initView can find its views.
        setContentView(getLayoutId());
        mPresenter = newTypeArgument(this, 0);
        mModel = newTypeArgument(this, 1);
        // Null when the subclass extends BaseActivity raw, as CCleanerActivity does; the presenter
        // then gets no context.
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        // initPresenter runs first so the presenter is wired before initView and initData use it.
        initPresenter();
        initView();
        initData();
    }

    @SuppressWarnings("unchecked")
    static <X> X newTypeArgument(Object owner, int index) {
        // Only the direct superclass is read, so the type arguments must be named by the class
        // that extends BaseActivity or BaseFragment itself.
        Type type = owner.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            // The argument must be a concrete class with a no-argument constructor; a type
            // variable here fails the cast with ClassCastException.
            Class<X> cls = (Class<X>) ((ParameterizedType) type).getActualTypeArguments()[index];
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so a bad presenter or model class
            // crashes onCreate.
            throw new RuntimeException(e);
        }
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    public abstract void initData();

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 透明状态栏，内容延伸到状态栏下
    public void SetTranslanteBar() {
        Window window = getWindow();
        // This flag is needed for setStatusBarColor below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lays content out under the status bar; LAYOUT_STABLE keeps the insets steady when system
        // bars change.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    // 定位权限：读取WiFi名称需要
    public void askPermission() {
        // Runtime permission requests exist only from API 23; below that nothing is asked. Request
        // code 1 is what onRequestPermissionsResult will receive.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }
}
