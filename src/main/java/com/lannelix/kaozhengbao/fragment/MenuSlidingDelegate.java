/*
 * Handles taps in the home sliding menu for a MenuFragment. A user-center tap opens the login
 * screen or the user center, depending on login state. The night-mode switch changes the theme
 * only when it disagrees with the current one, and menu ids 0 to 4 close the menu or open
 * activities. Theme change and menu toggle act only when the host activity is a HomeActivity;
 * otherwise they do nothing.
 */
package com.lannelix.kaozhengbao.fragment;

import android.os.Bundle;

import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.activity.portal.HomeActivity;
import com.lannelix.kaozhengbao.activity.profile.ExamManagerActivity;
import com.lannelix.kaozhengbao.activity.profile.LoginActivity;
import com.lannelix.kaozhengbao.activity.profile.NotificationActivity;
import com.lannelix.kaozhengbao.activity.profile.SettingActivity;
import com.lannelix.kaozhengbao.activity.profile.UserCenterActivity;
import com.lannelix.kaozhengbao.activity.question.SearchActivity;
import com.lannelix.kaozhengbao.ui.home.MenuHomeSlidingView;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class MenuSlidingDelegate extends MenuHomeSlidingView.MenuHomeSlidingViewDelegate {
    final MenuFragment fragment;

    MenuSlidingDelegate(MenuFragment menuFragment) {
        fragment = menuFragment;
    }

    @Override
    public void onUserCenterClick() {
        FCLog.d(this, "onUserCenterClick");
        if (!UniRuntime.getInstance().isUserLogin()) {
            ActivityUtils.toActivity(fragment.getActivity(), LoginActivity.class);
        } else {
            ActivityUtils.toActivity(fragment.getActivity(), UserCenterActivity.class);
        }
    }

    @Override
    public void onNightModeClick(boolean isChecked) {
        FCLog.d(this, "isChecked:" + isChecked);
        boolean isCurrentThemeDay = false;
        
        if (ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY) {
            isCurrentThemeDay = true;
        }
        FCLog.d(this, "isCurrentThemeDay:" + isCurrentThemeDay);
        FCLog.d(this, "is:" +  String.valueOf(isCurrentThemeDay ^ isChecked));
        // Parsed as (!isCurrentThemeDay) ^ isChecked, so the theme changes when it is day and the
        // switch is checked (false ^ true) or night and unchecked (true ^ false); a switch that
        // already matches the theme leaves it alone.
        if ((!isCurrentThemeDay ^ isChecked) == true) {
            FCLog.d(this, "changeTheme");
            changeHomeTheme();
        }
        return;
    }

    private void changeHomeTheme() {
        if (fragment.getActivity() instanceof HomeActivity) {
            ((HomeActivity) fragment.getActivity()).changeTheme();
        }
    }
    
    private void toggleHomeMenu() {
        if (fragment.getActivity() instanceof HomeActivity) {
            ((HomeActivity) fragment.getActivity()).toggle();
        }
    }

    @Override
    public void onMyKCoinClick() {
        // Only logs; no screen is opened.
        FCLog.d(this, "onMyKCoinClick");
    }

    @Override
    public void onMenuSelected(int menuId) {
        // Ids 1, 3 and 4 start their activity for result with request code 0 and an empty Bundle;
        // id 2 goes through the login-requiring helper; ids outside 0 to 4 are ignored.
        switch (menuId) {
        case 0:
            toggleHomeMenu();
            break;

        case 1:
            // 考试管理
            ActivityUtils.startActivityForResult(fragment.getActivity(), ExamManagerActivity.class, new Bundle(), 0);
            break;

        case 2:
            // 通知中心
            ActivityUtils.toActivityNeedLogin(fragment.getActivity(), NotificationActivity.class, null);
            break;

        case 3:
            // 搜索
            ActivityUtils.startActivityForResult(fragment.getActivity(), SearchActivity.class, new Bundle(), 0);
            break;
        case 4:
            // 跳转系统设置
            ActivityUtils.startActivityForResult(fragment.getActivity(), SettingActivity.class, new Bundle(), 0);
            break;
        }
    }

}
