package com.zero.zerolib.common.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.util.LogUtils;
import com.zero.zerolib.R;
import com.zero.zerolib.common.iface.ItemClickListener;
import com.zero.zerolib.common.iface.ViewSwitcherListener;
import com.zero.zerolib.manager.ViewPagerTransManager;
import com.zero.zerolib.util.BaseUtil;
import com.zero.zerolib.util.FixedSpeedScroller;
import com.zero.zerolib.util.InmemoryCache;
import com.zero.zerolib.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A view switcher that can switch some views
 */

public class ViewSwitcher<T> extends LinearLayout {
    /**
     * The view pager that shows the switched views
     */
    private ViewPager vpSwitcher;

    /**
     * A list contains all big image objects
     */
    private ArrayList<View> bigImgList = new ArrayList<View>();

    /**
     * A block indicator list layout object
     */
    private LinearLayout blockIndicator;

    private ViewSwitcherListener<T> viewSwitcherListener;

    private List<T> viewInfoList;

    private ItemClickListener<View> itemClickListener;

    private int currentPosition = 0;

    /**
     * An adapter used to store viewPager's view list
     */
    private SwitcherAdapter switchAdapter;

    private boolean hiddenIndicator = false;

    private ArrayList<PageIndicator> indicatorList;

    /**
     * A indicator that means user current select data
     */
    private Drawable indicatorSelected;
    /**
     * A indicator that means user current not select data
     */
    private Drawable indicatorUnSelected;

    private int itemClickType;

    private int autoSwitchTime;

    private int transformerType;

    private Handler handler = new Handler();

