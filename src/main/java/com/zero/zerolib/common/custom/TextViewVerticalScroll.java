/*
 * Scrolls a TextView's text upward in a loop when the text is taller than the view. onMeasure
 * wraps the text into lines that fit the exact width. It also builds a second list holding the
 * lines, a blank line, then the lines again, so the start of the text follows its end. onDraw
 * draws that list shifted up by step and adds one pixel per frame. While started, it schedules the
 * next frame speed ms later. start, pause, stop and the delayed starts only change status.
 */
package com.zero.zerolib.common.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zero.zerolib.common.iface.AnimViewIFace;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 文本垂直滚动
 */
public class TextViewVerticalScroll extends TextView implements AnimViewIFace{

	// 滚动偏移
	private float step = 0;
	// 文本分割
	private List<String> textList = new ArrayList<String>();
	// 解决首尾拼接
	private List<String> textDoubleList = new ArrayList<String>();
	// 文本高度
	private int textHeight;
	// 文本v竖直居中
	private int baseLine;
	// 一行高
	private int lineHeight;
	// 速率
	private int speed = 50;
	// 滚动状态
	private final int STATUS_START = 1;
	private final int STATUS_STOP = 2;
	private final int STATUS_PAUSE = 3;
	private int status = STATUS_STOP;

	/**
	 * 构造函数
	 */
	public TextViewVerticalScroll(Context context) {
		super(context);
	}

	/**
	 * 构造函数
	 */
	public TextViewVerticalScroll(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 构造函数
	 */
	public TextViewVerticalScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 文本的宽度
		int textWidth = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Lines are wrapped against the spec size, so only an exact width is accepted.
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		String content = getText().toString();
		textList.clear();
		textDoubleList.clear();
		// Every measure pass re-wraps and resets status to stopped, so a layout after start()
		// halts scrolling until it is started again.
		status = STATUS_STOP;
		if (null == content || content.length() == 0) {
			return;
		}

		float lineWidth = 0f;
		StringBuilder sb = new StringBuilder();
		// 拼接每一段文本长度，检查是否有换行
		for (int i = 0; i < content.length(); i += 1) {
			char c = content.charAt(i);
			float charwidth = getPaint().measureText(
					content.substring(i, i + 1));
			// A '\n' ends the current line even when it is empty. Text ending in '\n' adds no line
			// after it.
			if (c == '\n') {
				textList.add(sb.toString());
				sb.delete(0, sb.length());
				lineWidth = 0f;
				continue;
			}
			lineWidth += charwidth;
			// Example: width 100 with 30 px characters. After three characters lineWidth is 90;
			// the fourth makes 120, which closes a three-character line and starts a new one at
			// 30.
			if (lineWidth < textWidth) {
				sb.append(c);
				// 检查是否为最后一个
				if (i == content.length() - 1) {
					textList.add(sb.toString());
				}
			} else {
				textList.add(sb.toString());
				sb.delete(0, sb.length());
				sb.append(c);
				lineWidth = charwidth;
				// 检查是否为最后一个
				if (i == content.length() - 1) {
					textList.add(sb.toString());
				}
			}
		}
		textDoubleList.addAll(textList);
		textDoubleList.add(" ");
		textDoubleList.addAll(textList);

		lineHeight = getLineHeight();
		// 算出文本的高度
		textHeight = lineHeight * textList.size();
		// Integer math. A lineHeight of 40 gives 30, and 42 gives 10*3=30.
		baseLine = lineHeight / 4 * 3;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		getPaint().setColor(getCurrentTextColor());
		getPaint().setTypeface(getTypeface());
		getPaint().setTextSize(getTextSize());
	}

	public void start() {
		status = STATUS_START;
		postInvalidate();
	}

	/**
	 * 获取到数据后，延迟
	 */
	public void startDelay(int delayMill) {
		// Each call posts a new runnable, and none is cancelled. A later stop or pause can still
		// be overridden when an earlier delay fires.
		status = STATUS_PAUSE;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				status = STATUS_START;
				invalidate();
			}
		}, delayMill);
	}
	
	public void startSpecial(int delayMill) {
		// A paused view resumes at once; any other state waits delayMill first.
		if(status == STATUS_PAUSE){
			start();
		}else{
			startDelay(delayMill);
		}
	}

	public void stop() {
		status = STATUS_STOP;
	}
	
	@Override
	public void setSpeed(int speed) {
		// The argument becomes a frame delay in ms: setSpeed(40) gives 2000/40 = 50 ms per pixel.
		// Integer division makes 0 throw ArithmeticException.
		this.speed = 2 * 1000 / speed;
	}
	
	@Override
	public void pause() {
		status = STATUS_PAUSE;
	}
	
	public boolean isStarting() {
		return status == STATUS_START;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void onDraw(Canvas canvas) {
		// Short text, or text with no lines, falls back to normal TextView drawing and never
		// scrolls.
		if (textHeight > getMeasuredHeight() && textList.size() > 0) {
			int s = textDoubleList.size();
			for (int i = 0; i < s; i += 1) {
				float y = i * lineHeight + baseLine - step;
				if (y + lineHeight < 0) {
					continue;
				} else if (y > getMeasuredHeight() + baseLine + lineHeight) {
					// 超出可见区域，不绘制
				} else {
					canvas.drawText(textDoubleList.get(i), 0, y, getPaint());
				}
			}
			if (status == STATUS_START) {
				postInvalidateDelayed(speed);
			}
			// Resets once step passes the first copy plus the blank line. At that point the second
			// copy sits where the first began, so the jump is not seen. Example: 5 lines at 40 px
			// give textHeight 200, so reset comes at 240.
			if (step >= textHeight + lineHeight) {
				step = 0;
			}
			// Advances on every draw of tall text, even when not started, though then no further
			// frame is scheduled.
			step += 1;
		} else {
			super.onDraw(canvas);
		}

	}
}
