/*
 * Stand-in for Universal Image Loader's ImageLoader under its obfuscated name com.b.a.b.d_2: hands
 * on to the served library's one ImageLoader (com.nostra13.universalimageloader.core.ImageLoader).
 */
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {

	public static ImageLoader getInstance() {
		return ImageLoader.getInstance();
	}
}
