/*
 * Posts an empty form to FCUrl.getExamUrl() and passes the reply, parsed into an Exam array, to
 * the listener.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.network.form.BaseForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.Exam;

public class GetAllExamApi extends AbsRequest<GetAllExamApi.GetAllExamApiForm, Exam[]> {

    public GetAllExamApi(Response.Listener<Exam[]> listener, Response.ErrorListener errorListener, FCActivity context) {
        // The result class Exam[].class matches the Exam[] type parameter, so the listener
        // receives an array rather than a single object.
        super(Method.POST, FCUrl.getExamUrl(), new GetAllExamApiForm(), listener,
                errorListener, context, Exam[].class);
    }

    public static class GetAllExamApiForm extends BaseForm {
    }
}
