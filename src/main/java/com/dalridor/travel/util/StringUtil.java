package com.dalridor.travel.util;

import java.nio.charset.Charset;

public class StringUtil {

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	public static boolean isBlank(String text) {
		// Text of only whitespace counts as blank here but not as empty in isEmpty; null is both.
		return text == null || text.trim().length() == 0;
	}

	/** The text as GBK can carry it; characters GBK lacks become '?'. */
	public static String toGBK(String text) {
		if (text == null) {
			return null;
		}
		Charset gbk = Charset.forName("GBK");
		return new String(text.getBytes(gbk), gbk);
	}
}
