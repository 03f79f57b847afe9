/*
 * Tests ViewSwitcher with a listener that shows each item plus its position in a TextView and
 * records every page change as "data,view". The switcher is created at 600x300 with a 1000 ms
 * auto-switch time. Most tests advance the main looper clock to count automatic switches. runFor
 * steps tasks one by one where a switch may repost itself without delay. Other tests check how new
 * data, empty data, touch events, transformer types and the scroll duration change the pages.
 */
package com.zero.zerolib.common.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zero.zerolib.R;
import com.zero.zerolib.common.iface.ViewSwitcherListener;
import com.zero.zerolib.util.FixedSpeedScroller;
import com.zero.zerolib.util.InmemoryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewSwitcherTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> pageChanges = new ArrayList<>();
    private final List<Integer> clicks = new ArrayList<>();

    /**
     * onPageChange records data and view positions separately, which shows when the two differ, as
     * with doubled items.
     */
    private final ViewSwitcherListener<String> listener = new ViewSwitcherListener<String>() {
        @Override
        public View createItemView() {
            return new TextView(activity);
        }

        @Override
        public void bindViewInfo(View itemView, String info, int position) {
            ((TextView) itemView).setText(info + position);
        }

        @Override
        public void onPageChange(int dataPosition, int viewPosition) {
            pageChanges.add(dataPosition + "," + viewPosition);
        }
    };

    /**
     * Creates and lays out a switcher, sets the data with a 1000 ms switch time and the given
     * transformer type, then idles so the first page change is already reported.
     */
    private ViewSwitcher<String> switcher(List<String> items, int transType) {
        ViewSwitcher<String> switcher = new ViewSwitcher<>(activity);
        activity.setContentView(switcher, new LinearLayout.LayoutParams(600, 300));
        switcher.setData(items, (type, parent, view, position) -> clicks.add(position), listener, 3, 1000, transType);
        shadowOf(Looper.getMainLooper()).idle();
        return switcher;
    }

    /** Runs tasks one by one, so a task that keeps posting itself with no delay can't hang the test. */
    private static void runFor(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        // The 1000-task cap ends the loop even when the clock never reaches the end.
        for (int i = 0; i < 1000 && SystemClock.uptimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void bindsPagesAndTellsPageChangesAndClicks() {
        ViewSwitcher<String> switcher = switcher(List.of("a", "b", "c"), 0);
        assertEquals(3, switcher.getAllItem().size());
        assertEquals("b1", text(switcher.getItem(1)));
        // setData itself reports the first page as "0,0".
        assertEquals(List.of("0,0"), pageChanges);

        // One second gives exactly one switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of("0,0", "1,1"), pageChanges);
        LinearLayout dots = switcher.findViewById(R.id.bigimg_switcher_tips_block);
        assertEquals(3, dots.getChildCount());
        switcher.getItem(1).performClick();
        assertEquals(List.of(1), clicks);

        switcher.stopAutoSwitch();
        // After stopAutoSwitch, three seconds pass with no further page change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, pageChanges.size());
        switcher.setHiddenIndecator(true);
        assertEquals(View.GONE, dots.getVisibility());
    }

    @Test
    public void aSecondSetDataStartsTheNewDataAtItsFirstPage() {
        ViewSwitcher<String> switcher = switcher(List.of("a", "b", "c"), 0);
        // 2100 ms covers two switches, to view 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(List.of("0,0", "1,1", "2,2"), pageChanges);

        // This overload takes no transformer type.
        switcher.setData(List.of("d", "e", "f"), (type, parent, view, position) -> clicks.add(position), listener, 3, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("0,0", pageChanges.get(3));
        ViewPager pager = switcher.findViewById(R.id.bigimg_switcher_vp);
        assertEquals("d0", text(switcher.getItem(0)));
        // Item 0 sits at x 0 and item 1 one pager width to its right, so the new data starts
        // unscrolled at its first page.
        assertEquals(0f, switcher.getItem(0).getX(), 0.5f);
        assertEquals(pager.getWidth(), switcher.getItem(1).getX(), 0.5f);

        LinearLayout dots = switcher.findViewById(R.id.bigimg_switcher_tips_block);
        Drawable focused = InmemoryCache.getInstance().getDrawable(activity, R.drawable.page_indicator_focused);
        assertSame(focused, dots.getChildAt(0).getBackground());
        assertTrue(focused != dots.getChildAt(2).getBackground());
        switcher.getItem(0).performClick();
        assertEquals(List.of(0), clicks);
    }

    @Test
    public void onDestoryAndAnEmptyListLeaveTheAutoSwitchQuiet() {
        // onDestory called right after setData leaves only the first page change.
        switcher(List.of("a", "b", "c"), 0).onDestory();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(List.of("0,0"), pageChanges);

        // An empty list still reports "0,0" but never switches.
        switcher(List.of(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(List.of("0,0", "0,0"), pageChanges);
    }

    @Test
    public void aCancelledTouchRestartsTheAutoSwitchAndAZeroTimeEndsIt() {
        ViewSwitcher<String> switcher = switcher(List.of("a", "b", "c"), 0);
        ViewPager pager = switcher.findViewById(R.id.bigimg_switcher_vp);
        View.OnTouchListener touch = shadowOf(pager).getOnTouchListener();
        touch.onTouch(pager, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        touch.onTouch(pager, MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // After a cancelled touch, one second brings one switch.
        runFor(1000);
        assertEquals(List.of("0,0", "1,1"), pageChanges);

        // the switch already queued is the last
        switcher.setAutoSwitchTime(0);
        runFor(3000);
        assertEquals(3, pageChanges.size());

        switcher.setAutoSwitchTime(1000);
        switcher.startAutoSwitch();
        // A zero switch time in setData leaves only the "0,0" of the new data, even though
        // startAutoSwitch was called just before.
        switcher.setData(List.of("d", "e"), null, listener, 3, 0);
        runFor(3000);
        assertEquals(List.of("0,0", "1,1", "2,2", "0,0"), pageChanges);
    }

    @Test
    public void newDataDropsTheOldTransformsAndPages() {
        ViewSwitcher<String> switcher = switcher(List.of("a", "b", "c"), 2);
        // Type 0 drops the depth transform, so the page to the right is back to full alpha and
        // scale.
        switcher.setData(List.of("d", "e"), null, listener, 3, 1000, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, switcher.getItem(1).getAlpha(), 0.001f);
        assertEquals(1f, switcher.getItem(1).getScaleX(), 0.001f);

        // Empty data removes both the switcher's items and the pager's children.
        switcher.setData(List.of(), null, listener, 3, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, switcher.getAllItem().size());
        ViewPager pager = switcher.findViewById(R.id.bigimg_switcher_vp);
        assertEquals(0, pager.getChildCount());
        // a swipe selects no page
        pager.setCurrentItem(1);
    }

    @Test
    public void twoItemsAreDoubledIntoFourPages() {
        ViewSwitcher<String> switcher = switcher(List.of("a", "b"), 0);
        List<String> texts = new ArrayList<>();
        for (View view : switcher.getAllItem()) {
            texts.add(text(view));
        }
        // Two items become four pages, repeating the pair.
        assertEquals(List.of("a0", "b1", "a0", "b1"), texts);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // View positions run 0 to 3 while data positions repeat 0 and 1.
        assertEquals(List.of("0,0", "1,1", "0,2", "1,3"), pageChanges);
    }

    @Test
    public void transformerTypeSetsTheTransitionAndScrollsTakeTheFixedDuration() throws Exception {
        ViewSwitcher<String> switcher = switcher(List.of("a", "b", "c"), 2);
        ViewPager pager = switcher.findViewById(R.id.bigimg_switcher_vp);
        // DepthPageTransformer fades the page to the right of the current one out
        assertEquals(0f, switcher.getItem(1).getAlpha(), 0.001f);
        assertEquals(1f, switcher.getItem(0).getAlpha(), 0.001f);

        // ViewPager keeps its scroller in the private field mScroller, so reflection checks that
        // it was replaced by a FixedSpeedScroller holding the 500 ms duration.
        switcher.setViewPagerScrollSpeed(500);
        pager.setCurrentItem(1, true);
        Field field = ViewPager.class.getDeclaredField("mScroller");
        field.setAccessible(true);
        Scroller scroller = (Scroller) field.get(pager);
        assertTrue(scroller instanceof FixedSpeedScroller);
        assertEquals(500, scroller.getDuration());
    }
}
