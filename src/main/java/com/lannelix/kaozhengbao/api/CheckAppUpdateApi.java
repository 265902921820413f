/*
 * Posts a request with an empty form to FCUrl.checkAppUpdateUrl() and delivers the parsed
 * CheckAppUpdateResult to the listener.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.network.form.BaseForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.CheckAppUpdateResult;

public class CheckAppUpdateApi extends AbsRequest<CheckAppUpdateApi.CheckAppUpdateApiForm, CheckAppUpdateResult> {

    public CheckAppUpdateApi(Response.Listener<CheckAppUpdateResult> listener, Response.ErrorListener errorListener, FCActivity context) {
        super(Method.POST, FCUrl.checkAppUpdateUrl(), new CheckAppUpdateApiForm(), listener,
                errorListener, context, CheckAppUpdateResult.class);
    }

    /**
     * Adds no params of its own, so the form holds only what BaseForm itself supplies.
     */
    public static class CheckAppUpdateApiForm extends BaseForm {
    }
}
