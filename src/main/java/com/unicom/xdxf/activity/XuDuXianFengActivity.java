/*
 * Base activity for the app's screens: onCreate colours the status bar, hides the support action
 * bar and creates one LoadingDialog per screen; setContentView(int) then fills @FindView fields by
 * reflection once the layout exists; onDestroy cancels whatever timer a subclass left in
 * countDownTimer. Binding runs only through the int overload, so a screen that sets its content
 * with a View gets no injected fields.
 */
package com.unicom.xdxf.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.unicom.xdxf.R;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.lang.reflect.Field;

/**
 * Base of every screen: status bar colour, no action bar, a shared loading dialog, and @FindView
 * binding done inside setContentView.
 */
public class XuDuXianFengActivity extends AppCompatActivity {

    /**
     * Built in onCreate, so a subclass can use it only after calling super.onCreate.
     */
    protected LoadingDialog dialog;
    /**
     * Subclasses create and start it; this class only cancels it in onDestroy, and null means no
     * timer.
     */
    protected CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.colorTitle));

        // Screens draw their own title bar (leftmenu / title), so the theme's action bar is hidden.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        dialog = new LoadingDialog(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Must come after super.setContentView, because findViewById finds nothing before the
        // layout is inflated.
        bindViews();
    }

    /**
     * 注入控件: walks from the concrete class up to this one; an id missing from the layout leaves
     * the field null.
     */
    private void bindViews() {
        Class<?> c = getClass();
        // Stops at this base class, so only fields declared in subclasses are scanned; calling
        // getDeclaredFields at each level reaches private fields at every step of the hierarchy.
        while (c != null && c != XuDuXianFengActivity.class) {
            for (Field field : c.getDeclaredFields()) {
                FindView findView = field.getAnnotation(FindView.class);
                if (findView == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(this, findViewById(findView.id()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            c = c.getSuperclass();
        }
    }

    @Override
    protected void onDestroy() {
        // A timer left running would call back into a finished screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
