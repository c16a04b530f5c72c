package com.jaldedex.smart.community.util;

import com.jaldedex.smart.community.common.Constant;

import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Signs a request: returns a new map with every entry of params plus "sign", the SHA-256 of
     * k1=v1&k2=v2&...&kn=vn&key=secret over sortedKeys in the order given. Keys without a value
     * in params are left out; null keys sign every key of params in sorted order.
     */
    public static HashMap<String, String> toEncryption(String[] sortedKeys, HashMap<String, String> params) {
        if (sortedKeys == null) {
            sortedKeys = params.keySet().toArray(new String[0]);
            Arrays.sort(sortedKeys);
        }
        StringBuilder sb = new StringBuilder();
        for (String key : sortedKeys) {
            String value = params.get(key);
            if (value != null) {
                sb.append(key).append('=').append(value).append('&');
            }
        }
        sb.append("key=").append(Constant.ABC123);
        HashMap<String, String> result = new HashMap<>(params);
        result.put("sign", SHA256Util.shaEnc256(sb.toString()));
        return result;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmail(String str) {
        return str != null && Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$", str);
    }

    /**
     * A mainland China mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String str) {
        return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
    }

    /**
     * Account names: letters, digits and underscores, with at least one letter.
     */
    public static boolean isLatter(String str) {
        return str != null && Pattern.matches("^(?=.*[A-Za-z])[A-Za-z0-9_]+$", str);
    }

    /**
     * Passwords: at least one letter and one digit.
     */
    public static boolean isLatterAndDigit(String str) {
        return str != null && Pattern.matches("^(?=.*[A-Za-z])(?=.*\\d).+$", str);
    }

    /**
     * True when str holds a punctuation or symbol character.
     */
    public static boolean isSpecialChar(String str) {
        return str != null && Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘；：”“’。，、？]").matcher(str).find();
    }

    /**
     * Drops the characters an HTTP header value may not hold (outside printable ASCII, tab kept).
     */
    public static String deleteIllegalHeaderChar(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '\t' || (c >= 0x20 && c < 0x7f)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
