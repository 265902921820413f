/*
 * Keeps one lazily created Volley request queue, built from the application context, and sends
 * every request into it with a tag so requests can later be cancelled as a group. Requests added
 * with no tag or an empty tag share the default TAG, and that group is what cancelAll targets.
 */
package com.lannelix.android.common.network.http;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lannelix.android.common.FCApplication;
import com.lannelix.kaozhengbao.util.StringUtils;

/**
 * 具有单例模式，该类的职责是封装REST请求,特别是要确保所有的Request共享同一个RequestQueue（实现队列的功能）
 */
public class RequestManager {

  private static RequestManager instance;
  private RequestQueue requestQueue;

  public static final String TAG = "VolleyPatterns";

  private FCApplication getApplication() {
    return FCApplication.getInstance();
  }

  private RequestManager() {
    requestQueue = Volley.newRequestQueue(getApplication());
  }

  /**
   * The first call builds the manager and its queue, and later calls return that same manager.
   */
  public static RequestManager getInstance() {
    if (instance == null)
      instance = new RequestManager();

    return instance;
  }

  /**
   * 给请求加入标签，方便取消
   */
  public <T> void call(Request<T> req, String tag) {
    // set the default tag if tag is empty
    req.setTag(StringUtils.isEmpty(tag) ? TAG : tag);
    requestQueue.add(req);
  }

  public <T> void call(Request<T> req) {

    req.setTag(TAG);
    requestQueue.add(req);
  }

  public void cancel(Object tag) {
    if (requestQueue != null) {
      requestQueue.cancelAll(tag);
    }
  }
  
  /**
   * Only requests tagged with the default TAG are cancelled here; requests added with a non-empty
   * custom tag stay queued.
   */
  public void cancelAll() {
    if (requestQueue != null) {
      requestQueue.cancelAll(TAG);
    }
  }
}
