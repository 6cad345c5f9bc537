/*
 * Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.auth.WeiboAuthListener: the answer of a sign-in
 * (no Maven registry serves the Weibo SDK).
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	/** Signed in: values holds "uid", "access_token", "expires_in", "remind_in" and, when known, "userName". */
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
