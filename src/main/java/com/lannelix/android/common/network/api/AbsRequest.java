/*
 * Base Volley request for the app's API. It posts a BaseForm as JSON and adds timestamp, key,
 * version, device id and platform headers. A progress dialog is shown on a weakly held activity
 * from construction until deliverResponse or deliverError calls onFinish. parseNetworkResponse
 * first checks the custom header code through parseHeaders, then parseData maps the body's "data"
 * field into the RESULT class. deliverError routes each kind of failure to FCRuntime, and header
 * code 21013 instead logs the user out and informs the UI through a dialog or a local broadcast.
 */
package com.lannelix.android.common.network.api;

import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonRequest;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lannelix.android.common.DeviceConfig;
import com.lannelix.android.common.FCRuntime;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.exception.HttpStatusException;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;
import com.lannelix.android.common.fragment.dialog.FCProgressDialogFragment;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.network.form.BaseForm;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.AppConfig;
import com.lannelix.kaozhengbao.UniApplication;
import com.lannelix.kaozhengbao.broadcast.intent.AlreadyLoginIntent;
import com.lannelix.kaozhengbao.exception.HeaderCodeError;
import com.lannelix.kaozhengbao.fragment.dialog.AlreadyLoginDialogFragment;
import com.lannelix.kaozhengbao.fragment.dialog.ProgressDialogFragment;
import com.lannelix.kaozhengbao.logic.UserLogic;
import com.lannelix.kaozhengbao.util.SecUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class AbsRequest<FORM extends BaseForm, RESULT> extends
		JsonRequest<RESULT> {
	
	/**
	 * Header names set by getHeaders.
	 */
	public static final String APP ="app";
	public static final String DEVICEID ="deviceid";
	public static final String KEY ="key";
	public static final String V ="v";
	public static final String T ="t";
	
	public static final int MY_SOCKET_TIMEOUT_MS = 5000;
	/**
	 * Target type that parseData deserializes the "data" field into.
	 */
	private Class<RESULT> mClass;
	/**
	 * Held weakly so a pending request does not keep the activity alive; each use checks for null
	 * and for a destroyed activity.
	 */
	private WeakReference<FCActivity> activityRef;
	private RetryPolicy mRetryPolicy;

	@SuppressWarnings("unchecked")
	public AbsRequest(int method, String url, FORM params,
			Response.Listener<RESULT> listener, Response.ErrorListener errorListener,
			FCActivity activity, Class<RESULT> cls) {
		// Sent as POST with the form's toString() as the JSON body.
		super(Method.POST, url, params.toString(), listener, errorListener);
		FCLog.i(this, "url:" + url);
		FCLog.i(this, "form:" + params.toString());
		mClass = cls;
		activityRef = new WeakReference<FCActivity>(activity);
		// dialogClass must be set before onStart, which shows that dialog as soon as the request
		// is constructed.
		dialogClass = getLoadingDialogClass();
		onStart();
	}

	/**
	 * 5000 ms timeout, one retry, backoff multiplier 1.0. The same policy object is returned on
	 * each call.
	 */
	@Override
	public RetryPolicy getRetryPolicy() {
		if (mRetryPolicy == null) {
			mRetryPolicy = new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		}

		return mRetryPolicy;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		// Seconds since the epoch, and the same string feeds SecUtil.getKey and the t header; for
		// example, 12345678 ms gives "12345".
		String t = String.valueOf(System.currentTimeMillis() / 1000);
		headers.put(KEY, SecUtil.getKey(t));
		headers.put(V, String.valueOf(AppConfig.getInstace().getVersionCode()));
		headers.put(DEVICEID, DeviceConfig.getInstance().getDeviceId());
		headers.put(APP, "android");
		headers.put(T,t);
		FCLog.i(this, "headers:"+headers.toString());
		return headers;
	}

	protected void onStart() {
		FCActivity activity = activityRef.get();

		if (null != activity && !activity.getContextDelegate().isActivityDestroyed()) {
			activity.getContextDelegate().showDialog(dialogClass);
		}
	}

	protected void onFinish() {
		FCActivity activity = activityRef.get();
		if (null != activity && !activity.getContextDelegate().isActivityDestroyed()) {
			activity.getContextDelegate().dismissDialog(dialogClass);
		}
	}

	@Override
	protected void deliverResponse(RESULT response) {
		// The listener runs before the dialog is dismissed.
		super.deliverResponse(response);
		onFinish();
	}

	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);

		// Each error kind goes to its own FCRuntime handler. A ServerError with no
		// networkResponse, and any other error type, is only logged.
		if (error instanceof ParseError) {
			FCRuntime.getInstance().onParseError((ParseError) error);
		} else if (error instanceof ServerError) {
			if (null != error.networkResponse) {
				FCRuntime.getInstance().onHttpStatusCodeError(
						new HttpStatusException(
								error.networkResponse.statusCode,
								error.networkResponse));
			}
		} else if (error instanceof NoConnectionError) {
			FCRuntime.getInstance().onNetworkNotAvailable();
		} else if (error instanceof HeaderCodeError) {
			int headerStatusCode = ((HeaderCodeError) error).getStatusCode();
			// Header code 21013 from parseHeaders is handled here by logging the user out rather
			// than by the runtime handler.
			if (headerStatusCode == 21013) {
				logout();
			} else {
				FCRuntime.getInstance().onHeaderStatuscodeError(
						(HeaderCodeError) error);
			}
		}
		FCLog.e(this, error.toString());
		onFinish();
	}

	private void logout() {
		UIUtils.toast("\u68c0\u6d4b\u5230\u60a8\u7684\u8d26\u6237\u5df2\u7ecf\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
		UserLogic.getInstance().logout();
		FCActivity activity = activityRef.get();
		if (null != activity && !activity.getContextDelegate().isActivityDestroyed()) {
			activity.getContextDelegate().showDialog(AlreadyLoginDialogFragment.class);
		} else {
			LocalBroadcastManager.getInstance(UniApplication.getInstance()
					.getApplicationContext())
					.sendBroadcastSync(
							new AlreadyLoginIntent().getWrappedIntent());
		}
	}

	/**
	 * Progress dialog that onStart shows and onFinish dismisses; the constructor sets it from
	 * getLoadingDialogClass.
	 */
	private Class<? extends FCDialogFragment> dialogClass;

	protected Class<? extends FCProgressDialogFragment> getLoadingDialogClass() {
		return ProgressDialogFragment.class;
	}

	protected void parseHeaders(NetworkResponse networkResponse)
			throws HeaderCodeError, JSONException {
		FCLog.i(this, "headers:"+networkResponse.headers);
		// The HTTP_HEADER_CODE header must be present and must hold an integer.
		int headerCode = Integer.parseInt(networkResponse.headers.get("HTTP_HEADER_CODE").toString());
		String headerMsg = networkResponse.headers.get("HTTP_HEADER_MSG");
		// A non-empty message is read as a JSON value and turned back into text, so a quoted JSON
		// string loses its quotes.
		if (!headerMsg.equals("")) {
			headerMsg = new JSONTokener(headerMsg).nextValue().toString();
		} 
		// Any code other than 200 fails the request with a HeaderCodeError that carries the code
		// and the message.
		if (headerCode != 200) {
			throw new HeaderCodeError(headerCode, headerMsg);
		}
	}

	protected RESULT parseData(NetworkResponse networkResponse)
			throws UnsupportedEncodingException, JSONException {
		// The bytes are decoded with the charset named in the response headers.
		String jsonString = new String(networkResponse.data,
				HttpHeaderParser.parseCharset(networkResponse.headers));
		FCLog.d(this, "NetworkResponse:" + jsonString);
		JSONObject jsonObject = new JSONObject(jsonString);
		// Only the value under the "data" key is mapped into mClass; other top-level fields are
		// not read.
		return JsonMapper.getDeserializer().fromJson(
				jsonObject.getString("data"), mClass);
	}

	@Override
	protected Response<RESULT> parseNetworkResponse(
			NetworkResponse networkResponse) {
		try {
			// Headers are checked first, so a non-200 header code fails the request before the
			// body is parsed.
			parseHeaders(networkResponse);
			return Response.success(parseData(networkResponse),
					HttpHeaderParser.parseCacheHeaders(networkResponse));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		} catch (HeaderCodeError be) {
			return Response.error(be);
		}
	}

}
