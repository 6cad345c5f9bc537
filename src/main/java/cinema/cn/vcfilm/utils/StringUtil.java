/*
 * String helpers that treat null and "" alike. The split methods return null for such input, and
 * the transforming methods return an empty string. Other helpers mask an 11-digit mobile, convert
 * full-width characters to half-width and strip leading zeros.
 */
package cinema.cn.vcfilm.utils;

public class StringUtil {
    /**
     * @param s
     * @return
     * @description 分割.字符串
     */
    public static String[] splitPointStr(String s) {
        // Callers must null-check the result, since null or "" input yields null rather than an
        // empty array.
        String[] temp = null;
        if (s != null && !s.equals("")) {
            temp = s.split("\\.");
        }
        return temp;
    }

    /**
     * @param s
     * @return
     * @description 分割,字符串
     */
    public static String[] splitCommaStr(String s) {
        String[] temp = null;
        if (s != null && !s.equals("")) {
            temp = s.split(",");
        }
        return temp;
    }

    /**
     * @param str
     * @return
     * @description 如果字符串为null则返回空字符串
     */
    public static String checkNull(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * @param s
     * @param split
     * @return
     * @description 分割字符串s
     */
    public static String[] splitStr(String s, String split) {
        String[] temp = null;
        if (s != null && !s.equals("")) {
            // The split argument is a regular expression, so characters such as "." or "|" must be
            // escaped by the caller.
            temp = s.split(split);
        }
        return temp;
    }

    /**
     * @param color
     * @return
     * @description 把颜色值转换为0x格式
     */
    public static String getColorTo0x(String color) {
        String colorTemp = "";
        if (color != null && !color.equals("")) {
            // Every '#' is replaced, so "#FF0000" becomes "0xFF0000".
            colorTemp = color.replaceAll("#", "0x");
        }
        return colorTemp;
    }

    /**
     * @param s
     * @return
     * @description 去掉字符串中的换行符和空格
     */
    public static String deleteSpaceEnter(String s) {
        String sTemp = "";
        if (s != null && !s.equals("")) {
            sTemp = s.replaceAll("\\s", "");
            sTemp = sTemp.replace("\n", "");
        }
        return sTemp;
    }

    /**
     * @param mobile
     * @return
     * @description 取得加密过的手机号码
     */
    public static String getMobileEncrypt(String mobile) {
        String mobileEncrypt = "";
        try {
            // Only input of exactly 11 characters is masked: "13812345678" gives "138****5678",
            // and any other length gives "".
            if (mobile != null && !mobile.equals("") && mobile.length() == 11) {
                mobileEncrypt = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mobileEncrypt;
    }

    /**
     * @param input
     * @return
     * @description 全角转半角
     */
    public static String ToDBC(String input) {
        String s = "";
        if (input == null || input.equals("")) {
            return s;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space U+3000 (12288) maps to an ordinary space (32).
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms U+FF01 to U+FF5E sit 65248 above ASCII 33 to 126, so 'Ａ' (65313)
            // becomes 'A' (65).
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * @param conent
     * @return
     * @description 去掉字符串开头的0
     */
    public static String replaceFirstZero(String conent) {
        String newStr = "";
        if (conent == null || conent.equals("")) {
            return newStr;
        }
        // The whole run of leading zeros is removed: "007" gives "7" and "000" gives "".
        newStr = conent.replaceFirst("^0*", "");
        return newStr;
    }

    /**
     * @param str
     * @return
     * @description 判断字符串是否为null或空字符串
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.equals(""))
            return true;
        return false;
    }

    /**
     * @param s
     * @return
     * @description 分割 字符串
     */
    public static String[] splitSpaceStr(String s) {
        String[] temp = null;
        if (s != null && !s.equals("")) {
            // Splits on a single space, so "a  b" yields an empty middle element.
            temp = s.split(" ");
        }
        return temp;
    }

}
