/*
 * Shows a reading-settings panel at the bottom of the screen where the user toggles day and night
 * theme, picks one of four font sizes and sets screen brightness or automatic brightness.
 * innerCreateDialog anchors the window to the bottom edge raised by a fixed offset, then
 * afterViewsInflate calls initViews, which restores each control from FontPlugin, ThemePlugin and
 * the system brightness settings. Font choices go to FontPlugin followed by a ChangeFontSizeIntent
 * broadcast, and changeTheme flips the theme and broadcasts "update.theme" and "update.switch".
 * The order in which listeners are attached relative to restoring state decides which restores
 * fire callbacks.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannelix.android.common.DeviceConfig;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.font.FontPlugin;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.ui.switchbutton.Switch;
import com.lannelix.android.common.util.ScreenBrightnessTool;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.broadcast.intent.ChangeFontSizeIntent;

public class ReadSettingDialogFragment extends FCDialogFragment {
    /**
     * With BOTTOM gravity the window's y value counts up from the bottom edge, so this many pixels
     * lift the panel above the bottom of the screen.
     */
    private static final int dialogYOffset = UIUtils.dip2pix(68);
    private @ViewId(R.id.switch_mode)
    Switch modeSwitch;
    private @ViewId(R.id.radio_group)
    RadioGroup fontSizeGroup;

    private @ViewId(R.id.rb_fontsize_small)
    RadioButton fontSmallButton;
    private @ViewId(R.id.rb_fontsize_middle)
    RadioButton fontMiddleButton;
    private @ViewId(R.id.rb_fontsize_big)
    RadioButton fontBigButton;
    private @ViewId(R.id.rb_fontsize_bigger)
    RadioButton fontBiggerButton;

    private @ViewId(R.id.seekbar_light)
    SeekBar lightSeekBar;

    private @ViewId(R.id.night_mode)
    TextView nightModeText;
    private @ViewId(R.id.font_size)
    TextView fontSizeText;

    private @ViewId(R.id.cut_line1)
    View cutLine1;
    private @ViewId(R.id.cut_line2)
    View cutLine2;
    private @ViewId(R.id.iv_read_light_left)
    ImageView lightLeftIcon;
    private @ViewId(R.id.iv_read_light_right)
    ImageView lightRightIcon;
    private @ViewId(R.id.layout)
    LinearLayout rootLayout;


    @ViewId(R.id.ctv_brightness)
    CheckBox brightnessCheckBox;

    /**
     * Attached only after syncModeSwitch has set the switch, so restoring the current theme when
     * the dialog opens does not reach this listener.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new ModeSwitchListener(
            this);
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = dialogYOffset;
        window.setAttributes(layoutParams);
        View dialogView = LayoutInflater.from(getFCActivity()).inflate(getLayoutId(), null);
        dialog.setContentView(dialogView);
        return dialog;
    }

    protected Dialog createDialog() {
        return new Dialog(getFCActivity(), R.style.fragmentDialogStyle);
    }

    protected int getLayoutId() {
        return R.layout.read_setting_dialog;
    }

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);
        initViews(dialog);
        dialog.setCanceledOnTouchOutside(true);
    }

    protected void initViews(Dialog dialog) {
        lightSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // This listener is attached before selectFontSize, so checking the button for the stored
        // size can fire it, which re-applies that size and sends ChangeFontSizeIntent when the
        // dialog opens.
        fontSizeGroup.setOnCheckedChangeListener(new FontSizeListener());
        selectFontSize();
        syncModeSwitch();
        modeSwitch.setOnCheckedChangeListener(checkedListener);
        // True when the system is in automatic brightness mode; the checkbox gets this value
        // before its listener is attached, so restoring it does not call setBrightness.
        boolean biggerMode = ScreenBrightnessTool.Builder(getActivity()).getSystemAutomaticMode();
        brightnessCheckBox.setChecked(biggerMode);
        // The seek bar listener is already attached here, so this restored progress is delivered
        // to SeekBarListener as well.
        lightSeekBar
                .setProgress(DeviceConfig.getInstance().getSystemBrightness());
        brightnessCheckBox.setOnCheckedChangeListener(new BrightnessCheckListener(this));
    }

    /**
     * Checked selects mode 1 and unchecked mode 0 on ScreenBrightnessTool; the seek bar is then
     * reloaded from the system brightness so it shows the value for the new mode.
     */
    public void setBrightness(boolean isChecked) {
        if (isChecked) {
            ScreenBrightnessTool.Builder(getActivity()).setMode(1);
        } else {
            ScreenBrightnessTool.Builder(getActivity()).setMode(0);
        }
        lightSeekBar.setProgress(DeviceConfig.getInstance().getSystemBrightness());
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(nightModeText, R.color.main_text_color);
        getThemePlugin().applyTextColor(fontSizeText, R.color.main_text_color);
        getThemePlugin().applyTextColor(brightnessCheckBox, R.color.main_text_color);

        getThemePlugin().applyTextColor(fontSmallButton, R.drawable.radiobutton_text_selector);
        getThemePlugin().applyTextColor(fontBigButton, R.drawable.radiobutton_text_selector);
        getThemePlugin().applyTextColor(fontBiggerButton, R.drawable.radiobutton_text_selector);
        getThemePlugin().applyTextColor(fontMiddleButton, R.drawable.radiobutton_text_selector);

        getThemePlugin().applyBackgroundColor(cutLine1, R.color.home_list_line);
        getThemePlugin().applyBackgroundColor(cutLine2, R.color.home_list_line);

        getThemePlugin().applyBackgroundDrawable(fontSmallButton, R.drawable.selector_readmode_fontsize);
        getThemePlugin().applyBackgroundDrawable(fontMiddleButton, R.drawable.selector_readmode_fontsize);
        getThemePlugin().applyBackgroundDrawable(fontBigButton, R.drawable.selector_readmode_fontsize);
        getThemePlugin().applyBackgroundDrawable(fontBiggerButton, R.drawable.selector_readmode_fontsize);
        getThemePlugin().applyImageResource(lightLeftIcon, R.drawable.ic_read_setting_backlight);
        getThemePlugin().applyImageResource(lightRightIcon, R.drawable.ic_read_setting_backlight_right);
        getThemePlugin().applyBackgroundDrawable(rootLayout, R.drawable.shape_dialog_bg_noborder);
        // The thumb is set directly instead of through the theme plugin, so it matches the theme
        // that is current when applyTheme runs.
        if (ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY) {
            lightSeekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_circle));
        } else {
            lightSeekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_circle_night));
        }

    }

    @Override
    protected boolean cancelable() {
        return true;
    }

    /**
     * Maps the checked button to a font size of 12, 14, 16 or 19, for example the big button gives
     * changeSize(16); the broadcast is sent for any checked id, even one that matches no button.
     */
    class FontSizeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == fontSmallButton.getId()) {
                FontPlugin.getInstance().changeSize(12);
            } else if (checkedId == fontMiddleButton.getId()) {
                FontPlugin.getInstance().changeSize(14);
            } else if (checkedId == fontBigButton.getId()) {
                FontPlugin.getInstance().changeSize(16);
            } else if (checkedId == fontBiggerButton.getId()) {
                FontPlugin.getInstance().changeSize(19);
            }
            mContextDelegate.sendLocalBroadcast(new ChangeFontSizeIntent());
        }
    }

    /**
     * Sizes of 19 and above check the largest button, 12 and below the smallest, and exactly 16 or
     * 14 the middle two; another value such as 15 or 17 leaves every button unchecked.
     */
    private void selectFontSize() {
        int currentSize = FontPlugin.getInstance().getSize();
        Log.i("dev_tag", "dev_tag   currentSize: " + currentSize);
        if (currentSize >= 19) {
            fontBiggerButton.setChecked(true);
        } else if (currentSize == 16) {
            fontBigButton.setChecked(true);
        } else if (currentSize <= 12) {
            fontSmallButton.setChecked(true);
        } else if (currentSize == 14) {
            fontMiddleButton.setChecked(true);
        }
    }

    /**
     * The switch reads checked for any theme other than DAY, so checked means night mode.
     */
    private void syncModeSwitch() {
        if (ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY) {
            modeSwitch.setChecked(false);
        } else {
            modeSwitch.setChecked(true);
        }
    }

    /**
     * Toggles between DAY and NIGHT only, then sends both broadcasts so theme-aware views and any
     * other mode switch can refresh.
     */
    protected void changeTheme() {
        if (getThemePlugin().getCurrentTheme() == ThemePlugin.THEME.DAY) {
            getThemePlugin().changeTheme(ThemePlugin.THEME.NIGHT);
        } else {
            getThemePlugin().changeTheme(ThemePlugin.THEME.DAY);
        }
        mContextDelegate.sendLocalBroadcast("update.theme");
        mContextDelegate.sendLocalBroadcast("update.switch");
    }
}
