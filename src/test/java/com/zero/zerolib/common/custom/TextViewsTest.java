/*
 * Tests MagicTextView and TextViewVerticalScroll by measuring them at exact sizes and drawing them
 * onto canvases. RecordingCanvas captures each line of text and its baseline y instead of
 * painting. The wrapping test compares the drawn lines with the original text. The scroll test
 * draws frame by frame and compares where the first line stands. The timing test reads the main
 * looper's next scheduled task to check the redraw delay and how pause, stop and startSpecial
 * interact.
 */
package com.zero.zerolib.common.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Keeps each line drawn, with its y */
    private static class RecordingCanvas extends Canvas {
        /**
         * The texts and ys lists are parallel, so index i in ys is the baseline of texts[i].
         */
        final List<String> texts = new ArrayList<>();
        final List<Float> ys = new ArrayList<>();

        RecordingCanvas() {
            super(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        }

        /**
         * Skips real drawing entirely and only records the call.
         */
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            ys.add(y);
        }

        /**
         * Returns NaN when the text was not drawn, and only the first occurrence counts.
         */
        float yOf(String text) {
            return texts.contains(text) ? ys.get(texts.indexOf(text)) : Float.NaN;
        }
    }

    /**
     * Exact measure specs followed by a layout give the view its size before draw is called.
     */
    private static void measure(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void magicTextViewDrawsOutlineThenFill() {
        MagicTextView view = new MagicTextView(activity);
        view.setText("Magic");
        view.setMagicColor(0xff000000, 0xffff0000);
        measure(view, 200, 100);
        view.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        // After drawing, the paint is left on the fill color with no stroke width and no fake
        // bold, so the outline pass leaves no trace on it.
        assertEquals(0xffff0000, view.getPaint().getColor());
        assertEquals(0xffff0000, view.getCurrentTextColor());
        assertEquals(0f, view.getPaint().getStrokeWidth(), 0f);
        assertFalse(view.getPaint().isFakeBoldText());
    }

    @Test
    public void verticalScrollWrapsAtTheWidthAndLoopsWithoutAJump() {
        TextViewVerticalScroll view = new TextViewVerticalScroll(activity);
        String text = "the quick brown fox jumps over the lazy dog again and again";
        view.setText(text);
        // A width of 20 forces many wraps. Joining the lines must give back the exact text, so no
        // characters, not even spaces, are lost or added.
        measure(view, 20, 100);
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        assertTrue(canvas.texts.size() > 2);
        assertEquals(text, String.join("", canvas.texts));
        for (String line : canvas.texts) {
            assertTrue(line, view.getPaint().measureText(line) < 20);
        }

        view = new TextViewVerticalScroll(activity);
        view.setText("L0\nL1\nL2\nL3\nL4\nL5");
        measure(view, 200, 20);
        view.start();
        assertTrue(view.isStarting());
        // One cycle is six lines plus a spacer one line high. Each draw moves the text up by one
        // pixel, so after that many draws the second copy stands where the first began.
        int cycle = 6 * view.getLineHeight() + view.getLineHeight();
        List<Float> topLineYs = new ArrayList<>();
        for (int i = 0; i <= cycle + 1; i++) {
            canvas = new RecordingCanvas();
            view.draw(canvas);
            topLineYs.add(canvas.yOf("L0"));
        }
        assertEquals(topLineYs.get(0) - 1, topLineYs.get(1), 0f);
        // after one copy and the spacer the second copy stands where the first began
        assertEquals(topLineYs.get(0), topLineYs.get(cycle), 0f);
        assertEquals(topLineYs.get(1), topLineYs.get(cycle + 1), 0f);
    }

    @Test
    public void verticalScrollRedrawsAtItsSpeedUntilPausedOrStopped() {
        TextViewVerticalScroll view = new TextViewVerticalScroll(activity);
        view.setText("L0\nL1\nL2\nL3");
        activity.setContentView(view, new FrameLayout.LayoutParams(200, 20));
        shadowOf(Looper.getMainLooper()).idle();
        // At speed 50, the next redraw is expected 40 ms after a draw.
        view.setSpeed(50);
        view.start();
        shadowOf(Looper.getMainLooper()).idle();
        view.draw(new RecordingCanvas());
        assertEquals(40, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                - SystemClock.uptimeMillis());

        // Pause stops scrolling, and a startSpecial after a pause resumes at once.
        view.pause();
        assertFalse(view.isStarting());
        view.startSpecial(1000);
        assertTrue(view.isStarting());
        // After stop, startSpecial waits the given 1000 ms before scrolling starts again.
        view.stop();
        view.startSpecial(1000);
        assertFalse(view.isStarting());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(view.isStarting());
    }
}
