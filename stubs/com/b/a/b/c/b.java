/*
 * Stand-in for Universal Image Loader's RoundedBitmapDisplayer under its obfuscated name
 * com.b.a.b.c.b: the served library's displayer (com.nostra13.universalimageloader.core.display).
 */
package com.b.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class b extends RoundedBitmapDisplayer {

	public b(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
