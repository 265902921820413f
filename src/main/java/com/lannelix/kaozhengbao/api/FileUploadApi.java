/*
 * Unlike the AbsRequest subclasses, it writes the multipart body by hand over HttpURLConnection
 * and reads the whole picture into memory first. upload() requests the optional dialog, then
 * starts a thread running an UploadPathRunnable built from this object and the path. uploadFile
 * posts a success or error runnable and, last, a finish runnable to the main-looper handler.
 * onStart and onFinish show and dismiss the dialog named by dialogClass, while onSuccess and
 * onError are empty here.
 */
package com.lannelix.kaozhengbao.api;

import android.os.Handler;
import android.os.Looper;

import com.lannelix.android.common.DeviceConfig;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.AppConfig;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.AvatarData;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.util.IOUtils;
import com.lannelix.kaozhengbao.util.SecUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one picture to FCUrl.uploadFileApi() as multipart/form-data (the session id "sid" and
 * the file part "picture"), with the same headers as AbsRequest. The upload runs on its own
 * thread; onSuccess, onError and onFinish run on the main thread. A reply whose HTTP_HEADER_CODE
 * is not 200 counts as an error.
 */
public class FileUploadApi {

    /**
     * Every part opens with "--" plus this value, and the body closes with "--" plus this value
     * plus "--". It must match the boundary written into the Content-Type header.
     */
    private static final String BOUNDARY = "----FileUploadApiBoundary";

    /**
     * Held weakly so the upload thread does not keep a closed activity alive. onStart and onFinish
     * skip the dialog once it has been collected.
     */
    private WeakReference<FCActivity> activityRef;
    /**
     * May be null, in which case no dialog is shown or dismissed.
     */
    private Class<? extends FCDialogFragment> dialogClass;
    /**
     * Bound to the main looper, so every runnable posted from the worker thread runs on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public FileUploadApi(FCActivity activity, Class<? extends FCDialogFragment> dialogClass) {
        this.activityRef = new WeakReference<FCActivity>(activity);
        this.dialogClass = dialogClass;
    }

    public void upload(String path) {
        // onStart runs on the calling thread before the worker starts, so the dialog is requested
        // before any upload work begins.
        onStart();
        new Thread(new UploadPathRunnable(this, path)).start();
    }

    void uploadFile(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(FCUrl.uploadFileApi()).openConnection();
            connection.setConnectTimeout(AbsRequest.MY_SOCKET_TIMEOUT_MS);
            connection.setReadTimeout(AbsRequest.MY_SOCKET_TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Converts milliseconds to whole seconds; for example, 12345678 ms becomes "12345".
            // The same string feeds SecUtil.getKey and the T header, so both come from one value.
            String t = String.valueOf(System.currentTimeMillis() / 1000);
            connection.setRequestProperty(AbsRequest.KEY, SecUtil.getKey(t));
            connection.setRequestProperty(AbsRequest.V, String.valueOf(AppConfig.getInstace().getVersionCode()));
            connection.setRequestProperty(AbsRequest.DEVICEID, DeviceConfig.getInstance().getDeviceId());
            connection.setRequestProperty(AbsRequest.APP, "android");
            connection.setRequestProperty(AbsRequest.T, t);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            String code;
            String body;
            try {
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"sid\"\r\n\r\n"
                            + DataSource.getInstance().getPrefStore().getSid() + "\r\n").getBytes("utf-8"));
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"picture\"; filename=\""
                            + new File(path).getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("utf-8"));
                    // The whole file is held in memory before it is written. A missing or
                    // unreadable file throws here and ends in the outer catch.
                    out.write(readFile(path));
                    out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("utf-8"));
                } finally {
                    // Closing the output stream finishes the request body, and must happen before
                    // the response is read.
                    out.close();
                }

                // The result code comes from a custom HTTP_HEADER_CODE response header, not the
                // HTTP status line; a missing header leaves code null.
                code = connection.getHeaderField("HTTP_HEADER_CODE");
                // For an HTTP error status, getInputStream throws an IOException, which skips the
                // code check and lands in the outer catch.
                body = new String(IOUtils.toByteArray(connection.getInputStream()), "utf-8");
            } finally {
                // disconnect runs even when writing or reading throws, before the exception
                // reaches the outer catch.
                connection.disconnect();
            }
            FCLog.d(this, "upload reply:" + code + " " + body);
            // A null or non-200 code posts UploadErrorCallbackRunnable. A non-numeric code makes
            // parseInt throw, which instead reaches the catch and posts UploadErrorRunnable.
            if (code == null || Integer.parseInt(code) != 200) {
                handler.post(new UploadErrorCallbackRunnable(this));
            } else {
                // Parsing runs on the worker thread. If fromJson throws, the catch posts the error
                // runnable and no success runnable is posted.
                AvatarData data = JsonMapper.getDeserializer().fromJson(body, AvatarData.class);
                handler.post(new UploadSuccessRunnable(this, path, data));
            }
        } catch (Exception e) {
            FCLog.e(this, e);
            handler.post(new UploadErrorRunnable(this));
        }
        // Posted after the success or error runnable, whether the try finished normally or a
        // caught Exception occurred, so the finish runnable runs last on the main thread.
        handler.post(new UploadFinishRunnable(this));
    }

    /**
     * Reads the whole file into a byte array and closes the stream even when reading fails.
     */
    private static byte[] readFile(String path) throws Exception {
        InputStream in = new FileInputStream(path);
        try {
            return IOUtils.toByteArray(in);
        } finally {
            in.close();
        }
    }

    /**
     * Skips the dialog when the activity is gone, no dialog class was given, or the delegate
     * reports the activity destroyed.
     */
    protected void onStart() {
        FCActivity activity = activityRef.get();
        if (null != activity && dialogClass != null && !activity.getContextDelegate().isActivityDestroyed()) {
            activity.getContextDelegate().showDialog(dialogClass);
        }
    }

    /**
     * Applies the same three checks as onStart before dismissing.
     */
    protected void onFinish() {
        FCActivity activity = activityRef.get();
        if (null != activity && dialogClass != null && !activity.getContextDelegate().isActivityDestroyed()) {
            activity.getContextDelegate().dismissDialog(dialogClass);
        }
    }

    /**
     * Empty here, so a plain FileUploadApi does nothing on success; override it to react.
     */
    protected void onSuccess(String localfile, String obj) {
    }

    protected void onError() {
    }
}
