package com.belbevo.sdk.channel.utils;

import java.util.Random;

/**
 * 字符串操作工具包
 *
 */
public final class StringUtil {
    
    /**
     * Shared unseeded generator, so the output is not reproducible between runs.
     */
    private static Random randGen   = new Random();
    /**
     * Digits and lowercase letters followed by digits and uppercase letters, 72 chars in all;
     * digits appear twice.
     */
    private static char[] numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz" +
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();
    
    /**
     * Returns a String object representing the specified random numbers and
     * letters.
     * @param length the number of characters you want in the random string.
     * @return a String object with the size specified 
     */
    public static  String randomString(int length) {
        // A length below 1 returns null, not an empty string.
        if (length < 1) {
            return null;
        }

        // Create a char buffer to put random numbers and letters into.
        char[] randBuffer = new char[length];

        for (int i=0; i<randBuffer.length; i++) {
            randBuffer[i] = numbersAndLetters[randGen.nextInt(numbersAndLetters.length)];
        }

        return new String(randBuffer);
    }

 // 判断字符串是否为空
 	public static boolean isEmpty(String value) {
 		// True for null or a zero-length string; whitespace alone counts as non-empty.
 		return ((value == null) || (value.length() == 0) || "".equals(value));
 	}
 // 把字节数转换成K或M表示的字符串
 	public static String convertSpace(long byteSize) {
 		// Values under 1000K are shown in K with one decimal, e.g. 512 gives "0.5K".
 		if (byteSize < 1000 * 1024) {
 			return String.valueOf(Math.round(byteSize / 1024.f * 10) / 10.f)
 					+ "K";
 		} else {
 			// Otherwise shown in M, rounded to one decimal: 2048000 bytes gives 1.95 rounded to
 			// "2.0M".
 			return String.valueOf(Math.round((byteSize / 1024.f) / 1024.f * 10) / 10.f) + "M";
 		}
 	}
 	
 	public static long parseLong(String val){
 		// Null or unparsable input returns 0, so 0 cannot be told apart from failure.
 		long result = 0L;
 		try {
 			result = Long.parseLong(val);
 		} catch (NumberFormatException e) {
 		}
 		
 		return result;
 	}
 	
 	public static int parseInt(String val){
 		int i = 0;
 		try {
 			i = Integer.parseInt(val);
 		} catch (NumberFormatException e) {
 		}
 		
 		return i;
 	}
     
}
