/*
 * Static helpers for random text, empty checks, lenient number parsing and byte-size formatting.
 */
package com.belbevo.sdk.channel.UI;

import java.util.Random;

/**
 * 字符工具类
 *
 */
public final class StringUtil {

    private static Random randGen = new Random();
    private static char[] numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz"
            + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();

    /**
     * Returns null rather than an empty string when length is below 1.
     */
    public static String randomString(int length) {
        if (length < 1) {
            return null;
        }
        char[] randBuffer = new char[length];
        for (int i = 0; i < randBuffer.length; i++) {
            // Indices come from the whole 72-char table, so digits appear more often than each
            // letter.
            randBuffer[i] = numbersAndLetters[randGen.nextInt(numbersAndLetters.length)];
        }
        return new String(randBuffer);
    }

    /**
     * True for null or a zero-length string; whitespace counts as content.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || "".equals(str);
    }

    /**
     * The threshold is 1000K, not 1024K. For example, 512 gives "0.5K", 5000 gives "4.9K" and
     * 1500000 gives "1.4M".
     */
    public static String convertSpace(long space) {
        if (space < 1000 * 1024) {
            return String.valueOf((float) Math.round(space / 1024f * 10) / 10)
                    + "K";
        } else {
            return String.valueOf((float) Math.round(space / 1024f / 1024f * 10) / 10)
                    + "M";
        }
    }

    /**
     * Null, blank or out-of-range text all fall back to 0, so a result of 0 cannot tell a real
     * zero from a failed parse.
     */
    public static long parseLong(String num) {
        long temp = 0;
        try {
            temp = Long.parseLong(num);
        } catch (NumberFormatException e) {
        }
        return temp;
    }

    /**
     * Same fallback to 0 as parseLong, within int range.
     */
    public static int parseInt(String num) {
        int temp = 0;
        try {
            temp = Integer.parseInt(num);
        } catch (NumberFormatException e) {
        }
        return temp;
    }


    /**
     * Picks a digit or a lowercase letter with roughly even odds by rounding a random value in
     * [0,1). Digits span 0 to 9 and letters 'a' (97) to 'z' (122); rounding makes the end values
     * of each range half as likely as the rest.
     */
    public static String getRandomChar() {
        int temp = (int) Math.round(Math.random() * 1);
        if (temp != 0) {
            int num = (int) Math.round(Math.random() * 9);
            return String.valueOf(num);
        } else {
            int chars = (int) Math.round(Math.random() * 25 + 97);
            char c = (char) chars;
            return String.valueOf(c);
        }
    }
}
