/*
 * String helpers: one reads a stream into text, one checks for blank or literal "null" values, and
 * two regex checks allow only letters, digits or CJK ideographs.
 */
package com.evvotra.mobile.seller.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Reads the whole stream and adds "\n" after every line, including the last. A null or empty
     * encoding means utf-8. Null when the stream cannot be read.
     */
    public static String Inputstr2Str_Reader(InputStream in, String encode) {
        // The variable is reused to hold each line as it is read.
        String str = "";
        try {
            if (encode == null || encode.equals("")) {
                // 默认以utf-8形式
                encode = "utf-8";
            }
            BufferedReader reder = new BufferedReader(new InputStreamReader(in, encode));
            StringBuffer sb = new StringBuffer();
            while ((str = reder.readLine()) != null) {
                sb.append(str).append("\n");
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断字符串是否含有非法字符
     *
     */
    public static boolean CheckStringIllegal(String checkstr) {

        // True for null, for empty, and for exactly "null", "NULL" or "Null". "nUll" and " " both
        // give false.
        return checkstr == null
                || checkstr.isEmpty()
                || checkstr.equals("null")
                || checkstr.equals("NULL")
                || checkstr.equals("Null");

    }


    /**
     * 判断字符串是否含有特殊字符(数字字符和中英文字符)
     */
    public static boolean checkStringIsWordOrNum(String cardId) {

        // Needs one or more ASCII letters, digits or CJK ideographs in U+4E00–U+9FA5. Spaces,
        // punctuation and the empty string fail.
        String reg = "^[a-zA-Z0-9\\u4E00-\\u9FA5]+$";
        return Pattern.compile(reg).matcher(cardId).matches();
    }

    //判断字符串是否只包含汉字和英文字母
    public static boolean checkStringIsWord(String cardId) {

        // Same as the check above but without digits, so "abc1" gives false.
        String reg = "^[a-zA-Z\\u4E00-\\u9FA5]+$";
        return Pattern.compile(reg).matcher(cardId).matches();
    }
}
