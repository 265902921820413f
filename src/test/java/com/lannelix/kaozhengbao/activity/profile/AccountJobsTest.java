/*
 * Robolectric tests of the account screens against a StandInServer that is started and stopped
 * around each test. They cover login with an empty, wrong or right password, register then set a
 * password, the code screen, find password, binding a QQ uid, and the user centre's nickname,
 * avatar, password change and logout, ending with forced re-login on an outdated or unknown
 * session. Most tests first log in through the real login screen with the login helper. Typing
 * sets field text directly, clicks go to real views, and the test waits on a condition or a fixed
 * settle before reading prefs, toasts or started intents. The server is also checked directly for
 * verification codes and uploaded files.
 */
package com.lannelix.kaozhengbao.activity.profile;

import static com.lannelix.kaozhengbao.TestSupport.clickAlert;
import static com.lannelix.kaozhengbao.TestSupport.dialog;
import static com.lannelix.kaozhengbao.TestSupport.settle;
import static com.lannelix.kaozhengbao.TestSupport.settleUntil;
import static com.lannelix.kaozhengbao.TestSupport.nextStarted;
import static com.lannelix.kaozhengbao.TestSupport.open;
import static com.lannelix.kaozhengbao.TestSupport.bindSyncService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.PrefStore;
import com.lannelix.kaozhengbao.fragment.dialog.AlreadyLoginDialogFragment;
import com.lannelix.kaozhengbao.activity.portal.UniHomeActivity;
import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.datasource.UserImageLocalCache;
import com.lannelix.kaozhengbao.fragment.dialog.BindOrRegisterDialogFragment;
import com.lannelix.kaozhengbao.fragment.dialog.ChooseImageDialog;
import com.lannelix.kaozhengbao.logic.UserLogic;
import com.lannelix.kaozhengbao.fragment.dialog.ExitDialogFragment;
import com.lannelix.kaozhengbao.fragment.dialog.NicknameDialog;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.StandInServer;

