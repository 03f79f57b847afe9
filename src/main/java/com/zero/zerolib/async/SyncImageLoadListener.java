package com.zero.zerolib.async;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.yiqiding.gl.ImageView3D;

/**
 * Told when an image has been loaded into its view
 */
public interface SyncImageLoadListener {

    void onLoadComplete(ImageView3D imageView3D, Bitmap bitmap);

    void onLoadComplete(ImageView imageView);
}
