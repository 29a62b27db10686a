/*
 * Provides two string helpers: an MD5 digest written out as lowercase hex, and a reversible
 * scramble that XORs each character with 't'.
 */
package com.lorvera.baselibrary.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 加密和解密
 */
public class MD5Utils {

	/**
	 * 把字符串转成MD5，然后再转成字符串
	 * @param s
	 * @return
	 */
	public static String  string2MD5(String s){
        MessageDigest message = null;
        try {
        	// If MD5 is not available, the method logs the exception and returns an empty string
        	// instead of throwing.
        	message  = MessageDigest.getInstance("MD5");
        }catch(Exception e){
	    	System.out.println(e.toString());
	    	e.printStackTrace();
	        return "";
        }	    
	    // The string is encoded as UTF-8 before hashing.
	    byte byteArray[] = s.getBytes(StandardCharsets.UTF_8);
		
		byte md5Bytes[] = message.digest(byteArray);

		StringBuffer hexValue = new StringBuffer();
		for (int val= 0, i = 0; i < md5Bytes.length; val++)
		{
		    // The mask & 0xff turns the signed byte into 0–255, and values below 16 get a leading
		    // "0", so each byte becomes exactly two hex digits. For example, byte -1 gives 255,
		    // written "ff", and byte 10 gives "0a"; 16 bytes make 32 characters.
		    val = md5Bytes[i] & 0xff;
		    if (val < 16)
		    	hexValue.append("0");
		    hexValue.append(Integer.toHexString(val));
		    i++;
		}
		
		return hexValue.toString();
	}
	
	
	public static  String convertMD5(String inStr)
	  {
	    char[] a = inStr.toCharArray();
	    for (int i = 0; i < a.length; i++)
	    {
	      // XOR with the same character twice restores the original, so convertMD5(convertMD5(x))
	      // equals x. No hashing happens here.
	      a[i] = (char) (a[i] ^ 't');
	    }
	    String s = new String(a);
	    return s;
	  }
}
