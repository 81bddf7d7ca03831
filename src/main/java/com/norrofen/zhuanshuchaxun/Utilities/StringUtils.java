/*
 * Small text helpers: a null-or-empty check, the current time formatted as "yyyy-MM-dd HH:mm:ss",
 * detection of CJK ideographs, reading a whole stream into a string, and capitalizing the first
 * letter.
 */
package com.norrofen.zhuanshuchaxun.Utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static final String BEITIE_INFO_SEPERATOR = "/";
	public static boolean isNullOrEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static String getDateString() {
		return dateToString(new Date());
	}

	private static String dateToString(Date time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		return format.format(time);
	}

	public static boolean isChinese(String str) {
		// The range U+4E00 to U+9FA5 covers the common CJK unified ideographs, and find() is true
		// if any single character falls in it.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		// Concatenating with "" turns null into the text "null", so a null input returns false
		// instead of throwing.
		Matcher m = p.matcher("" + str);
		return m.find();
	}

	public static String streamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// A newline is added after every line, including the last one, so any non-empty
				// result ends with "\n".
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			// On a read error the method still closes the stream and returns whatever text was
			// read before the failure.
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public static String capitalize(String str){
		// Null and empty input both give "", never null.
		if(str==null||str.length()==0)
			return "";
		char first=str.charAt(0);
		if(Character.isUpperCase(first)){
			return str;
		}else{
			return (Character.toUpperCase(first))+str.substring(1);
		}
		
	}
}
