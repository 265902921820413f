/*
 * A reading-settings dialog with a night-mode switch, four font-size radio buttons and a
 * brightness seek bar. In onCreate it inflates the given layout and looks up its views. It then
 * colors the labels, dividers, icons and seek-bar thumb for the day or night theme. Finally it
 * sets the radio group and the switch from the font and theme plugins' current state. A font-size
 * pick is written back to the font plugin, while the seek bar and the switch report to listener
 * objects that are given this dialog.
 */
package com.lannelix.kaozhengbao.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannelix.android.common.font.FontPlugin;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.ui.switchbutton.Switch;
import com.lannelix.kaozhengbao.R;

public class ReadSettingDialog extends Dialog implements View.OnClickListener {

    public static final int TOAST_TIME = 1000;
    Context context;
    /**
     * The layout inflated in onCreate. It must contain every view id looked up there, since each
     * lookup result is used without a null check.
     */
    private int layoutResId; // 布局文件ID

    private Switch nightModeSwitch;
    private RadioGroup fontSizeGroup;
    private RadioButton smallSizeRadio;
    private RadioButton middleSizeRadio;
    private RadioButton bigSizeRadio;
    private RadioButton biggerSizeRadio;
    private SeekBar lightSeekBar;

    private TextView nightModeLabel;
    private TextView fontSizeLabel;

    private View topDivider, bottomDivider;
    private ImageView leftLightIcon, rightLightIcon;

    private int lastSize = 0;

    public ReadSettingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ReadSettingDialog(Context context, int layoutResId) {
        super(context);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public ReadSettingDialog(Context context, int theme, int resLayout) {
        super(context, theme);
        this.context = context;
        this.layoutResId = resLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);

        fontSizeGroup = (RadioGroup) findViewById(R.id.radio_group);
        smallSizeRadio = (RadioButton) findViewById(R.id.rb_fontsize_small);
        middleSizeRadio = (RadioButton) findViewById(R.id.rb_fontsize_middle);
        bigSizeRadio = (RadioButton) findViewById(R.id.rb_fontsize_big);
        biggerSizeRadio = (RadioButton) findViewById(R.id.rb_fontsize_bigger);

        topDivider = findViewById(R.id.cut_line1);
        bottomDivider = findViewById(R.id.cut_line2);

        nightModeLabel = (TextView) findViewById(R.id.night_mode);
        fontSizeLabel = (TextView) findViewById(R.id.font_size);

        leftLightIcon = (ImageView) findViewById(R.id.iv_read_light_left);
        rightLightIcon = (ImageView) findViewById(R.id.iv_read_light_right);

        nightModeSwitch =  (Switch) findViewById(R.id.switch_mode);
        lightSeekBar = (SeekBar) findViewById(R.id.seekbar_light);

        lightSeekBar.setOnSeekBarChangeListener(new LightSeekBarChangeListener(ReadSettingDialog.this));

        fontSizeGroup.setOnCheckedChangeListener(new FontSizeChangeListener());
        // This runs after the group listener is attached. Checking a button that was not already
        // checked therefore fires FontSizeChangeListener and stores the mapped size. For example,
        // a current size of 20 checks the largest button and is then stored as 19.
        selectFontSizeRadio();

        applyThemeColors();

        // The switch gets its initial state before its listener is attached, so this sync runs
        // with no listener present.
        syncNightModeSwitch();

        nightModeSwitch.setOnCheckedChangeListener(new ReadSettingCheckedListener(ReadSettingDialog.this));

    }

    /**
     * Any theme other than DAY takes the night resources. Both branches set the same seven views,
     * so each call overwrites every one of them.
     */
    final void applyThemeColors() {
        if (ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY) {
            nightModeLabel.setTextColor(context.getResources().getColor(R.color.main_text_color));
            fontSizeLabel.setTextColor(context.getResources().getColor(R.color.main_text_color));
            topDivider.setBackgroundColor(context.getResources().getColor(R.color.home_list_line));
            bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.home_list_line));

            leftLightIcon.setImageResource(R.drawable.ic_read_setting_backlight);
            rightLightIcon.setImageResource(R.drawable.ic_read_setting_backlight_right);
            lightSeekBar.setThumb(context.getResources().getDrawable(R.drawable.seekbar_circle));
        } else {
            nightModeLabel.setTextColor(context.getResources().getColor(R.color.main_text_color_night));
            fontSizeLabel.setTextColor(context.getResources().getColor(R.color.main_text_color_night));
            topDivider.setBackgroundColor(context.getResources().getColor(R.color.home_list_line_night));
            bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.home_list_line_night));

            leftLightIcon.setImageResource(R.drawable.ic_read_setting_backlight_night);
            rightLightIcon.setImageResource(R.drawable.ic_read_setting_backlight_right_night);
            lightSeekBar.setThumb(context.getResources().getDrawable(R.drawable.seekbar_circle_night));
        }
    }

    private void selectFontSizeRadio() {

        final int currentSize = FontPlugin.getInstance().getSize();
        Log.i("jun_tag", "jun_tag   currentSize: " + currentSize);
        // Sizes of 19 or more check the biggest button, exactly 16 checks big, 12 or less checks
        // small, and exactly 14 checks middle. Sizes 13, 15, 17 and 18 match no branch and leave
        // the group as the layout set it.
        if (currentSize >= 19) {
            biggerSizeRadio.setChecked(true);
        } else if (currentSize == 16) {
            bigSizeRadio.setChecked(true);
        } else if (currentSize <= 12) {
            smallSizeRadio.setChecked(true);
        } else if (currentSize == 14) {
            middleSizeRadio.setChecked(true);
        }
    }

    private void syncNightModeSwitch() {
        // Switch on means night, and any theme but DAY counts as night.
        if (ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY) {
            nightModeSwitch.setChecked(false);
        } else {
            nightModeSwitch.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * The inverse of selectFontSizeRadio: each button stores one fixed size, 12, 14, 16 or 19. An
     * id matching none of the four, such as the -1 sent when the group is cleared, changes
     * nothing.
     */
    class FontSizeChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == smallSizeRadio.getId()) {
                FontPlugin.getInstance().changeSize(12);
            } else if (checkedId == middleSizeRadio.getId()) {
                FontPlugin.getInstance().changeSize(14);
            } else if (checkedId == bigSizeRadio.getId()) {
                FontPlugin.getInstance().changeSize(16);
            } else if (checkedId == biggerSizeRadio.getId()) {
                FontPlugin.getInstance().changeSize(19);
            }
        }
    }
}
