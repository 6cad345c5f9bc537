/*
 * Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.exception.WeiboException: an error of the sign-in
 * (no Maven registry serves the Weibo SDK).
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
