/*
 * Round-trips a user's study data for subject 101. It uploads one key point read three times, with
 * empty collect and wrong lists. It then checks that version 0 is reported as out of date,
 * downloads the data back, and confirms that checking with the returned version needs no sync. The
 * upload call is given no subject id, so login and the saved subject come first.
 */
package com.lannelix.kaozhengbao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannelix.kaozhengbao.data.api.CheckUserDataUpdateResult;
import com.lannelix.kaozhengbao.data.api.UploadUserDataResult;
import com.lannelix.kaozhengbao.data.question.UserCollectQuestion;
import com.lannelix.kaozhengbao.data.question.UserWrongQuestion;
import com.lannelix.kaozhengbao.data.storage.UserKeyPoint;
import com.lannelix.kaozhengbao.datasource.PrefStore;
import com.lannelix.kaozhengbao.sync.data.UserDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** User data: what sync/put stores for a user and subject comes back from sync/get. */
@RunWith(RobolectricTestRunner.class)
public class UserDataApiTest extends ServerTestSupport {

    @Test
    public void uploadedDataIsNewerForTheCheckAndComesBack() {
        login(USER, PASSWORD);
        PrefStore.getInstance().saveCurrentSubjectId(101);
        UserDatas datas = new UserDatas();
        UserKeyPoint kp = new UserKeyPoint();
        kp.setKpId(5001);
        kp.setReadTimes(3);
        datas.setUserKeyPoints(new UserKeyPoint[] {kp});
        // Empty arrays, not null, are set for the collect and wrong lists.
        datas.setUserCollectQuestions(new UserCollectQuestion[0]);
        datas.setUserWrongQuestions(new UserWrongQuestion[0]);

        Reply<UploadUserDataResult> upload = new Reply<UploadUserDataResult>();
        // The upload result is only required to be positive, not any particular value.
        assertTrue(call(new UploadUserDataApi(upload, datas, upload, null), upload).getResult() > 0);

        Reply<CheckUserDataUpdateResult> check = new Reply<CheckUserDataUpdateResult>();
        // Version 0 is older than the uploaded data, so needSync is 1.
        assertEquals(1, call(new CheckUserDataUpdateApi(check, 101, 0, check, null), check).getNeedSync());
        Reply<UserDatas> get = new Reply<UserDatas>();
        UserDatas back = call(new GetUserDatasApi(get, 101, get, null), get);
        assertEquals(5001, back.getUserKeyPoints()[0].getKpId());
        assertEquals(3, back.getUserKeyPoints()[0].getReadTimes());

        Reply<CheckUserDataUpdateResult> again = new Reply<CheckUserDataUpdateResult>();
        // Checking with the version that came back with the data makes the client current, so
        // needSync is 0.
        assertEquals(0, call(new CheckUserDataUpdateApi(again, 101, back.getUserDataVersion(), again, null), again)
                .getNeedSync());
    }
}
