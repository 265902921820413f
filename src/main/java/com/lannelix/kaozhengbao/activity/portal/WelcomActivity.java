/*
 * Splash screen that starts the push and sync services, plays a two-stage animation and then
 * routes to the next screen. onCreate sets the splash and logo images and the analytics key,
 * starts both services, and begins a 2-second zoom. WelcomeAnimationListener follows the zoom with
 * a 200 ms fade. When the fade ends, this class's onAnimationEnd calls enterNextScreen. A
 * finish.sync broadcast that arrives in the meantime sets a flag that is forwarded to the home
 * screen.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.AppConfig;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.activity.profile.ExamManagerActivity;
import com.lannelix.kaozhengbao.logic.SubjectLogic;
import com.lannelix.kaozhengbao.service.PushIntentService;
import com.lannelix.kaozhengbao.service.SyncService;
import com.lannelix.kaozhengbao.util.ActivityUtils;
import com.lannelix.kaozhengbao.util.SplashUtil;
import com.umeng.analytics.AnalyticsConfig;

public class WelcomActivity extends BaseActivity implements Animation.AnimationListener {

    private static final long SPLASH_DURATION_MS = 5000;

    /**
     * Only the finish.sync broadcast sets this flag. Its value when enterNextScreen runs is what
     * the home screen receives, so a broadcast arriving later is not passed on.
     */
    private boolean finishSyncReceived = false;

    @ViewId(value = R.id.img_splash)
    ImageView splashImage;

    @ViewId(value = R.id.tv_progress)
    private TextView progressText;

    @ViewId(value = R.id.img_logo)
    private ImageView logoImage;

    @ViewId(value = R.id.splash_logo)
    private ImageView splashLogo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds finish.sync to the inherited broadcast config so that onBroadcast receives it.
        return super.onCreateBroadcastConfig().addConfig("finish.sync", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        if (intent.getAction().equals("finish.sync")) {
            FCLog.d(this, "finishSync");
            finishSyncReceived = true;
        }
    }

    private void startPushService() {
        Intent intent = new Intent();
        // Both an action and an explicit class are set, and the explicit class decides which
        // service starts.
        intent.setAction("com.pushIntentService");
        intent.setClass(this.getActivity(), PushIntentService.class);
        this.startService(intent);
    }

    private void startSyncService() {
        startService(new Intent(this, SyncService.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if("360".equals("pp")) {
            splashLogo.setVisibility(View.VISIBLE);
        }
        // The pair holds the splash image resource first and the logo resource second.
        Pair<Integer, Integer> splash = SplashUtil.getInstance().getSplashImageResId();
        splashImage.setImageResource(splash.first);
        logoImage.setImageResource(splash.second);
        AnalyticsConfig.setAppkey(AppConfig.getInstace().getConfig().getUmengApiKey());
        startPushService();
        startSyncService();
        startSplashAnimation();
    }

    private void startSplashAnimation() {
        // Zooms from 1.0 to 1.2 on both axes around the image centre (0.5, 0.5 relative to itself)
        // over 2000 ms.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setAnimationListener(new WelcomeAnimationListener(this));
        splashImage.startAnimation(scaleAnimation);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this.getActivity());
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this.getActivity());
    }

    final void enterNextScreen() {
        // A fade-out is attached to the splash image, but the activity finishes right after the
        // next screen is started.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.splash_alpha_out);
        splashImage.setAnimation(animation);
        animation.start();
        // On first launch (guide flag set) the user goes to GuideActivity. Otherwise, with no
        // subjects the user goes to ExamManagerActivity with needShowDialog, and with at least one
        // subject to the home screen with the finishSync flag.
        if (!this.getDatasource().getPrefStore().getGuideFirstLogin()) {
            if (SubjectLogic.getInstance().getSubjectCount() == 0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("needShowDialog", true);
                ActivityUtils.toActivity(getActivity(), ExamManagerActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("finishSync", finishSyncReceived);
                ActivityUtils.toHomeActivity(getActivity(), bundle);
            }
        } else {
            ActivityUtils.toActivity(getActivity(), GuideActivity.class);
            // The guide flag is cleared after the guide is started, so later launches skip it.
            this.getDatasource().getPrefStore().saveGuideFirstLogin(false);
        }
        // Finishing removes the splash from the back stack, so Back does not return to it.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FCLog.d(this, "onDestroy " + System.currentTimeMillis());
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    @TargetApi(11)
    public void onAnimationEnd(Animation animation) {
        // Reached when the fade from WelcomeAnimationListener ends. Setting alpha to 0 keeps the
        // image hidden after its animation is cleared.
        splashImage.clearAnimation();
        splashImage.setAlpha(0);
        enterNextScreen();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
