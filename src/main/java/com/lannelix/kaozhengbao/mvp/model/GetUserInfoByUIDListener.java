/*
 * Callback for the user-info lookup. Success returns the request's own Bundle with the parsed
 * result, and failure returns the exception.
 */
package com.lannelix.kaozhengbao.mvp.model;

import android.os.Bundle;

import com.lannelix.kaozhengbao.data.api.LoginResult;

public interface GetUserInfoByUIDListener {

	public void onSuccess(Bundle bundle, LoginResult loginResult);

	public void onError(Exception e);
}
