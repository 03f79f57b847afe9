/*
 * Downloads image bytes on a pool of three worker threads, decodes them down-sampled, and sets the
 * result on an ImageView from the main thread. loadNetImage runs the retry loop and the decode on
 * a worker, then posts the view update through a Handler bound to the main looper. The view's tag
 * acts as a guard, so a view that has been given another url by the time the post runs is left as
 * it is. One instance is shared through getInstance, and every load shares its pool and its
 * handler.
 */
package com.zero.zerolib.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.zero.zerolib.util.FileUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads network images into ImageViews off the main thread
 */
public class SyncCommonLocalLoadImage {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SyncCommonLocalLoadImage syncCommonLocalLoadImage;
    /**
     * At most three downloads run at once, and further loads wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private Handler handler = new Handler(Looper.getMainLooper());

    private SyncCommonLocalLoadImage() {
    }

    public static SyncCommonLocalLoadImage getInstance() {
        if (null == syncCommonLocalLoadImage) {
            syncCommonLocalLoadImage = new SyncCommonLocalLoadImage();
        }
        return syncCommonLocalLoadImage;
    }

    /**
     * Fetches the image up to tries times and decodes it scaled down to about width x height.
     * It is shown only if the view's tag still holds url; when every try fails, failImage is
     * shown unless it is 0.
     */
    public void loadNetImage(final String url, final ImageView imageView, final int width, final int height,
                             final int tries, final int failImage, final SyncImageLoadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                // The loop stops at the first non-null result. With tries at 0 nothing is fetched,
                // and the fail path follows.
                for (int i = 0; i < tries && data == null; i++) {
                    data = FileUtil.downloadData(url);
                }
                final Bitmap bitmap = data == null ? null : decode(data, width, height);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The tag is read on the main thread when the post runs, not when the load
                        // started.
                        if (!url.equals(imageView.getTag())) {
                            return;
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                            // The listener is told only on success, not when failImage is shown.
                            listener.onLoadComplete(imageView);
                        } else if (failImage != 0) {
                            imageView.setImageResource(failImage);
                        }
                    }
                });
            }
        });
    }

    /**
     * Picks the largest power-of-two sample size that keeps both sides at or above the target. For
     * example, a 1000x600 image with a 200x100 target gives 2 (500x300), then 4 (250x150), and
     * stops before 8 because 125 is less than 200. The bitmap is decoded at 250x150.
     */
    private Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
