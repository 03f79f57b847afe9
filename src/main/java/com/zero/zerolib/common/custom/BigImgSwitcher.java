/*
 * Shows a row of images in a ViewPager that can be swiped without end, with a row of dots under it
 * marking the current image. setData stores the entity list, rebuilds the dots, and fills reusable
 * ImageViews whose pictures load asynchronously. It then installs a fresh adapter. That adapter
 * reports Integer.MAX_VALUE pages whenever more than one view exists and maps each pager position
 * to a view by modulo. A Handler runnable advances one page every 4000 ms when auto-switching is
 * on; touching the pager pauses it and lifting resumes it. Page changes move the selected dot, and
 * clicks report the current image index.
 */
package com.zero.zerolib.common.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yiqiding.gl.ImageView3D;
import com.zero.zerolib.R;
import com.zero.zerolib.async.SyncCommonLocalLoadImage;
import com.zero.zerolib.async.SyncImageLoadListener;
import com.zero.zerolib.common.entity.ImagePathEntity;
import com.zero.zerolib.common.iface.ItemClickListener;
import com.zero.zerolib.util.BaseUtil;
import com.zero.zerolib.util.InmemoryCache;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 主页面轮换图片控件
 */
public class BigImgSwitcher<T extends ImagePathEntity> extends LinearLayout {

	//放大的ImageView列表
	private ArrayList<ImageView> bigImgList = new ArrayList<ImageView>();
	//文字提示列表
	private LinearLayout blockIndicator;
	/**
	 * When true, the next setData hides the dot row. setVisiblePoint stores its argument here
	 * unchanged.
	 */
	private boolean hiddenIndicator = false;
	//图片数据列表
	private List<T> imageList;
	private ViewPager vpSwitcher;
	private SwitcherAdapter switchAdapter;
	/**
	 * Index into imageList (0 to size-1) of the shown image, not the raw pager position. It drives
	 * dot selection and is passed to the click listener.
	 */
	private int currentPosition = 0;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
	private ArrayList<PageIndicator> indicatorList;
	private Drawable indicatorSelected;
	private Drawable indicatorUnSelected;
	
	//自动滚动的相关变量
	private Handler handler = new Handler();
	/**
	 * After advancing, the runnable reposts itself, so once posted it keeps running until
	 * removeCallbacks. Because the adapter count is huge, adding 1 does not run out in practice.
	 */
	private Runnable autoSwitch = new Runnable() {
		@Override
		public void run() {
			vpSwitcher.setCurrentItem(vpSwitcher.getCurrentItem()+1);
			handler.postDelayed(autoSwitch, 4000);
		}
	};
	/**
	 * ImageView的点击事件
	 ***********************************************************************************/
	private ItemClickListener<View> itemClickListener;
	private int itemClickType;
	private boolean isAutoSwitch;
	
	/**
	 * 构造函数
	 */
	public BigImgSwitcher(Context context) {
		super(context);
		init();
	}

	/**
	 * 构造函数
	 */
	public BigImgSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 初始化函数
	 */
	private void init(){
		// initView must run first, since initData and initListener both use vpSwitcher found in
		// the inflated layout.
		initView();
		initData();
		initListener();
	}
	
	/**
	 * 设置不可见切换页
	 */
	public void setVisiblePoint(boolean visible) {
		// The stored value only takes effect when setData runs next.
		this.hiddenIndicator = visible;
	}
	
	/**
	 * 初始化界面控件
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_bigimg_switcher, this);
		vpSwitcher = (ViewPager) findViewById(R.id.bigimg_switcher_vp);
		blockIndicator = (LinearLayout) findViewById(R.id.bigimg_switcher_tips_block);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		indicatorSelected = InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.page_indicator_focused);
		indicatorUnSelected = InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.page_indicator_unfocused);
		vpSwitcher.setOverScrollMode(OVER_SCROLL_NEVER);
	}
	
	/**
	 * 初始化监听事件
	 */
	private void initListener() {
		vpSwitcher.setOnPageChangeListener(onPageChangeListener);
		vpSwitcher.setOnTouchListener(onViewPagerTouchListener);
	}

	public void setData(List<T> dataList, ItemClickListener<View> clickListener, int clickType, boolean isAutoSwitch, ImageView.ScaleType scaleType){
		// Must be stored before delegating, because getBigImageView applies it to new views and
		// the load listener reapplies it after each picture arrives.
		this.scaleType = scaleType;
		setData(dataList, clickListener, clickType, isAutoSwitch);
	}
	
