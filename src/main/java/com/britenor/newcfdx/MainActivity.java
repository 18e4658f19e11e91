/*
 * Hosts four tab fragments and switches between them with one fragment transaction per tab change,
 * hiding the old fragment and adding or showing the new one, so each fragment keeps its view after
 * its first display. Back presses go to the visible fragment first. While created, it listens on
 * the default EventBus for login and user refresh events and reloads the fourth fragment when they
 * arrive.
 */
package com.britenor.newcfdx;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.britenor.newcfdx.event.RefreshUserEvent;
import com.britenor.newcfdx.event.UserLoginedEvent;
import com.britenor.newcfdx.fragmentview.BaseFragment;
import com.britenor.newcfdx.fragmentview.CareFragment;
import com.britenor.newcfdx.fragmentview.HomeFragment;
import com.britenor.newcfdx.fragmentview.MyFragment;
import com.britenor.newcfdx.fragmentview.NewsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：首页、快讯、关注、我的 四个标签页
 */
public class MainActivity extends KBaseActivity {

    private BaseFragment[] fragments;
    private TextView[] tabs;
    /**
     * -1 means no tab has been shown yet, which makes showTab skip the hide step on its first
     * call.
     */
    private int currTabIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        fragments = new BaseFragment[]{HomeFragment.newInstance(this), NewsFragment.newInstance(this),
                CareFragment.newInstance(this), MyFragment.newInstance(this)};
        tabs = new TextView[]{(TextView) findViewById(R.id.tabMainHome), (TextView) findViewById(R.id.tabMainNews),
                (TextView) findViewById(R.id.tabMainCare), (TextView) findViewById(R.id.tabMainMy)};
        showTab(0);
        EventBus.getDefault().register(this);
    }

    public void onClickTab(View view) {
        for (int i = 0; i < tabs.length; i++) {
            // Matches the clicked view by identity against the four tab views; any other view
            // changes nothing.
            if (tabs[i] == view) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        if (index == currTabIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currTabIndex >= 0) {
            transaction.hide(fragments[currTabIndex]);
            tabs[currTabIndex].setSelected(false);
        }
        BaseFragment fragment = fragments[index];
        // A fragment is added the first time its tab opens and only shown after that; CareFragment
        // also refreshes itself each time it is shown again.
        if (fragment.isAdded()) {
            transaction.show(fragment);
            if (fragment instanceof CareFragment) {
                ((CareFragment) fragment).autoRefresh();
            }
        } else {
            transaction.add(R.id.layoutContent, fragment);
        }
        transaction.commit();
        tabs[index].setSelected(true);
        currTabIndex = index;
    }

    @Override
    public void doFinish() {
        // currTabIndex is at least 0 here because onCreate already showed tab 0; the activity
        // closes only when the visible fragment returns true.
        if (fragments[currTabIndex].onBackPressed()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogined(UserLoginedEvent event) {
        refreshMyFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUser(RefreshUserEvent event) {
        refreshMyFragment();
    }

    private void refreshMyFragment() {
        // Index 3 is the fourth tab; its view stays null until that tab has been opened, so events
        // before then are ignored.
        if (fragments[3].getView() != null) {
            fragments[3].refresh();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
