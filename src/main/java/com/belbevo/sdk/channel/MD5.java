/*
 * Hashes a string with MD5 and writes the 16-byte digest as lowercase hex, either all 32
 * characters or the middle 16. Both methods hash the input's bytes in the platform default
 * charset, so the result depends on that charset.
 */
package com.belbevo.sdk.channel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5{

   public String str;

   public static String toMD5(String plainText) {
      // Returned as is when MD5 is unavailable, so toMD5 then yields an empty string, while
      // md5Of16Bit returns null.
      String toReturn = "";
      try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(plainText.getBytes());
            byte[] digestBytes = digest.digest();
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < digestBytes.length; i++)
            {
              int val = digestBytes[i];
              // Bytes are signed, so a value such as −1 becomes 255 before formatting.
              if(val<0){
                val+=256;
              }
              // Pads to two digits, so 10 becomes "0a" and the string stays 32 characters long.
              if(val<16) sb.append("0");
              sb.append(Integer.toHexString(val));
            }
            toReturn = sb.toString();
        }catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
      return toReturn;
   }
    public static String md5Of16Bit(String str) {
    try {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(str.getBytes());

        byte[] digestBytes = md.digest();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < digestBytes.length; i++)
        {
          int val = digestBytes[i];
          if(val<0){
            val+=256;
          }
          if(val<16) sb.append("0");
          sb.append(Integer.toHexString(val));
        }
           // Keeps hex characters 8 through 23 of the 32, which are digest bytes 4 to 11.
           return sb.toString().substring(8, 24);
       } catch (NoSuchAlgorithmException e) {
        System.out.println(e);
        return null;
    }
   }

   public static void main(String[] args){
      System.out.println(toMD5("test|sffd|sfsdf|11654646|sfesdf3KfdKKKJ"));
   }




}