    private Runnable autoSwitch = new Runnable() {
        @Override
        public void run() {
            // The next page is the current item plus one. The first value is an index into
            // viewInfoList and the second is an index into bigImgList; the two differ only when
            // two items were doubled into four views.
            int dataPosition = (vpSwitcher.getCurrentItem() + 1) % viewInfoList.size();
            int viewPosition = (vpSwitcher.getCurrentItem() + 1) % bigImgList.size();

            vpSwitcher.setCurrentItem(vpSwitcher.getCurrentItem() + 1);
            viewSwitcherListener.onPageChange(dataPosition, viewPosition);

            // The task posts itself again through startAutoSwitch, so auto switching runs until
            // stopAutoSwitch removes the callback or the time is set to zero.
            startAutoSwitch();
        }
    };

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener == null) {
                return;
            }

            itemClickListener.onItemClick(itemClickType, vpSwitcher, v,
                    currentPosition);

        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // If the data shrank, the old currentPosition may no longer have an indicator child,
            // so this guard prevents an out-of-range access.
            if (currentPosition < blockIndicator.getChildCount()) {
                blockIndicator.getChildAt(currentPosition).setBackgroundDrawable(indicatorUnSelected);
            }
            // The pager position can be far larger than the item count, so it is reduced modulo
            // the data size to find which indicator dot to select.
            currentPosition = position % viewInfoList.size();

            // This assumes there is one indicator per item. initIndicator adds no dots when there
            // is only one item, so this line expects more than one item.
            blockIndicator.getChildAt(currentPosition).setBackgroundDrawable(indicatorSelected);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private OnTouchListener onViewPagerTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Auto switching pauses while a finger is down or moving, and starts again on release
            // or when the gesture is cancelled. The event is not consumed, so the pager still
            // receives it to handle the swipe.
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    startAutoSwitch();
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopAutoSwitch();
                    break;
                case MotionEvent.ACTION_MOVE:
                    stopAutoSwitch();
                    break;
            }

            return false;
        }
    };

    public View getItem(int position) {
        // A negative position is not checked here.
        if (bigImgList != null && position < bigImgList.size()) {
            return bigImgList.get(position);
        }
        return null;
    }

    public ArrayList<View> getAllItem() {
        return bigImgList;
    }

    public void setHiddenIndecator(boolean hiddenIndicator) {
        this.hiddenIndicator = hiddenIndicator;
        if (this.hiddenIndicator) {
            blockIndicator.setVisibility(View.GONE);
        } else {
            blockIndicator.setVisibility(View.VISIBLE);
        }
    }

    public ViewSwitcher(Context context) {
        super(context);
        init();
    }

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ViewSwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * You should call {@link ViewSwitcher#setData(List, ItemClickListener,
     * ViewSwitcherListener, int, int)} method to change data
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    /**
     * Inflates the switcher layout and finds its views
     */
    private void initView() {

        LayoutInflater.from(getContext()).inflate(
                R.layout.view_bigimg_switcher, this);
        vpSwitcher = (ViewPager) findViewById(R.id.bigimg_switcher_vp);
        blockIndicator = (LinearLayout) findViewById(R.id.bigimg_switcher_tips_block);
    }

    /**
     * You should init some data here
     */
    private void initData() {
        indicatorSelected = InmemoryCache.getInstance().getDrawable(
                getContext(), R.drawable.page_indicator_focused);
        indicatorUnSelected = InmemoryCache.getInstance().getDrawable(
                getContext(), R.drawable.page_indicator_unfocused);

        vpSwitcher.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
    }

    /**
     * You should add your listeners for switcher's view here
     */
    private void initListener() {
        vpSwitcher.setOnPageChangeListener(onPageChangeListener);
        vpSwitcher.setOnTouchListener(onViewPagerTouchListener);
    }

    /**
     * You should show data
     * <p>
     * All viewPager's data will render in this method
     * <p/>
     * itemClickListener: if is null, means can't click,
     *
     * @param viewInfoList:      switch data information
     * @param itemClickListener: if this value is null, will ignore click event
     * @param viewSwitcherListener:  a life for some key method
     */
    public void setData(List<T> viewInfoList, ItemClickListener<View> itemClickListener,
                        ViewSwitcherListener<T> viewSwitcherListener, int itemClickType,
                        int autoSwitch, int transType) {
        setData(viewInfoList, itemClickListener, viewSwitcherListener, itemClickType, autoSwitch);

        // The transformer is replaced only when the type changes. The first call with type 0
        // matches the field's default, so no transformer is set.
        if (transformerType != transType) {
            transformerType = transType;
            vpSwitcher.setPageTransformer(true, ViewPagerTransManager.getTransformerByType(transType));
        }
    }

    public void setData(List<T> viewInfoList, ItemClickListener<View> itemClickListener,
                        ViewSwitcherListener<T> viewSwitcherListener, int itemClickType, int autoSwitch) {
        this.viewInfoList = viewInfoList;
        this.itemClickListener = itemClickListener;
        this.viewSwitcherListener = viewSwitcherListener;
        this.itemClickType = itemClickType;
        this.autoSwitchTime = autoSwitch;

        // The adapter is set to null so initViewPager creates and sets a new adapter, even when
        // views are reused from the previous data.
        switchAdapter = null;
        vpSwitcher.removeAllViews();
        // Each setData call installs a fresh scroller that takes 2000 ms for each page change.
        setViewPagerScrollSpeed(2000);
        stopAutoSwitch();
        // New data starts at its first item, as the new adapter does.
        currentPosition = 0;
        initIndicator();

        initBigImgList();
        initViewPager();
        startAutoSwitch();

        // Reports the first page once the data is in place; initViewPager starts at item 0.
        viewSwitcherListener.onPageChange(0, 0);
    }

    private void initViewPager() {
        if (switchAdapter == null) {
            switchAdapter = new SwitcherAdapter(bigImgList);
            vpSwitcher.setAdapter(switchAdapter);
            vpSwitcher.setCurrentItem(0);
        } else {
            switchAdapter.notifyDataSetChanged();
        }
    }

    public void setViewPagerScrollSpeed(int speedDuration) {
        try {
            Field mScroller;
            // This swaps ViewPager's private scroller field through reflection so page changes
            // take a fixed duration. If the field cannot be found or set, the error is only logged
            // and the default scroller remains.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(
                    vpSwitcher.getContext(), new AccelerateInterpolator());
            mScroller.set(vpSwitcher, scroller);

            scroller.setDuration(speedDuration);
        } catch (Exception e) {
            LogUtils.e("SwitcherDebug", e);
            e.printStackTrace();
            LogUtil.e("ViewSwitcher", BaseUtil.getExceptionStr(e));
        }
    }

    public void setAutoSwitchTime(int time) {
        autoSwitchTime = time;
    }

    public void startAutoSwitch() {
        // When autoSwitchTime is zero or negative, or there is nothing to switch, auto switching
        // is turned off. Existing callbacks are removed first so the task is never queued twice.
        if (autoSwitchTime > 0 && viewInfoList != null && viewInfoList.size() > 0) {
            handler.removeCallbacks(autoSwitch);
            handler.postDelayed(autoSwitch, autoSwitchTime);
        }
    }

    public void stopAutoSwitch() {
        handler.removeCallbacks(autoSwitch);
    }

    /**
     * <p>
     * When data's size more than 1, will show tip block information if is more
     * than 1
     */
    private void initIndicator() {
        // With one item or none, no indicator dots are built and the old ones go.
        if (viewInfoList == null || viewInfoList.size() <= 1) {
            blockIndicator.removeAllViews();
            return;
        }
        if (indicatorList == null) {
            indicatorList = new ArrayList<PageIndicator>();
        }

        blockIndicator.removeAllViews();

        int position = 0;
        for (T viewInfo : viewInfoList) {
            PageIndicator indicator = getIndicator(position);
            blockIndicator.addView(indicator);

            // Only the dot at currentPosition is given the selected drawable. Reused dots have
            // already been reset to unselected in getIndicator.
            if (position == currentPosition) {
                indicator.setBackgroundDrawable(indicatorSelected);
            }

            position++;
        }

        // After the loop position equals the item count, so it is decremented to the last used
        // indicator index before being handed to clearNoUseCache.
        position--;
        BaseUtil.clearNoUseCache(position, indicatorList);
    }

    private void initBigImgList() {
        // Empty or null data leaves no views.
        if (viewInfoList == null || viewInfoList.size() == 0) {
            bigImgList.clear();
            return;
        }

        if (bigImgList == null) {
            bigImgList = new ArrayList<View>();
        }
        if (switchAdapter != null) {
            switchAdapter.notifyDataSetChanged();
        }

        addImageViewIntoList(false);

        // With exactly two items, a second set of views is built at indexes 2 and 3. Neighbouring
        // pages on the endless pager then never need the same view object at once; item positions
        // still come from index modulo 2, so 2 maps to 0 and 3 to 1.
        if (viewInfoList.size() == 2) {
            addImageViewIntoList(true);
        }
    }

    private void addImageViewIntoList(boolean isDouble) {
        int index = 0;
        if (isDouble) {
            index = 2;
        }
        for (T viewInfo : viewInfoList) {
            View itemView = getItemView(index);
            viewSwitcherListener.bindViewInfo(itemView, viewInfo, index % viewInfoList.size());
            index++;
        }

        index--;
        // index ends one past the last view that was bound. After the loop index is the last used
        // slot, for example 3 for two items when isDouble is set, and that value is what
        // clearNoUseCache receives.
        BaseUtil.clearNoUseCache(index, bigImgList);
    }

    private View getItemView(int index) {
        View itemView;

        // A new view is created only once the cache runs out. Otherwise the cached view is reused
        // and its translation, rotation, scale and alpha are reset to undo any transform left by
        // the page transformer; the matrix from getMatrix is only a copy of these.
        if (bigImgList.size() <= index) {
            itemView = viewSwitcherListener.createItemView();
            itemView.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            itemView.setOnClickListener(onClickListener);
            bigImgList.add(itemView);
        } else {
            // reuse the cached view and reset any transform left by the page transformer
            itemView = bigImgList.get(index);
            itemView.setTranslationX(0);
            itemView.setTranslationY(0);
            itemView.setRotation(0);
            itemView.setRotationX(0);
            itemView.setRotationY(0);
            itemView.setScaleX(1);
            itemView.setScaleY(1);
            itemView.setAlpha(1);
            Matrix matrix = itemView.getMatrix();
            if (matrix != null) {
                matrix.setScale(1, 1);
                matrix.setRotate(0, 0, 0);
                matrix.setTranslate(0, 0);
            }
        }
        return itemView;
    }

    private PageIndicator getIndicator(int index) {
        PageIndicator indicator;
        if (indicatorList.size() <= index) {
            indicator = new PageIndicator(getContext());

            indicatorList.add(indicator);
        } else {
            indicator = indicatorList.get(index);
            indicator.setBackgroundDrawable(indicatorUnSelected);
        }
        return indicator;
    }

    /**
     * release all big image object, so you can't user this object
     * again,excepted you call method of {@link ViewSwitcher#setData(List,
     * ItemClickListener, ViewSwitcherListener, int, int)}
     */
    public void onDestory() {
        handler.removeCallbacks(autoSwitch);
        // When there are no views, this returns early, so switchAdapter is not touched, even if it
        // may be null.
        if (bigImgList == null || bigImgList.size() == 0) {
            return;
        }

        bigImgList.clear();
        switchAdapter.notifyDataSetChanged();
    }

    /**
     * ViewPager 's data use this adapter
     */
    private class SwitcherAdapter extends PagerAdapter {

        private ArrayList<View> viewList;

        public SwitcherAdapter(ArrayList<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            if (viewList.size() > 1) {
                // With more than one view the count is Integer.MAX_VALUE so the pager can keep
                // moving forward; every position maps back to a real view by position modulo the
                // list size. With zero or one view there is nothing to cycle through.
                return Integer.MAX_VALUE;
            } else {
                return viewList.size();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can still be attached from an earlier position that maps to the same index,
            // so it is removed before being added again; a view cannot have two parents.
            View v = viewList.get(position % viewList.size());
            container.removeView(v);
            container.addView(v, 0);

            return v;
        }

        /**
         * Views are never removed here because instantiateItem reuses and re-parents the same view
         * objects for every position that maps to them.
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * When viewPager scroll to one image, you can set indicator change formm
     * unselected to selected
     */
    private class PageIndicator extends ImageView {

        public PageIndicator(Context context) {
            super(context);

            init();
        }

        private void init() {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT));
            lp.leftMargin = 8;
            lp.rightMargin = 8;
            setLayoutParams(lp);

            setBackgroundDrawable(indicatorUnSelected);
        }
    }
}
