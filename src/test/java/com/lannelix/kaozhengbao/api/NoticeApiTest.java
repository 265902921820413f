/*
 * Runs several notice endpoints in one test: the update check before and after the server
 * publishes a version, messages newer than a given time, the teacher list, the promotion text, and
 * a barrage line that is then read back from the barrage page. The update check runs before login.
 * Everything after it runs logged in, with subject 101 saved as current.
 */
package com.lannelix.kaozhengbao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lannelix.kaozhengbao.bean.SalesPromotionInfo;
import com.lannelix.kaozhengbao.bean.Teacher;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.BarrageApi;
import com.lannelix.kaozhengbao.data.api.CheckAppUpdateResult;
import com.lannelix.kaozhengbao.data.api.GetMessageResult;
import com.lannelix.kaozhengbao.data.api.IntegerResult;
import com.lannelix.kaozhengbao.datasource.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

/** Update check, messages, teachers, promotion and the barrage. */
@RunWith(RobolectricTestRunner.class)
public class NoticeApiTest extends ServerTestSupport {

    @Test
    public void updateMessagesTeachersPromotionAndBarrage() throws Exception {
        Reply<CheckAppUpdateResult> current = new Reply<CheckAppUpdateResult>();
        // Before any version is published, the check ends in a null result rather than an error.
        assertNull(call(new CheckAppUpdateApi(current, current, null), current));
        // Publishes version code 240 with its name and notes; the next check must report the name
        // 2.4.0.
        server.publishAppVersion(240, "2.4.0", "修复若干问题");
        Reply<CheckAppUpdateResult> update = new Reply<CheckAppUpdateResult>();
        assertEquals("2.4.0", call(new CheckAppUpdateApi(update, update, null), update).getVersionNumber());

        login(USER, PASSWORD);
        // The message, teacher, promotion and barrage calls all run with this subject saved as
        // current.
        PrefStore.getInstance().saveCurrentSubjectId(101);
        Reply<GetMessageResult[]> messages = new Reply<GetMessageResult[]>();
        // Only messages after the given time (in seconds) for subject "101" come back, and here
        // that is message 602 alone.
        GetMessageResult[] newer = call(new GetMessageApi(messages, messages, null, 1420070400L, "101"), messages);
        assertEquals(1, newer.length);
        assertEquals(602, newer[0].getMsgId());

        Reply<Teacher[]> teachers = new Reply<Teacher[]>();
        assertEquals(2, call(new GetTeacherInfoApi(teachers, teachers, null), teachers).length);
        Reply<SalesPromotionInfo> promotion = new Reply<SalesPromotionInfo>();
        assertEquals("真题模考限时八折", call(new SalesPromotionApi(promotion, promotion, null), promotion).getHomeText());

        Reply<IntegerResult> barrage = new Reply<IntegerResult>();
        call(new BarrageApi("加油", barrage, barrage, null), barrage);
        // The page is fetched with a plain URL stream outside Volley, with the subject in the sid
        // query parameter. Its UTF-8 body must contain the text sent above.
        InputStream page = new URL(FCUrl.getBarrageUrl() + "?sid=101").openStream();
        // InputStream.readAllBytes needs Java 9 or later on the test JVM.
        assertTrue(new String(page.readAllBytes(), "utf-8").contains("加油"));
        page.close();
    }
}
