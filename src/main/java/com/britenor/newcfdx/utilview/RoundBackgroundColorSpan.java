/*
 * A text span that draws its characters on a rounded, filled rectangle in its own text colour.
 * getSize reserves the width, and draw paints the box and then the text. The isSmallDis flag picks
 * between two sets of spacing.
 */
package com.britenor.newcfdx.utilview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角背景色Span
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

	private int bgColor;
	private int textColor;
	/**
	 * True selects 20 px padding and radius 15 at full text size. False shrinks the text by 10 and
	 * uses 15 px padding with radius 10.
	 */
	private boolean isSmallDis = false;

	public RoundBackgroundColorSpan(int bgColor, int textColor) {
		super();
		this.bgColor = bgColor;
		this.textColor = textColor;
		isSmallDis = false;
	}

	public RoundBackgroundColorSpan(int bgColor, int textColor, boolean isSmallDis) {
		super();
		this.bgColor = bgColor;
		this.textColor = textColor;
		this.isSmallDis = isSmallDis;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		// The line takes its height from the metrics given back here; left empty, a line of these
		// spans alone is 0 px tall and is never drawn.
		if (fm != null) {
			paint.getFontMetricsInt(fm);
		}
		if (isSmallDis) {
			// Width is the text plus fixed padding. For 100 px of text, small mode reserves 160
			// px, and the box is 140 px with text starting at x+20.
			return (int) paint.measureText(text, start, end) + 60;
		}
		return (int) paint.measureText(text, start, end) + 45;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		// The caller's paint colour is saved so it can be restored after the span is drawn.
		int color = paint.getColor();
		paint.setColor(bgColor);
		if (isSmallDis) {
			RectF rect = new RectF(x, top + 1, x + (int) paint.measureText(text, start, end)
					+ 40, bottom - 1);
			canvas.drawRoundRect(rect, 15, 15, paint);
			paint.setColor(textColor);
			canvas.drawText(text, start, end, x + 20, y, paint); //文字左右的内间距
		} else {
			// The text size is reduced before measuring, so the box fits the smaller text. getSize
			// measured at full size plus 45, which leaves spare room after the box.
			paint.setTextSize(paint.getTextSize() - 10);
			RectF rect = new RectF(x, top + 6, x + (int) paint.measureText(text, start, end)
					+ 30, bottom - 6);
			canvas.drawRoundRect(rect, 10, 10, paint);
			paint.setColor(textColor);
			canvas.drawText(text, start, end, x + 15, y - 3, paint); //文字左右的内间距
		}
		paint.setColor(color);
	}

}
