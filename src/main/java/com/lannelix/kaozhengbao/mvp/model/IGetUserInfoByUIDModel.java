/*
 * Contract for fetching user info from values in a Bundle, with the answer given through the
 * listener.
 */
package com.lannelix.kaozhengbao.mvp.model;

import android.os.Bundle;

public interface IGetUserInfoByUIDModel {
	public void getUserInfo(Bundle bundle, GetUserInfoByUIDListener listener);
}
