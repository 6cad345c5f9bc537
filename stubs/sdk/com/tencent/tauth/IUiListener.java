/*
 * Stand-in for the Tencent QQ SDK's com.tencent.tauth.IUiListener: the answer of a QQ login
 * (no Maven registry serves the QQ SDK).
 */
package com.tencent.tauth;

public interface IUiListener {

	/** Logged in: response is an org.json.JSONObject with "ret" (0), "openid", "access_token", "expires_in" and "nickname". */
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
