/*
 * Lazily creates one shared SplashUtil and gives the splash screen its two drawable resource ids,
 * the picture first and the logo second.
 */
package com.lannelix.kaozhengbao.util;

import android.util.Pair;

import com.lannelix.kaozhengbao.R;

public class SplashUtil {

	private static SplashUtil instance;

	public static SplashUtil getInstance() {
		if (instance == null) {
			instance = new SplashUtil();
		}
		return instance;
	}

	/**
	 * The splash screen's picture (first) and its logo (second).
	 */
	public Pair<Integer, Integer> getSplashImageResId() {
		return new Pair<Integer, Integer>(R.drawable.splash_img, R.drawable.ic_launcher);
	}
}
