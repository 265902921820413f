/*
 * Fetches user data for a given subject with a POST whose form holds the subject id. Instead of
 * the inherited parsing, two custom response headers are checked first. A non-200 code in them
 * becomes a HeaderCodeError; otherwise the nested data.content string is deserialized into
 * UserDatas.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.error.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.exception.HeaderCodeError;
import com.lannelix.kaozhengbao.sync.data.UserDatas;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GetUserDatasApi extends AbsRequest<GetUserDatasApi.GetUserDataApiForm, UserDatas>{

    public GetUserDatasApi(Response.Listener<UserDatas> listener , int subjectId, Response.ErrorListener errorListener, FCActivity context) {
        super(Method.POST, FCUrl.getUserDataApiUrl(), new GetUserDataApiForm(subjectId), listener, errorListener, context, UserDatas.class);
    }

    @Override
    protected Response<UserDatas> parseNetworkResponse(NetworkResponse response) {
        Response<UserDatas> result = null;
        try {
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            FCLog.d(this, "headers:" + response.headers);
            FCLog.d(this, json);
            // The status comes from the HTTP_HEADER_CODE header, not the HTTP status line, so a
            // 200 reply can still fail here. A header value of "401" yields a HeaderCodeError
            // carrying 401.
            int code = Integer.parseInt(response.headers.get("HTTP_HEADER_CODE").toString());
            String headerMsg = response.headers.get("HTTP_HEADER_MSG");
            // A non-empty message is parsed as one JSON value and turned back to text, so a quoted
            // string such as "\"expired\"" becomes expired. An empty message is kept as is.
            if(!headerMsg.equals("")){
                headerMsg = new JSONTokener(headerMsg).nextValue().toString();
            }
            if (code != 200) {
                throw new HeaderCodeError(code, headerMsg);
            }
            // The payload is encoded twice: data.content is a JSON string that is parsed again
            // into UserDatas.
            JSONObject dataObj = new JSONObject(json).getJSONObject("data");
            result = Response.success(
                    JsonMapper.getDeserializer().fromJson(dataObj.getString("content"),
                            UserDatas.class),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Failures become error responses rather than exceptions: ParseError for decoding or
            // JSON problems, and the HeaderCodeError itself for a bad header code.
            result = Response.error(new ParseError(e));
        } catch (JSONException e) {
            result = Response.error(new ParseError(e));
        } catch (HeaderCodeError e) {
            result = Response.error(e);
        }
        return result;
    }
    
    public static class GetUserDataApiForm extends BaseUserForm {

        public GetUserDataApiForm(int subjectId) {
            try {
                addParam("subject_id", subjectId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
    }

}
