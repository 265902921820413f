package com.lannelix.kaozhengbao.api.form;

import com.lannelix.android.common.network.form.BaseForm;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.datasource.DataSource;

import org.json.JSONException;

/**
 * Form of a request made for the logged-in user: it carries the session id that the login or
 * register reply gave ("sid"), so the server knows whose data it is.
 */
public class BaseUserForm extends BaseForm {

    public static final String SID = "sid";

    public BaseUserForm() {
        try {
            addParam(SID, DataSource.getInstance().getPrefStore().getSid());
        } catch (JSONException e) {
            FCLog.e(this, e);
        }
    }
}
