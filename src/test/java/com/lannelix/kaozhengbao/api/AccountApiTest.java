/*
 * Robolectric tests of account requests against the test server, using helpers from
 * ServerTestSupport. Each request takes a Reply that receives its outcome: call returns the parsed
 * result and callForError returns the failure. The tests cover a wrong password, registration and
 * password reset with the codes the server issued, binding a QQ uid, and an avatar upload read
 * back from the server. The last test covers the 21013 header code after the same user logs in
 * again, which clears the stored session and broadcasts ALREADY_LOGIN.
 */
package com.lannelix.kaozhengbao.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.lannelix.android.common.constant.FCBroadcastConst;
import com.lannelix.kaozhengbao.activity.profile.JoinUsActivity;
import com.lannelix.kaozhengbao.data.VerificationCode;
import com.lannelix.kaozhengbao.data.api.FindPasswordResult;
import com.lannelix.kaozhengbao.data.api.IntegerResult;
import com.lannelix.kaozhengbao.data.api.LoginResult;
import com.lannelix.kaozhengbao.data.api.RegisterResult;
import com.lannelix.kaozhengbao.datasource.PrefStore;
import com.lannelix.kaozhengbao.exception.HeaderCodeError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.server.StandInServer;

/** Users: login, register, find password, SSO binding, avatar upload, forced logout (21013). */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest extends ServerTestSupport {

    @Test
    public void loginChecksThePasswordAndAWrongOneIsAHeaderCodeErrorShownOnScreen() {
        // The correct password must succeed first and yield a sid.
        LoginResult result = login(USER, PASSWORD);
        assertNotNull(result.getSid());
        // A real screen is passed as the request's context so the error message has somewhere to
        // be shown.
        JoinUsActivity screen = Robolectric.buildActivity(JoinUsActivity.class).setup().get();

        Reply<LoginResult> reply = new Reply<LoginResult>();
        // With password "654321" the server answers with its wrong-password header code, which
        // reaches the Reply as a HeaderCodeError carrying the header message.
        HeaderCodeError error = (HeaderCodeError) callForError(new LoginApi(reply, reply, screen, USER, "654321"), reply);

        assertEquals(StandInServer.CODE_WRONG_PASSWORD, error.getStatusCode());
        assertEquals("用户名或密码错误", error.getMsg());
        // FCRuntime shows the header message on the screen in front
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerThenFindPasswordWithTheIssuedCode() {
        Reply<VerificationCode> code = new Reply<VerificationCode>();
        // The code the client receives must equal the last one the server issued for that number.
        int regCode = call(new GetVerificationCode(code, "13900000001",
                GetVerificationCode.GetVerificationCodeForm.TYPE_REG, code, null), code).getvCode();
        assertEquals(server.lastVerificationCode("13900000001"), String.valueOf(regCode));
        Reply<RegisterResult> reg = new Reply<RegisterResult>();
        // The three empty strings leave the optional register fields blank; the only check is that
        // a positive user id comes back.
        RegisterResult registered = call(new RegisterApi(reg, "13900000001", "secret1", "", "", "", reg, null), reg);
        assertTrue(registered.getUserId() > 0);

        Reply<VerificationCode> code2 = new Reply<VerificationCode>();
        call(new GetVerificationCode(code2, "13900000001",
                GetVerificationCode.GetVerificationCodeForm.TYPE_FIND_PASSWORD, code2, null), code2);
        Reply<FindPasswordResult> find = new Reply<FindPasswordResult>();
        // The reset uses the server's last code for the number, which by now is the find-password
        // code just requested, not the registration one.
        call(new FindPasswordApi(find, "13900000001", server.lastVerificationCode("13900000001"), "secret2", find, null), find);

        login("13900000001", "secret2");
        Reply<LoginResult> old = new Reply<LoginResult>();
        // After the reset, logging in with the old password has to fail.
        callForError(new LoginApi(old, old, null, "13900000001", "secret1"), old);
    }

    @Test
    public void aBoundSsoUidFindsItsUser() {
        Reply<LoginResult> unknown = new Reply<LoginResult>();
        // Before binding, the QQ uid maps to no user, so the login result carries null user info.
        assertNull(call(new QuerySSOInfoApi(unknown, unknown, "QQ", "qq-uid-7", null), unknown).getUserInfo());

        Reply<IntegerResult> bind = new Reply<IntegerResult>();
        assertEquals(1, call(new BindPlatformApi("QQ", "qq-uid-7", USER, USER, bind, bind, null), bind).getResult());

        Reply<LoginResult> known = new Reply<LoginResult>();
        // Once bound, the same uid resolves to a user whose name equals USER.
        assertEquals(USER, call(new QuerySSOInfoApi(known, known, "QQ", "qq-uid-7", null), known)
                .getUserInfo().getUserName());
    }

    @Test
    public void avatarUploadIsStoredAndServedBack() throws Exception {
        login(USER, PASSWORD);
        File picture = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        Files.write(picture.toPath(), bytes);
        // One-element arrays let the anonymous upload callbacks hand the URL and completion back
        // to the test.
        final String[] url = new String[1];
        final boolean[] finished = new boolean[1];

        new FileUploadApi(null, null) {
            @Override
            protected void onSuccess(String localfile, String obj) {
                url[0] = obj;
            }

            @Override
            protected void onFinish() {
                finished[0] = true;
            }
        }.upload(picture.getPath());
        // The upload finishes asynchronously; await blocks until onFinish has set the flag.
        await(() -> finished[0]);

        // The returned URL must lie under the server's /img/ path, and the server must hold
        // exactly the bytes that were written.
        assertTrue(url[0], url[0].startsWith(server.getBaseUrl() + "/img/"));
        assertArrayEquals(bytes, server.uploadedFile(url[0]));
    }

    @Test
    public void aSessionReplacedOnAnotherDeviceIs21013AndLogsOut() {
        login(USER, PASSWORD);
        String firstSid = PrefStore.getInstance().getSid();
        final boolean[] alreadyLogin = new boolean[1];
        // Listens on the app's local broadcasts for ALREADY_LOGIN, which the client sends when the
        // session was replaced.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                alreadyLogin[0] = true;
            }
        }, new IntentFilter(FCBroadcastConst.ALREADY_LOGIN));
        // the same user logs in elsewhere: this device's session is replaced
        Reply<LoginResult> other = new Reply<LoginResult>();
        // A second login for the same user gets a different sid from the server.
        assertNotEquals(firstSid, call(new LoginApi(other, other, null, USER, PASSWORD), other).getSid());

        Reply<SetNickNameApi.Result> reply = new Reply<SetNickNameApi.Result>();
        // The next authenticated request fails with 21013. The client then clears the stored sid
        // and login user id and sends the broadcast.
        HeaderCodeError error = (HeaderCodeError) callForError(new SetNickNameApi(reply, "新昵称", reply, null), reply);

        assertEquals(21013, error.getStatusCode());
        assertEquals("", PrefStore.getInstance().getSid());
        assertEquals(0, PrefStore.getInstance().getCurrentLoginUserId());
        assertTrue(alreadyLogin[0]);
    }
}
