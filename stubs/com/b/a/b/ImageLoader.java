/*
 * Stand-in for Universal Image Loader's ImageLoader under the obfuscated package com.b.a.b: hands
 * each display on to universal-image-loader's singleton, which BaseApplication initialises.
 */
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoader {
	private static final ImageLoader instance = new ImageLoader();

	public static ImageLoader getInstance() {
		return instance;
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options.options,
				listener);
	}
}
