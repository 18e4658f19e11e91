/*
 * Image span that centres its drawable vertically against the surrounding text. getSize reshapes
 * the line's font metrics around the drawable, and draw offsets the drawable inside the line it
 * gets.
 */
package com.britenor.newcfdx.utilview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(Context context, int id) {
        super(context, id);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        //首先拿到Drawable对象
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            //拿到字符串的具体高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // The metrics span exactly the drawable height, shifted up by a quarter of the font
            // height: a 60px drawable with 40px text gives ascent -40 and descent 20.
            int centerY = drHeight / 2 - fontHeight / 4;
            fm.ascent = -(drHeight / 2 + fontHeight / 4);
            fm.descent = centerY;

            fm.bottom = centerY;
            fm.top = fm.ascent;
        }
        // The reported width is the bounds' right edge, which equals the width when the bounds
        // start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centres the drawable between the line's top and bottom: a line from 0 to 80 with a
        // 60px-tall drawable gives dy 10.
        int dy = (bottom - top - drawable.getBounds().bottom) / 2;
        canvas.translate(x, top + dy);
        drawable.draw(canvas);
        canvas.restore();
    }
}
