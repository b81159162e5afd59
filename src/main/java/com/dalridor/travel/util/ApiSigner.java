/*
 * Computes a request signature: parameters are ordered by key, joined as key=value with no
 * separators, hashed with MD5, then that hash plus a fixed salt is hashed again.
 */
package com.dalridor.travel.util;

import com.umeng.socialize.utils.Log;

import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class ApiSigner {

	public static String makeSign(Map<String, Object> paramMap) {
		StringBuffer sb = new StringBuffer("");
		if (paramMap != null && !paramMap.isEmpty() && paramMap.size() > 0) {
			// Key order is natural String order, so {b:2, a:1, sign:x} becomes "a=1b=2"; a null or
			// empty map signs the empty string.
			SortedMap<String,Object> sorted = new TreeMap<String, Object>(paramMap); 
			Set<String> keySet = sorted.keySet();
			for (String key : keySet) {
				if ("sign".equalsIgnoreCase(key)) {
					continue;
				}
				sb.append(key).append("=").append(sorted.get(key));
			}
		}
		Log.i("sign 1 = "+Md5Util.md5Digest(sb.toString()));
		String sign = Md5Util.md5Digest(Md5Util.md5Digest(sb.toString())+"YOUR_SIGN_SALT");
		Log.i("sign 2 = "+sign);
		return sign;
	}
}
