package com.dalridor.travel.util;

/**
 * The text helpers under the name the profile screen calls them by; they are StringUtil's.
 */
public class TextUtil extends StringUtil {
}
