/*
 * Cuts pieces out of the Alipay result string by plain index searches, with no real parsing: the
 * status code, the signed content and the signature. Each method returns an empty string when a
 * marker it needs is missing. The two signature helpers work only on the text inside result={...},
 * found by getResultContent.
 */
package ixravia.cn.vcfilm.base.util;

/**
 * 截取支付宝支付结果字符串，结果格式：
 * resultStatus={9000};memo={...};result={partner="..."&...&success="true"&sign_type="RSA"&sign="..."}
 */
public class SubStringUtil {

	private static final String RESULT_STATUS = "resultStatus={";
	private static final String RESULT = "result={";
	private static final String SIGN_TYPE = "&sign_type=";
	private static final String SIGN = "&sign=\"";

	/**
	 * @description 截取结果码resultStatus，如9000
	 * @param result 支付宝返回的结果字符串
	 * @return String 没有结果码时返回空字符串
	 */
	public static String subString(String result) {
		// Example: "resultStatus={9000};memo={}" starts after the brace and ends at the next '}',
		// giving "9000".
		int start = result.indexOf(RESULT_STATUS);
		if (start < 0) {
			return "";
		}
		start += RESULT_STATUS.length();
		int end = result.indexOf("}", start);
		if (end < 0) {
			return "";
		}
		return result.substring(start, end).trim();
	}

	/**
	 * @description 截取待验签的内容：result中&sign_type之前的部分
	 * @param result 支付宝返回的结果字符串
	 * @return String 没有签名信息时返回空字符串
	 */
	public static String subStringWaitSign(String result) {
		String content = getResultContent(result);
		// For partner="p"&success="true"&sign_type="RSA"&sign="x" this returns
		// partner="p"&success="true", the part that was signed.
		int end = content.indexOf(SIGN_TYPE);
		if (end < 0) {
			return "";
		}
		return content.substring(0, end);
	}

	/**
	 * @description 截取签名：result中sign="..."的值（不含引号）
	 * @param result 支付宝返回的结果字符串
	 * @return String 没有签名时返回空字符串
	 */
	public static String subStringSigned(String result) {
		String content = getResultContent(result);
		int start = content.indexOf(SIGN);
		if (start < 0) {
			return "";
		}
		start += SIGN.length();
		// The value ends at the first double quote after the opening one. Base64 text holds no
		// quotes, so that quote closes it.
		int end = content.indexOf("\"", start);
		if (end < 0) {
			return "";
		}
		return content.substring(start, end);
	}

	/**
	 * 取得result={...}大括号中的内容
	 */
	private static String getResultContent(String result) {
		int start = result.indexOf(RESULT);
		if (start < 0) {
			return "";
		}
		start += RESULT.length();
		// lastIndexOf takes the final '}' of the whole string, so result must be the last field.
		// Any braces inside it stay in the content.
		int end = result.lastIndexOf("}");
		if (end < start) {
			return "";
		}
		return result.substring(start, end);
	}
}
