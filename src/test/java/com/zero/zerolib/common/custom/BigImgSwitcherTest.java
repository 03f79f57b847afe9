/*
 * Tests BigImgSwitcher against a real local HTTP server. Image i is a PNG of width 10+i, so the
 * width of a loaded bitmap shows which image a page holds. Loads finish on background threads and
 * post back to the main looper, so waitFor polls while idling the looper. Auto-switching is driven
 * by advancing Robolectric's main-looper clock with idleFor.
 */
package com.zero.zerolib.common.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zero.zerolib.R;
import com.zero.zerolib.TestServer;
import com.zero.zerolib.common.entity.ImagePathEntity;
import com.zero.zerolib.util.InmemoryCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BigImgSwitcherTest {
    private TestServer server;
    private Activity activity;
    private BigImgSwitcher<ImagePathEntity> switcher;
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        switcher = new BigImgSwitcher<>(activity);
        activity.setContentView(switcher, new LinearLayout.LayoutParams(800, 400));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Puts each image on the server and returns entities pointing at it. Image i is (10+i)x5.
     */
    private List<ImagePathEntity> entities(int count) throws Exception {
        List<ImagePathEntity> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            server.files.put("/img" + i + ".png", TestServer.png(10 + i, 5));
            ImagePathEntity entity = new ImagePathEntity();
            entity.setImage(server.url("/img" + i + ".png"));
            list.add(entity);
        }
        return list;
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper on each pass so that posted
     * load results get applied. It then asserts, so a timeout fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Finds a page by the url in its tag rather than by child index. It returns null when no child
     * holds that url.
     */
    private ImageView page(int index) {
        ViewPager pager = switcher.findViewById(R.id.bigimg_switcher_vp);
        String url = server.url("/img" + index + ".png");
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (url.equals(pager.getChildAt(i).getTag())) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns -1 when there is no view or when its drawable is not a bitmap, for example the
     * placeholder.
     */
    private static int loadedWidth(ImageView view) {
        Drawable d = view == null ? null : view.getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    @Test
    public void showsLoadedImagesWithDotsAutoSwitchesAndReportsClicks() throws Exception {
        // Clicks are recorded as type times 100 plus position, so the 701 expected later means
        // type 7 and position 1.
        switcher.setData(entities(3), (type, parent, view, position) -> clicks.add(type * 100 + position),
                7, true, ImageView.ScaleType.CENTER_INSIDE);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first two pages are waited for here. The third is checked after the pager has
        // moved.
        waitFor(() -> loadedWidth(page(0)) == 10 && loadedWidth(page(1)) == 11);
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, page(0).getScaleType());

        LinearLayout dots = switcher.findViewById(R.id.bigimg_switcher_tips_block);
        Drawable focused = InmemoryCache.getInstance().getDrawable(activity, R.drawable.page_indicator_focused);
        Drawable unfocused = InmemoryCache.getInstance().getDrawable(activity, R.drawable.page_indicator_unfocused);
        assertEquals(3, dots.getChildCount());
        assertSame(focused, dots.getChildAt(0).getBackground());
        assertSame(unfocused, dots.getChildAt(1).getBackground());

        // Four seconds of looper time is enough for exactly one automatic switch, to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ViewPager pager = switcher.findViewById(R.id.bigimg_switcher_vp);
        assertEquals(1, pager.getCurrentItem());
        assertSame(unfocused, dots.getChildAt(0).getBackground());
        assertSame(focused, dots.getChildAt(1).getBackground());
        waitFor(() -> loadedWidth(page(2)) == 12);

        page(1).performClick();
        assertEquals(List.of(701), clicks);

        // pages loop: the fourth page is the first image again, and its dot is marked
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(focused, dots.getChildAt(0).getBackground());
        // The page holding the first image's url reports data position 0, so 700 is recorded.
        page(0).performClick();
        assertEquals(List.of(701, 700), clicks);

        // After onDestory the page images are released and nothing is left scheduled on the main
        // looper.
        switcher.onDestory();
        assertEquals(null, page(0).getDrawable());
        shadowOf(Looper.getMainLooper()).idle();
        // nothing is left to switch the pages
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void twoImagesAreDoubledAndAFailedImageKeepsThePlaceholder() throws Exception {
        List<ImagePathEntity> list = entities(2);
        // Removing the file makes the server answer 404 for the second image, so its load fails.
        server.files.remove("/img1.png");
        switcher.setVisiblePoint(true);
        switcher.setData(list, (type, parent, view, position) -> clicks.add(position), 0, false,
                ImageView.ScaleType.CENTER_INSIDE);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = switcher.findViewById(R.id.bigimg_switcher_vp);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // positions 0, 1 and 2 each have a view of their own
        assertEquals(3, pager.getChildCount());
        waitFor(() -> loadedWidth(page(0)) == 10);
        // The failed load has no condition to wait on, so a short sleep followed by an idle lets
        // its result arrive.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView failed = page(1);
        // The failed page keeps the placeholder resource and is stretched with FIT_XY instead of
        // the requested scale type.
        assertEquals(R.drawable.zhanweitu, shadowOf(failed.getDrawable()).getCreatedFromResId());
        assertEquals(ImageView.ScaleType.FIT_XY, failed.getScaleType());

        LinearLayout dots = switcher.findViewById(R.id.bigimg_switcher_tips_block);
        // There are two dots for two images even though the pages are doubled, and the dot row is
        // hidden in this setup.
        assertEquals(2, dots.getChildCount());
        assertEquals(View.GONE, dots.getVisibility());
        pager.setCurrentItem(2, false);
        // Even after moving to position 2, the click reports data position 0.
        pager.getChildAt(0).performClick();
        assertEquals(List.of(0), clicks);
    }

    @Test
    public void newDataStartsAtItsFirstImageACancelledTouchGoesOnAndNoDataLeavesNoPages() throws Exception {
        // Uses the overload without a scale type.
        switcher.setData(entities(3), (type, parent, view, position) -> clicks.add(position), 0, true);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = switcher.findViewById(R.id.bigimg_switcher_vp);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();

        // New data resets both the pager and the dots to the first image, even though the pager
        // was at 2.
        switcher.setData(entities(2), (type, parent, view, position) -> clicks.add(position), 0, true);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout dots = switcher.findViewById(R.id.bigimg_switcher_tips_block);
        Drawable focused = InmemoryCache.getInstance().getDrawable(activity, R.drawable.page_indicator_focused);
        assertSame(focused, dots.getChildAt(0).getBackground());
        assertEquals(0, pager.getCurrentItem());
        page(0).performClick();
        assertEquals(List.of(0), clicks);

        // A move followed by a cancel must leave auto-switching running, so four seconds later the
        // pager has advanced to 1.
        View.OnTouchListener touch = shadowOf(pager).getOnTouchListener();
        touch.onTouch(pager, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        touch.onTouch(pager, MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, pager.getCurrentItem());

        // An empty list with a null click listener leaves the pager with no children, even after
        // eight seconds of switch time.
        switcher.setData(new ArrayList<>(), null, 0, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(0, pager.getChildCount());
    }
}
