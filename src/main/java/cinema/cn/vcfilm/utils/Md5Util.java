/*
 * Hashes a password with MD5 over its UTF-8 bytes and writes the 16-byte digest as 32 lowercase
 * hex characters; null input gives an empty string, and a missing MD5 or UTF-8 provider surfaces
 * as IllegalStateException.
 */
package cinema.cn.vcfilm.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 */
public class Md5Util {

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
			'e', 'f' };

	/**
	 * @description 密码MD5加密，返回32位小写十六进制字符串
	 * @param password
	 * @return String
	 */
	public static String generatePassword(String password) {
		if (password == null) {
			return "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(password.getBytes("UTF-8"));
			char[] hex = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// The high nibble comes first, and masking with 0x0f undoes sign extension; for
				// example, byte -1 (0xff) gives 'f','f'.
				hex[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
				hex[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
			}
			return new String(hex);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
