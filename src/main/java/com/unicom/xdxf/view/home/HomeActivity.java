/*
 * Hosts five tab fragments under a bottom navigation bar and switches by hiding the current one
 * and then showing or adding the chosen one, so each fragment is created once and kept. Menu ids
 * map to list positions fixed by initFragment. The first visit to the knowworld tab also starts
 * KnowworldNoticeService and registers a receiver for its broadcasts. Each broadcast with an
 * unseen id becomes a notification and is remembered in a static map.
 */
package com.unicom.xdxf.view.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.notificationtoast.KnowworldNoticeService;
import com.unicom.xdxf.unicomsdk.notificationtoast.NoticeShow;
import com.unicom.xdxf.unicomsdk.override.BottomNavigationViewHelper;
import com.unicom.xdxf.view.branchspace.BranchspaceFragment;
import com.unicom.xdxf.view.community.CommunityFragment;
import com.unicom.xdxf.view.honor.HonorFragment;
import com.unicom.xdxf.view.knowworld.KnowworldFragment;
import com.unicom.xdxf.view.my.MyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends XuDuXianFengActivity implements View.OnTouchListener{


    private BottomNavigationView navView;
    /**
     * Fixed order: 0 knowworld, 1 branchspace, 2 community, 3 honor, 4 my; the positions passed to
     * showFragment index into it.
     */
    private List<Fragment> fragments;
    private Fragment mCurrentFragment = null; //当前显示的fragment
    private int id;
    /**
     * Stays null until the knowworld tab first registers it; onDestroy unregisters it only when it
     * is set.
     */
    private UNIcomReceiver receiver = null;
    /**
     * Static, so the notice service and receiver are started once while a home screen lives, not
     * on each visit to the tab; onDestroy clears it so that the next home screen starts them again.
     */
    private static boolean startTag = false;

    /**
     * Maps notice id to message for every notice already shown; because it is static and never
     * cleared here, a repeated id is not shown again for the life of the process.
     */
    public static Map<String,String> notice = new HashMap();
    /** The screen the notice service polls for (a service has no Activity of its own). */
    public static HomeActivity homeActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = this;
        getSupportActionBar().hide();
        setContentView(R.layout.activity_home);
        navView = findViewById(R.id.nav_view);
        navView.setItemIconTintList(null);/** 禁止底部导航按钮使用默认颜色  **/
         // The value 1 is Material's LABEL_VISIBILITY_LABELED, which shows every item's label, not
         // just the selected one's.
         navView.setLabelVisibilityMode(1);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.branchspace:
                        showFragment(1);
                        return true;
                    case R.id.community:
                        showFragment(2);
                        return true;
                    case R.id.honor:
                        showFragment(3);
                        return true;
                    case R.id.my:
                        showFragment(4);
                        return true;
                    case R.id.knowworld:
                        try {
                            // Only the first knowworld selection while startTag is false starts
                            // the service and registers the receiver; later visits just show the
                            // fragment.
                            if (startTag == false) {
                                startTag = true;
                                /** 启动通知服务 **/
                                Intent intent = new Intent(HomeActivity.this, KnowworldNoticeService.class);
                                startService(intent);
                                /** 广播收取消息 **/
                                receiver = new UNIcomReceiver();
                                IntentFilter filter = new IntentFilter();
                                filter.addAction("com.unicom.xdxf.unicomsdk.notificationtoast.KnowworldNoticeService");
                                // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent
                                // from within the app.
                                ContextCompat.registerReceiver(HomeActivity.this, receiver, filter,
                                        ContextCompat.RECEIVER_NOT_EXPORTED);
                            }
                        } catch (Exception ex) {

                        }
                        showFragment(0);
                        return true;
                }
                return false;
            }
        });
        // Must run before the selection below: setSelectedItemId fires the listener, and
        // showFragment does nothing while the list is null.
        initFragment();
        try {
            navView.setSelectedItemId(navView.getMenu().getItem(0).getItemId());
        } catch (Exception ex) {

        }
        BottomNavigationViewHelper.disableShiftMode(navView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that never opened the knowworld tab has no receiver to unregister, so it leaves
        // startTag untouched.
        if (receiver != null) {
            unregisterReceiver(receiver);
            startTag = false;
        }
    }

    /**
     * Plays show_down on press and show_up on release, with fill-after so the view stays at the
     * last frame. The view must be a LinearLayout or the cast throws. Returning true consumes
     * every event, so the view's own click handling does not run.
     */
    public boolean onTouch(View v, MotionEvent event) {
        Animation anim_down = AnimationUtils.loadAnimation(this, R.anim.show_down);
        Animation anim_up = AnimationUtils.loadAnimation(this, R.anim.show_up);
        LinearLayout linearLayout = (LinearLayout) v;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                linearLayout.startAnimation(anim_down);
                anim_down.setFillAfter(true);    // 动画终止时停留在最后一帧~不然会回到没有执行前的状态
                break;
            case MotionEvent.ACTION_UP:
                linearLayout.startAnimation(anim_up);
                anim_up.setFillAfter(true);
                break;
        }
        return true;
    }

    /**
     * The argument goes to setSelectedItemId, so it must be a menu item id such as R.id.honor, not
     * a list position; selecting it runs the listener above.
     */
    public void switchTab(int index){
        navView.setSelectedItemId(index);
    }

    /**
     * Shows the loading dialog and dismisses it when the 5000 ms timer finishes; the 1000 ms ticks
     * do nothing.
     */
    protected void open(String tag) {
        dialog.setLoadingText("加载中...");
        dialog.show();
        CountDownTimer countDownTime = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dialog.dismiss();

            }
        }.start();
    }

    /**
     * An existing list is cleared rather than replaced, so the same list object is kept; each call
     * fills it with new fragment instances.
     */
    private void initFragment(){
        if(fragments!=null) {
            fragments.clear();
        } else {
            fragments = new ArrayList<>();
        }
        fragments.add(new KnowworldFragment());
        fragments.add(new BranchspaceFragment());
        fragments.add(new CommunityFragment());
        fragments.add(new HonorFragment());
        fragments.add(new MyFragment());
    }

    private void showFragment(int position){
        if(fragments!=null && fragments.size()>0) {
            Fragment fragment = fragments.get(position);
            if (fragment != null) {
                // Selecting the tab already shown does nothing, so no empty transaction is
                // committed.
                if (mCurrentFragment != fragment) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if (mCurrentFragment != null) {
                        transaction.hide(mCurrentFragment);
                    }
                    mCurrentFragment = fragment;
                    // A fragment is added to nav_host_fragment on its first showing and only shown
                    // afterwards, so hidden fragments stay attached.
                    if (!fragment.isAdded()) {
                        transaction.add(R.id.nav_host_fragment , fragment);
                    } else {
                        transaction.show(fragment);
                    }
                    transaction.commit();
                }
            }
        }
    }


    /** 接收通知服务的广播并显示通知 */
    class UNIcomReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bd = intent.getExtras();
            UnicomLog unicomLog = new UnicomLog();
            unicomLog.e(">>>>" + bd.get("msg"));
            String id = bd.getString("id");
            String title = bd.getString("title");
            String msg = bd.getString("msg");
            String time = bd.getString("titme");
            // A notice whose id is already in the static map is dropped, so each id produces one
            // notification; the extras are read under the keys id, title, msg and titme.
            if( notice.get(id) == null ) {
                notice.put(id,msg);
                NoticeShow show = new NoticeShow(HomeActivity.this);
                show.show_notification2(id,title, msg, time);
            }
        }
    }
}