/**
 * Account screens against the stand-in server: login, SSO, find password, bind, user centre
 * (nickname, avatar, logout) and the forced re-login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The account the server accepts with password 123456; its nickname on first login is checked
     * below.
     */
    private static final String PHONE = "13800000000";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0).useAsAppServer();
    }

    @After
    public void stopServer() {
        // answerUid sets what the social service reports as the logged-in uid. It is reset to null
        // so a later test's QQ login does not get the uid from anueUnknownUid test.
        UMSocialService.answerUid(null);
        server.stop();
    }

    private static PrefStore prefs() {
        return DataSource.getInstance().getPrefStore();
    }

    /**
     * Sets the text directly with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen; returns it. */
    private static LoginActivity login(String userName, String password) throws InterruptedException {
        // Clears earlier toasts so the wait below does not end at once on a toast left by a
        // previous attempt.
        ShadowToast.reset();
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_username, userName);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        // Success finishes the screen and failure shows a toast, so the wait ends on either one;
        // callers check which happened.
        settleUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    /** Clicks a user centre row, which shows its label. */
    private static void clickRow(Activity center, int id, String label) {
        // Checks the row's label before clicking, so a wrong row id fails here instead of opening
        // some other screen.
        assertEquals(label, ((TextView) center.findViewById(id)).getText().toString());
        center.findViewById(id).performClick();
    }

    @Test
    public void loginKeepsTheSessionForTheRightPasswordAndRefusesWrongOrEmpty() throws Exception {
        // The empty-password toast is checked. The wrong password must leave no login user id and
        // keep the screen open.
        LoginActivity login = login(PHONE, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login = login(PHONE, "wrong1");
        assertEquals(0, prefs().getCurrentLoginUserId());
        assertTrue(!login.isFinishing());

        // The right password finishes the screen and stores the user name, a positive user id, a
        // non-empty sid and the nickname the server returned.
        login = login(PHONE, "123456");
        assertTrue(login.isFinishing());
        assertEquals(PHONE, prefs().getUserName());
        assertTrue(prefs().getCurrentLoginUserId() > 0);
        assertTrue(!prefs().getSid().isEmpty());
        assertEquals("小考", prefs().getUserNickName());
    }

    @Test
    public void aRegisteredUserGoesHomeLoggedInAndLogsInAgainLater() throws Exception {
        // The read checkbox is ticked before Next, and Next passes the typed phone on as the
        // userName extra.
        RegisterActivity register = open(RegisterActivity.class, null);
        ((android.widget.CheckBox) register.findViewById(R.id.readCheck)).setChecked(true);
        type(register, R.id.edt_phone_number, "13900000001");
        register.findViewById(R.id.nextStep).performClick();
        Intent toSetPwd = nextStarted();
        assertEquals("13900000001", toSetPwd.getStringExtra("userName"));

        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, toSetPwd).setup().get();
        // A five-character password is refused with a toast, checked right after the click with no
        // settle; the six-character "abcdef" is then accepted.
        type(setPwd, R.id.edt_pwd1, "12345");
        type(setPwd, R.id.edt_pwd2, "12345");
        setPwd.findViewById(R.id.submit).performClick();
        assertEquals("密码长度应该为6-20", ShadowToast.getTextOfLatestToast());
        type(setPwd, R.id.edt_pwd1, "abcdef");
        type(setPwd, R.id.edt_pwd2, "abcdef");
        setPwd.findViewById(R.id.submit).performClick();
        settleUntil(setPwd::isFinishing);
        assertEquals(UniHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("13900000001", prefs().getUserName());
        assertTrue(prefs().getCurrentLoginUserId() > 0);

        // Logging out and then back in with the new password shows that the server kept the
        // registered account.
        UserLogic.getInstance().logout();
        assertTrue(login("13900000001", "abcdef").isFinishing());
    }

    @Test
    public void theCodeScreenCountsDownAndComparesTheCode() throws Exception {
        // The code to compare with comes in the vcode extra, 123456, together with the user name.
        Bundle extras = new Bundle();
        extras.putInt("vcode", 123456);
        extras.putString("userName", "13900000002");
        GetCodeActivity code = open(GetCodeActivity.class, extras);
        // After 1.5 s the countdown button must still be disabled with text starting with 5.
        settle(1500);
        TextView countDown = (TextView) code.findViewById(R.id.count_down_btn);
        assertTrue(!countDown.isEnabled() && countDown.getText().toString().startsWith("5"));
        // A different code gives a toast at once. The code matching the vcode extra opens
        // SetPwdActivity, with no server wait in between.
        type(code, R.id.inputCode, "654321");
        code.findViewById(R.id.submit).performClick();
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(code, R.id.inputCode, "123456");
        code.findViewById(R.id.submit).performClick();
        assertEquals(SetPwdActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void findPasswordChangesThePasswordTheServerChecks() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // Only checks that the link starts FindPasswordActivity; the screen used below is opened
        // on its own.
        login.findViewById(R.id.tv_find_password).performClick();
        assertEquals(FindPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());

        FindPasswordActivity find = open(FindPasswordActivity.class, null);
        type(find, R.id.edt_userName, PHONE);
        find.findViewById(R.id.btn_count_down).performClick();
        // Waits until the server has recorded a code for PHONE, then types that same code, so the
        // reset passes the server's check.
        settleUntil(() -> server.lastVerificationCode(PHONE) != null);
        assertTrue(!find.findViewById(R.id.btn_count_down).isEnabled());
        type(find, R.id.edt_ver_code, server.lastVerificationCode(PHONE));
        type(find, R.id.edt_new_pwd, "654321");
        find.findViewById(R.id.btn_modify_password).performClick();
        settleUntil(find::isFinishing);
        assertTrue(find.isFinishing());

        // After the reset the old password must fail and the new one must work.
        assertTrue(!login(PHONE, "123456").isFinishing());
        assertTrue(login(PHONE, "654321").isFinishing());
    }

    @Test
    public void anUnknownUidIsBoundAndThenLogsIn() throws Exception {
        // The first QQ login reports uid qq-uid-1, which has no account, so the bind-or-register
        // dialog appears. Its positive button opens BindAccountActivity with the started intent,
        // which must be used to build that screen.
        UMSocialService.answerUid("qq-uid-1");
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.btn_login_qq).performClick();
        settleUntil(() -> login.getContextDelegate().isDialogShowing(BindOrRegisterDialogFragment.class));
        clickAlert(dialog(login, BindOrRegisterDialogFragment.class), DialogInterface.BUTTON_POSITIVE);
        Intent toBind = nextStarted();
        assertEquals(BindAccountActivity.class.getName(), toBind.getComponent().getClassName());

        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class, toBind).setup().get();
        type(bind, R.id.edt_userName, PHONE);
        type(bind, R.id.edt_repeat_phone, PHONE);
        // The phone is typed twice as asked; success finishes the screen and shows the toast
        // checked below.
        bind.findViewById(R.id.btn_modify_password).performClick();
        settleUntil(bind::isFinishing);
        assertEquals("绑定成功,请重新登录!", ShadowToast.getTextOfLatestToast());

        // A second QQ login with the same uid now logs PHONE in and finishes the screen.
        LoginActivity again = open(LoginActivity.class, null);
        again.findViewById(R.id.btn_login_qq).performClick();
        settleUntil(again::isFinishing);
        assertEquals(PHONE, prefs().getUserName());
        assertTrue(prefs().getCurrentLoginUserId() > 0);
    }

    /**
     * Writes subject 7 as downloaded, makes it current and clears the guide flag before building
     * home, then waits until the nickname view exists.
     */
    private static UniHomeActivity startHome() throws InterruptedException {
        Subject subject = new Subject();
        subject.setSubjectId(7);
        subject.setSubjectName("subject seven");
        subject.setExamId(1);
        subject.setIsDownload(1);
        DataSource.getInstance().getDbStore().getSubjectTable().setSubjectTable(subject);
        prefs().saveCurrentSubjectId(7);
        prefs().saveGuideFirstLogin(false);
        bindSyncService();
        final UniHomeActivity home = Robolectric.buildActivity(UniHomeActivity.class).setup().get();
        settleUntil(() -> home.findViewById(R.id.tv_nick_name) != null);
        return home;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * returns null if none matches. For root [A "x", group [B "y"]] and text "y", it checks A,
     * then the group, then returns B.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Native graphics as the start (StartApp) runs: the saved avatar is really decoded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nicknameAndAvatarReachTheServerAndTheMenuHeader() throws Exception {
        // Logs in first so the user centre and the home header have a nickname to show.
        login(PHONE, "123456");
        UniHomeActivity home = startHome();
        UserCenterActivity center = open(UserCenterActivity.class, null);

        // The row label includes the nickname from login; the looper is idled so the dialog is
        // attached before it is looked up.
        clickRow(center, R.id.item_nickname, "昵称  小考");
        shadowOf(Looper.getMainLooper()).idle();
        NicknameDialog nickname = dialog(center, NicknameDialog.class);
        ((EditText) nickname.getDialog().findViewById(R.id.edit_text)).setText("新昵称");
        nickname.tvPositive.performClick();
        // Waits until the new nickname is saved in prefs, then checks that the home header, built
        // before the change, shows it as well.
        settleUntil(() -> "新昵称".equals(prefs().getUserNickName()));
        assertEquals("新昵称", ((TextView) home.findViewById(R.id.tv_nick_name)).getText().toString());

        center.findViewById(R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The album option is found by its text, then idled so the pick request is started.
        withText(dialog(center, ChooseImageDialog.class).getDialog().getWindow().getDecorView(), "从相册选择").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Answers the pick request with a file URI to an 8×8 JPEG. That makes the centre start a
        // crop request for a result.
        ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        writeJpeg(picked);
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(center).getNextStartedActivityForResult();
        // The crop output path comes from the crop intent's EXTRA_OUTPUT; another 8×8 JPEG is
        // written there before the crop result is delivered.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(output.getPath()));
        shadowOf(center).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // A saved avatar URL marks the end of the upload. The server must then hold that file, and
        // a local avatar cache file must exist.
        settleUntil(() -> !prefs().getAvatarUrl().isEmpty());
        assertNotNull(server.uploadedFile(prefs().getAvatarUrl()));
        assertTrue(UserImageLocalCache.getAvatar().exists());
        settle(300);
        // The width of 8 matches the bitmap writeJpeg makes, so the header shows the cropped
        // image.
        assertEquals("the 8 px avatar, not the placeholder", 8,
                ((BitmapDrawable) ((android.widget.ImageView) home.findViewById(R.id.img_avatar)).getDrawable()).getBitmap().getWidth());

        // A fresh login gets the nickname from the server again, so it must be the changed one.
        assertTrue(login(PHONE, "123456").isFinishing());
        assertEquals("the server keeps the nickname", "新昵称", prefs().getUserNickName());
    }

    /**
     * Creates parent directories, then writes an 8×8 ARGB bitmap as a JPEG at quality 90; under
     * NATIVE graphics mode that file is really decoded.
     */
    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void aPasswordChangeNeedsTheOldPasswordAndTakesEffectOnTheServer() throws Exception {
        login(PHONE, "123456");
        clickRow(open(UserCenterActivity.class, null), R.id.item_modify_pwd, "修改密码");
        // Builds the screen from the intent the row click started.
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, nextStarted()).setup().get();
        type(modify, R.id.edt_old_pwd, "wrong1");
        type(modify, R.id.edt_new_pwd, "secret7");
        modify.findViewById(R.id.btn_modify_password).performClick();
        // With the wrong old password, the screen must still be open after 1.5 s.
        settle(1500);
        assertTrue(!modify.isFinishing());
        // Only the old password is retyped; the new password field still holds secret7 from the
        // first try.
        type(modify, R.id.edt_old_pwd, "123456");
        modify.findViewById(R.id.btn_modify_password).performClick();
        settleUntil(modify::isFinishing);
        assertTrue(modify.isFinishing());
        assertTrue(login(PHONE, "secret7").isFinishing());
    }

    /** Confirms the user centre's logout; the reply decides what happens. */
    private static UserCenterActivity confirmLogout() throws InterruptedException {
        // Settles for a fixed 1.5 s because what the logout reply leads to differs, so the caller
        // checks the result.
        UserCenterActivity center = open(UserCenterActivity.class, null);
        clickRow(center, R.id.item_logout, "退出登录");
        shadowOf(Looper.getMainLooper()).idle();
        clickAlert(dialog(center, ExitDialogFragment.class), DialogInterface.BUTTON_POSITIVE);
        settle(1500);
        return center;
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheLoginScreen() throws Exception {
        login(PHONE, "123456");
        // Throws away the last started intent left from logging in, so the next read is the
        // logout's.
        nextStarted();
        UserCenterActivity center = confirmLogout();
        assertEquals(0, prefs().getCurrentLoginUserId());
        assertEquals("", prefs().getSid());
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login intent carries from set to UserCenterActivity, and the centre finishes with
        // push stopped.
        assertEquals("UserCenterActivity", next.getStringExtra("from"));
        assertTrue(center.isFinishing());
        assertTrue(JPushInterface.isPushStopped(center));
    }

    @Test
    public void a21013OrA401LogsOutToTheLoginScreen() throws Exception {
        login(PHONE, "123456");
        // A second login replaces the sid; putting the first sid back makes the logout request use
        // an outdated session.
        String oldSid = prefs().getSid();
        login(PHONE, "123456");
        prefs().saveSid(oldSid);
        UserCenterActivity center = confirmLogout();
        assertEquals(0, prefs().getCurrentLoginUserId());
        // This reply has already cleared the user id and shows the already-logged-in dialog. After
        // its positive button, started intents are read until the login screen or null.
        clickAlert(dialog(center, AlreadyLoginDialogFragment.class), DialogInterface.BUTTON_POSITIVE);
        Intent next = nextStarted();
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted();
        }
        assertNotNull("21013 leads to login", next);

        login(PHONE, "123456");
        // A session id the server never issued must also log out and open the login screen
        // directly.
        prefs().saveSid("no-such-session");
        confirmLogout();
        assertEquals(0, prefs().getCurrentLoginUserId());
        next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
