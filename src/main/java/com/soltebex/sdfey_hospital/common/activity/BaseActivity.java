/*
 * Base screen that wraps every subclass layout in a shared frame, activity_base. During onCreate
 * it sets the window flags, optionally wires up the toolbar, inflates getLayoutId() into ll_parent
 * and then calls initViews. Subclasses control the frame through the shouldShowToolbar and
 * isTranslucentStatus hooks, which onCreate reads several times. Left and right toolbar clicks are
 * routed to onLeftClick and onRightClick. The analytics session starts in onResume and ends in
 * onPause.
 */
package com.soltebex.sdfey_hospital.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalveno.frame.analytics.AnalyticsManager;
import com.soltebex.sdfey_hospital.R;

import java.lang.reflect.Field;

/**
 * Activity的基类，封装了基础功能，包括加载布局、标题栏，防止任务栈堆栈等
 */
public abstract class BaseActivity extends AppCompatActivity {
    // 输入法管理器
    private InputMethodManager inputMethodManager;

    /**
     * The toolbar views are only assigned when the toolbar is shown and the status bar is not
     * translucent. Otherwise they stay null, so subclasses must check before using them.
     */
    protected TextView titleView; // 标题
    protected ImageView leftIcon; // 左边Icon
    protected TextView rightTextView; // 右边的文字
    protected ImageView rightIcon; // 右边图标
    protected ImageView rightIcon2; // 最右边图标
    protected ProgressBar progressBar; // 内容加载的进度条

    /**
     * 返回子类的布局ID，由子类来返回自己需要的布局
     */
    protected abstract int getLayoutId();

    /**
     * 在父类初始化完成之后，子类的每个视图需要设定的地方，同时普遍的事件也在这里设置
     */
    protected abstract void initViews();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds any content, which is
        // why this comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置全屏
        if(!shouldShowToolbar()) {
            // These layout flags let the content extend under the status bar. On API 16 and above,
            // padding is added to ll_parent further down to push the content back out from under
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
            }
        }
        // 设置透明状态栏
        if(isTranslucentStatus()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // setStatusBarColor only acts on API 21 and above, so on API 16 to 20 only the
                // layout flags below take effect.
                setStatusBarColor(android.R.color.transparent);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
            }
        }

        // 加载基础框架布局，同时对基础视图进行view的加载
        setContentView(R.layout.activity_base);
        // 如果需要显示标题栏，并且状态栏没设置透明，设置显示Toolbar
        if(shouldShowToolbar() && !isTranslucentStatus()) {
            // A translucent status bar hides the app bar even when shouldShowToolbar returns true.
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            leftIcon = (ImageView) findViewById(R.id.iv_left);
            titleView = (TextView) findViewById(R.id.base_title);
            rightTextView = (TextView) findViewById(R.id.tv_right);
            rightIcon = (ImageView) findViewById(R.id.iv_right);
            rightIcon2 = (ImageView) findViewById(R.id.iv_right2);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            setSupportActionBar(toolbar);
            leftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLeftClick();
                }
            });
            // A single listener serves both the right icon and the right text. rightIcon2 gets no
            // listener here.
            RightClickListener listener = new RightClickListener();
            rightIcon.setOnClickListener(listener);
            rightTextView.setOnClickListener(listener);
        } else {
            AppBarLayout appBar = (AppBarLayout) findViewById(R.id.abl_app_bar);
            appBar.setVisibility(View.GONE);
        }

        // 加载业务视图
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
        // The view is inflated against parentLayout so it gets that parent's LayoutParams.
        // attachToRoot is false, and the view is added explicitly after the padding step.
        View contentView = getLayoutInflater().inflate(getLayoutId(), parentLayout, false);

        // 如果没有标题和透明状态栏，加入paddingTop
        if(!shouldShowToolbar() && !isTranslucentStatus()) {
            // Applies only to the fullscreen case without a translucent bar: the layout flags put
            // the content under the status bar, so this pads it down by the status bar height.
            // With a translucent bar, no padding is added and the content stays under the bar.
            parentLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        }

        parentLayout.addView(contentView);

        // 执行子类的实现
        initViews();

        // 防止任务栈堆栈
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // 获取输入法管理器
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endSession in onPause, so each visible period of the screen counts as one
        // session.
        AnalyticsManager.getInstance().startSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.getInstance().endSession(this);
    }

    /**
     * 获取状态栏高度
     *
     * @return 具体值
     */
    public int getStatusBarHeight() {
        // This fallback pixel value is returned unchanged if any step of the reflective lookup
        // throws.
        int statusBarHeight = 38;
        try {
            // Reads the id of the internal status_bar_height dimension by reflection, then
            // getDimensionPixelSize converts it to pixels for the current density.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取ActionBar高度
     */
    public int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        // resolveAttribute returns false when the theme has no action bar size, and the method
        // then returns 0.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * 左边通用点击
     */
    protected void onLeftClick() {
        finish();
    }

    /**
     * 重写这个方法可以让子类有不同的右边点击事件
     */
    protected void onRightClick() {
    }

    /**
     * 隐藏键盘的方法
     */
    protected void hideKeyboard() {
        // Skips the hide when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN. A focused
        // view is required because its window token is what gets passed to the input method
        // manager.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
                );
            }
        }
    }

    protected String getTrimmedText(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor(int color) {
        // The argument is a color resource id, not an ARGB value, because it goes through
        // getResources().getColor. Below API 21 the call does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(color));
        }
    }

    /**
     * Read more than once inside onCreate, so an override should return a fixed value that does
     * not depend on fields set after super.onCreate.
     */
    protected boolean shouldShowToolbar() {
        return true;
    }

    protected boolean isTranslucentStatus() {
        return false;
    }

    private class RightClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onRightClick();
        }
    }

}
