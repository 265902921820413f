/*
 * About screen that sets the title, fills a vertical marquee with team text chosen by the current
 * theme, shows the installed app version and wires click listeners for two mail buttons, a phone
 * call and a link. Views are bound through @ViewId fields from activity_about_kzb, and applyTheme
 * recolors the four buttons, the name label and a divider line.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.ui.VerticalMarqueeTextView;
import com.lannelix.kaozhengbao.ui.bar.BackBar;

public class AboutUsActivity extends BaseActivity
{

    @ViewId(R.id.tv_to_kzv_net)
    TextView tvToKzvNet;
    @ViewId(R.id.tv_mail_content)
    TextView tvMailContent;
    @ViewId(R.id.tv_mail_fadeback)
    TextView tvMailFeedback;
    @ViewId(R.id.about_call_phone)
    TextView aboutCallPhone;
    @ViewId(R.id.about_kzb_name)
    TextView aboutKzbName;
    @ViewId(R.id.marquee_textView)
    VerticalMarqueeTextView marqueeTextView;
    @ViewId(R.id.content_frame)
    private FrameLayout contentFrame;
    @ViewId(R.id.titleBar)
    private BackBar titleBar;
    @ViewId(R.id.about_kzb_version)
    private TextView aboutKzbVersion;
    @ViewId(R.id.line1)
    private View line1;

    /**
     * Set only when the package lookup succeeds; if it stays null, the label reads "vnull" through
     * string concatenation.
     */
    private String versionName;
    private String appTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate, so the base activity has finished its own creation
        // before the bound views are used.
        initView();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_about_kzb;
    }

    /**
     * 初始化界面视图
     */
    private final void initView()
    {
        this.titleBar.setTitle(R.string.about_us);
        showTeamInfo();
        PackageManager pm = getActivity().getPackageManager();
        try
        {
            // Flag 0 requests only the basic PackageInfo, which already includes versionName.
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pi.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // The label shows a "v" prefix before the version name.
        this.aboutKzbVersion.setText("v" + versionName);
        this.tvMailFeedback.setOnClickListener(new AboutUsMailClickListener(this));
        this.tvMailContent.setOnClickListener(new AboutUsFeedbackMailClickListener(this));
        this.aboutCallPhone.setOnClickListener(new AboutUsCallClickListener(this));
        this.tvToKzvNet.setOnClickListener(new AboutUsLinkListener(this));

    }

    /**
     * 团队信息的展示
     */
    private final void showTeamInfo()
    {
        // The day theme uses about_kzb_team, and any other theme uses the night variant; both
        // strings are parsed as HTML before going into the marquee.
        if (getThemePlugin().getCurrentTheme().equals(ThemePlugin.THEME.DAY))
        {
            this.marqueeTextView.setText(Html.fromHtml(getResources().getString(R.string.about_kzb_team)));
        }
        else
        {
            this.marqueeTextView.setText(Html.fromHtml(getResources().getString(R.string.about_kzb_team_night)));
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void applyTheme()
    {
        // The base theme is applied first, then each button background and the name and divider
        // colors go through the theme plugin.
        super.applyTheme();
        getThemePlugin().applyBackgroundDrawable(this.tvMailContent, R.drawable.about_btn_selecter);
        getThemePlugin().applyBackgroundDrawable(this.tvMailFeedback, R.drawable.about_btn_selecter);
        getThemePlugin().applyBackgroundDrawable(this.tvToKzvNet, R.drawable.about_btn_selecter);
        getThemePlugin().applyBackgroundDrawable(this.aboutCallPhone, R.drawable.about_btn_selecter);
        getThemePlugin().applyTextColor(this.aboutKzbName, R.color.about_kzb_text);
        getThemePlugin().applyBackgroundColor(this.line1, R.color.home_line);

    }
}
