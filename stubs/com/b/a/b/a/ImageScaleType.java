/*
 * Stand-in for Universal Image Loader's ImageScaleType under the obfuscated package com.b.a.b.a:
 * the scale types are universal-image-loader's own.
 */
package com.b.a.b.a;

public class ImageScaleType {
	public static final com.nostra13.universalimageloader.core.assist.ImageScaleType EXACTLY = com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY;
}
