package com.lannelix.kaozhengbao.api.form;

import static org.junit.Assert.assertEquals;

import com.lannelix.kaozhengbao.api.LogoutApi;
import com.lannelix.kaozhengbao.datasource.PrefStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request made for the logged-in user carries the session id that login saved. */
@RunWith(RobolectricTestRunner.class)
public class BaseUserFormTest {

    @Test
    public void userRequestCarriesTheSavedSessionId() throws Exception {
        PrefStore.getInstance().saveSid("sid-42");

        JSONObject body = new JSONObject(new LogoutApi.LogoutForm().writeJson());

        assertEquals("sid-42", body.getString("sid"));
    }
}
