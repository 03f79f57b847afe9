package com.zero.zerolib.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class BaseUtil {

	/**
	 * The address of the big image of an item's image
	 */
	public static String getBigImg(String image) {
		return image;
	}

	/**
	 * Drops the entries after lastIndex
	 */
	public static void clearNoUseCache(int lastIndex, List<?> list) {
		while (list.size() > lastIndex + 1) {
			list.remove(list.size() - 1);
		}
	}

	/**
	 * Lets go of the image a view shows; the bitmap is not recycled, as resources may share it
	 */
	public static void clearImageView(ImageView imageView) {
		imageView.setImageDrawable(null);
	}

	public static String getExceptionStr(Exception e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	public static int getViewAbsX(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location[0];
	}

	public static int getViewAbsY(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location[1];
	}

	public static int dipToPix(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
