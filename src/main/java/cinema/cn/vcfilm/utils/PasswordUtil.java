/*
 * Counts how many of three character classes a password uses: ASCII letters, ASCII digits, and
 * anything else.
 */
package cinema.cn.vcfilm.utils;

/**
 * 密码校验
 */
public class PasswordUtil {

	/**
	 * @description 密码是否至少包含字母、数字、符号中的两种
	 * @param password
	 * @return boolean
	 */
	public static boolean isContainLeast2(String password) {
		if (password == null) {
			return false;
		}
		boolean hasLetter = false;
		boolean hasDigit = false;
		boolean hasOther = false;
		for (int i = 0; i < password.length(); i++) {
			char c = password.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				hasLetter = true;
			} else if (c >= '0' && c <= '9') {
				hasDigit = true;
			} else {
				// Spaces and non-ASCII letters fall here; for example, "abc123" counts 2 kinds and
				// "abcdef" counts 1, and an empty string counts 0, so it fails.
				hasOther = true;
			}
		}
		int kinds = (hasLetter ? 1 : 0) + (hasDigit ? 1 : 0) + (hasOther ? 1 : 0);
		return kinds >= 2;
	}
}
