/*
 * Draws text with a coloured outline. When drawSlidLine is set, onDraw draws the text once with
 * the current paint, then thick and bold in strokeColor, then resets the paint and draws it again
 * in normalColor on top. The fill then sits inside a border. setMagicColor only stores the
 * colours, which take effect on the next draw.
 */
package com.zero.zerolib.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zero.zerolib.util.BaseUtil;
import com.zero.zerolib.util.LogUtil;

import java.lang.reflect.Field;

public class MagicTextView extends TextView {
	//是否画轨迹
	private boolean drawSlidLine = true;
	private int strokeColor = 0xffffffff;
	private int normalColor = 0xffffffff;

	public MagicTextView(Context context) {
		super(context);
		init();
	}

	public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MagicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public void setMagicColor(int strokeColor, int normalColor){
		this.strokeColor = strokeColor;
		this.normalColor = normalColor;
	}
	/**
	 * 初始化
	 */
	private void init() {
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(drawSlidLine){
			setTextColorUseReflection(strokeColor);
			// A width of 8 with FILL_AND_STROKE widens each glyph by about 4 px beyond its
			// outline, forming the border.
			getPaint().setStrokeWidth(8);
			getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
			getPaint().setFakeBoldText(true);
			getPaint().setShadowLayer(4, 0, 0, 0);
			super.onDraw(canvas);
			
			// The paint is put back to normalColor with no stroke or shadow. The final draw, and
			// the first draw of the next frame, then show plain text.
			setTextColorUseReflection(normalColor);
			getPaint().setStrokeWidth(0);
			getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
			getPaint().setFakeBoldText(false);
			getPaint().setShadowLayer(0, 0, 0, 0);
		}
		super.onDraw(canvas);
	}
	
    /**
     * Writes the private TextView field by reflection and also sets the paint colour. On any
     * reflection failure it logs the error and still sets the paint colour.
     */
    private void setTextColorUseReflection(int color) {
        Field textColor;
    	try {
			textColor = TextView.class.getDeclaredField("mCurTextColor");
		    textColor.setAccessible(true);
		    textColor.setInt(this, color);
		    textColor.setAccessible(false);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			LogUtil.e("MagicTextView", BaseUtil.getExceptionStr(e));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			LogUtil.e("MagicTextView", BaseUtil.getExceptionStr(e));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			LogUtil.e("MagicTextView", BaseUtil.getExceptionStr(e));
		}
        getPaint().setColor(color);
    }
}
