/*
 * Draws a row of page dots from one shared drawable. setDotCount and setDotDrawable change the
 * wanted size and so request a new layout, while setActiveDot only redraws. onMeasure and onDraw
 * both read the drawable's intrinsic size, so until a drawable is set the view measures 0 by 0 and
 * draws nothing.
 */
package com.evrinex.fbd.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, the active one drawn in the selected state. Each dot sits in a slot
 * twice its width.
 */
public class PageIndicator extends View {
    private int mDotCount = 0;
    private int mActiveDot = 0;
    private Drawable mDot = null;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotCount(int count) {
        mDotCount = count;
        requestLayout();
        invalidate();
    }

    public void setActiveDot(int index) {
        mActiveDot = index;
        invalidate();
    }

    public void setDotDrawable(Drawable dot) {
        mDot = dot;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes a slot twice its intrinsic width, so 4 dots 10 pixels wide want a width
        // of 80, which resolveSize then fits to the parent's spec.
        int width = mDot == null ? 0 : 2 * mDot.getIntrinsicWidth() * mDotCount;
        int height = mDot == null ? 0 : mDot.getIntrinsicHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDot == null)
            return;
        int w = mDot.getIntrinsicWidth();
        for (int i = 0; i < mDotCount; i++) {
            // The one drawable is reused for every dot, so its state is set again on each pass; an
            // index outside 0 to count-1 leaves no dot selected.
            mDot.setState(i == mActiveDot ? SELECTED_STATE_SET : EMPTY_STATE_SET);
            // The dot is centred in its slot: with w = 10, dot 2 spans 45 to 55 inside the slot 40
            // to 60.
            int left = 2 * i * w + w / 2;
            mDot.setBounds(left, 0, left + w, mDot.getIntrinsicHeight());
            mDot.draw(canvas);
        }
    }
}
