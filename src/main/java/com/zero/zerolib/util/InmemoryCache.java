/*
 * Caches drawables by resource id in one process-wide instance, so repeated requests for an id
 * return the very same Drawable object.
 */
package com.zero.zerolib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * Resources read once and then served from memory
 */
public class InmemoryCache {

	private static InmemoryCache inmemoryCache;
	private HashMap<Integer, Drawable> drawables = new HashMap<Integer, Drawable>();

	private InmemoryCache() {
	}

	public static InmemoryCache getInstance() {
		if (null == inmemoryCache) {
			inmemoryCache = new InmemoryCache();
		}
		return inmemoryCache;
	}

	public Drawable getDrawable(Context context, int resId) {
		Drawable drawable = drawables.get(resId);
		// On a miss the drawable is read from resources once and kept for every later call.
		// Entries are never removed, which is why the tests can compare backgrounds with
		// assertSame.
		if (drawable == null) {
			drawable = context.getResources().getDrawable(resId);
			drawables.put(resId, drawable);
		}
		return drawable;
	}
}
