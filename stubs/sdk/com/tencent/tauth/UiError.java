/*
 * Stand-in for the Tencent QQ SDK's com.tencent.tauth.UiError: an error of a QQ call
 * (no Maven registry serves the QQ SDK).
 */
package com.tencent.tauth;

public class UiError {

	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