	public void setData(List<T> dataList, ItemClickListener<View> clickListener, int clickType, boolean isAutoSwitch){
		this.imageList = dataList;
		this.itemClickListener = clickListener;
		this.itemClickType = clickType;
		this.isAutoSwitch = isAutoSwitch;
		if(hiddenIndicator){
			blockIndicator.setVisibility(View.GONE);
		}else{
			blockIndicator.setVisibility(View.VISIBLE);
		}
		stopAutoSwitch();
		// New data starts at its first image, on a new adapter that drops the old pages.
		currentPosition = 0;
		switchAdapter = null;
		//初始化提示切换点
		initIndicator();
		//初始化等待放大相关操作的ImageView
		initBigImgList();
		//设置ViewPager
		initViewPager();
		// Does nothing unless isAutoSwitch was just set to true.
		startAutoSwitch();
	}
	
	/**
	 * setData clears switchAdapter first, so when called from there this always builds and
	 * installs a new adapter starting at item 0.
	 */
	private void initViewPager() {
		//设置数据
		if(switchAdapter == null){
			//初始化轮换图片等数据
			switchAdapter = new SwitcherAdapter(bigImgList);
			// The adapter keeps this same list object, so views added to it show up after
			// notifyDataSetChanged.
			vpSwitcher.setAdapter(switchAdapter);
			vpSwitcher.setCurrentItem(0);
		}else{
			switchAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 开始自动切换
	 */
	private void startAutoSwitch(){
		if(isAutoSwitch){
			// Removing before posting makes repeated calls, such as several ACTION_UP events,
			// leave a single pending runnable instead of stacking timers.
			handler.removeCallbacks(autoSwitch);
			handler.postDelayed(autoSwitch, 4000);
		}
	}
	
	/**
	 * 停止自动切换
	 */
	private void stopAutoSwitch(){
		// Removed whatever isAutoSwitch is now, as setData may have just set it to false.
		handler.removeCallbacks(autoSwitch);
	}
	
	private class SwitcherAdapter extends PagerAdapter{

		private ArrayList<ImageView> bigImgList;
		
		/**
		 * 构造函数
		 */
		public SwitcherAdapter(ArrayList<ImageView> bigImgList) {
			this.bigImgList = bigImgList;
		}
		
		@Override
		public int getCount() {
			// The pager position then grows without bound while instantiateItem wraps it. For
			// example, with 3 views, position 7 shows view 1.
			if(bigImgList.size() > 1){
				//如果条目数大于1个的话，要支持无线滚动
				return Integer.MAX_VALUE;
			}else{
				return bigImgList.size();
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A view can sit in only one parent. It is detached from any slot the pager gave it
			// before being re-added, so one ImageView serves every position that maps to it.
			ImageView imageView = bigImgList.get(position%bigImgList.size());
			container.removeView(imageView);
			container.addView(imageView, 0);
			return imageView;
		}
		
		/**
		 * Left empty on purpose: views stay in the container and are reused, and instantiateItem
		 * removes each one before adding it again.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
		
	}
	
	/**
	 * 初始化ImageView
	 */
	private void initBigImgList() {
		// An empty or null list clears the views and returns before any loading.
		if(imageList == null || imageList.size() == 0){
			// No images leave no pages.
			bigImgList.clear();
			return;
		}
		if(bigImgList == null){
			bigImgList = new ArrayList<ImageView>();
		}
		
		//初始化轮换图片等数据
		addImageViewIntoList(false);
		//如果imageList的长度是2，需要补位
		if(imageList.size() == 2){
			addImageViewIntoList(true);
		}
	}
	
	/**
	 * 为了实现无限轮回，创建两个ImageView来进行转换
	 */
	private void addImageViewIntoList(boolean isDouble) {
		// position is the bigImgList slot being filled. The repeat pass starts at 2 so it writes
		// slots 2 and 3.
		int position = 0;
		if(isDouble){
			position = 2;
		}
		for(T entity : imageList){
			ImageView imageView = getBigImageView(position);
			String img = BaseUtil.getBigImg(entity.getImage());
			// The tag holds the image path last requested for this view, so a reused view asked
			// for the same path keeps its picture. A new or changed path gets the placeholder,
			// shown FIT_XY until the load listener restores scaleType.
			if(imageView.getTag() == null || !imageView.getTag().toString().equals(img)){
				//加载图片
				imageView.setTag(img);
				imageView.setImageResource(R.drawable.zhanweitu);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				SyncCommonLocalLoadImage.getInstance().loadNetImage(img, imageView, 800, 400, 2, 0, syncImageLoadListener);
			}
			position++;
		}
		
		// Receives the index of the last slot filled in this pass, for example 2 for three images,
		// or 3 after the two-image repeat pass.
		BaseUtil.clearNoUseCache(position-1, bigImgList);
	}
	
	/**
	 * 获取ImageView对象
	 */
	private ImageView getBigImageView(int position) {
		ImageView imageView = null;
		// Slots are filled in order, so a missing slot is always the next index, and appending
		// places the new view exactly at position.
		if(bigImgList.size() > position){
			imageView = bigImgList.get(position);
		}else{
			imageView = new ImageView(getContext());
			imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			imageView.setScaleType(scaleType);
			imageView.setImageResource(R.drawable.zhanweitu);
			// All views share one listener, which reports currentPosition rather than which view
			// was tapped.
			imageView.setOnClickListener(onClickListener);
			bigImgList.add(imageView);
		}
		return imageView;
	}
	
	/**
	 * 显示所有提示图片
	 */
	private void initIndicator() {
		// A single image or no image gets no indicators, and the dots from earlier calls go.
		if(imageList == null || imageList.size() <= 1){
			this.blockIndicator.removeAllViews();
			return;
		}
		
		if(indicatorList == null){
			indicatorList = new ArrayList<PageIndicator>();
		}
		
		// Dots are removed and re-added on each call. getIndicator resets reused ones to
		// unselected, so only the dot marked below ends up highlighted.
		this.blockIndicator.removeAllViews();
		PageIndicator indicator = null;
		int position = 0;
		for(T entity : imageList){
			indicator = getIndicator(position);
			
			this.blockIndicator.addView(indicator);
			// setData resets currentPosition to 0 just before this runs, so the first dot is the
			// one selected.
			if(position == currentPosition){
				//设置选中状态
				indicator.setBackgroundDrawable(indicatorSelected);
			}
			position++;
		}
		BaseUtil.clearNoUseCache(position-1, indicatorList);
	}
	
	private PageIndicator getIndicator(int position){
		PageIndicator indicator = null;
		if(indicatorList.size() > position){
			indicator = indicatorList.get(position);
			indicator.setBackgroundDrawable(indicatorUnSelected);
		}else{
			indicator = new PageIndicator(getContext());
			indicatorList.add(indicator);
		}
		return indicator;
	}
	
	/**
	 * ViewPager滚动监听事件
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			// Only clears the old dot when currentPosition has one in the row.
			if(currentPosition < blockIndicator.getChildCount()){
				blockIndicator.getChildAt(currentPosition).setBackgroundDrawable(indicatorUnSelected);
			}
			// Turns the raw pager position into an image index. With 3 images, position 7 becomes
			// 1.
			currentPosition = position%imageList.size();
			blockIndicator.getChildAt(currentPosition).setBackgroundDrawable(indicatorSelected);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		
	};
	
	/**
	 * ViewPager触摸监听事件
	 */
	private OnTouchListener onViewPagerTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false lets the ViewPager still handle every event; this listener only
			// pauses the timer on down and move, and restarts it on up or cancel.
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN :
					//按下
					stopAutoSwitch();
					break;
				// An interrupted gesture (ACTION_CANCEL) restarts auto-switching as a lifted finger does.
				case MotionEvent.ACTION_CANCEL :
				case MotionEvent.ACTION_UP :
					//抬起
					startAutoSwitch();
					break;
				case MotionEvent.ACTION_MOVE :
					//移动
					stopAutoSwitch();
					break;
			}
			return false;
		}
	};
	
	/**
	 * ImageView点击事件
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reports currentPosition, an index into the data list, together with the pager and
			// the tapped view.
			itemClickListener.onItemClick(itemClickType, vpSwitcher, v, currentPosition);
		}
	};
	
	/**
	 * 分页控件对象
	 */
	private class PageIndicator extends ImageView{

		/**
		 * 构造函数
		 */
		public PageIndicator(Context context) {
			super(context);
			init();
		}

		/**
		 * 初始化配置
		 */
		private void init() {
			LayoutParams layoutParams = new LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// Margins are in raw pixels, 8 on each side of every dot.
			layoutParams.leftMargin = 8;
			layoutParams.rightMargin = 8;
			setLayoutParams(layoutParams);
			// indicatorUnSelected is already loaded here, because initData runs in the constructor
			// and dots are only created later by setData.
			setBackgroundDrawable(indicatorUnSelected);
		}
	}
	
	@SuppressWarnings("deprecation")
	public void onDestory(){
		// The timer is stopped first so it cannot advance a pager whose views are being cleared.
		handler.removeCallbacks(autoSwitch);
		if(bigImgList == null || bigImgList.size() == 0){
			return;
		}
		for(ImageView imageView : bigImgList){
			BaseUtil.clearImageView(imageView);
		}
		bigImgList.clear();
		switchAdapter.notifyDataSetChanged();
	}
	
	private SyncImageLoadListener syncImageLoadListener = new SyncImageLoadListener() {
		@Override
		public void onLoadComplete(ImageView3D imageView3D, Bitmap bitmap) {
		}
		@Override
		public void onLoadComplete(ImageView imageView) {
			// Restores the chosen scale type, replacing the FIT_XY used while the placeholder
			// showed.
			imageView.setScaleType(scaleType);
		}
	};
}
