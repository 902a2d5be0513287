// Stand-in for com.rd.PageIndicatorView (romandanylyk's PageIndicatorView library, not served
// here): a row of dots, the selected one in the selected colour, drawn through the project's
// PageIndicatorView2. It does not animate the change of selection.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.welrora.fourthlinekyc.IndicatorConfig;
import com.welrora.fourthlinekyc.PageIndicatorView2;

public class PageIndicatorView extends View {
    private final IndicatorConfig config = new IndicatorConfig();
    private final PageIndicatorView2 indicator = new PageIndicatorView2(config);

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        config.setRadius((int) (4 * density));
        config.setPadding((int) (8 * density));
        config.setColor(Color.LTGRAY);
        config.setSelectedColor(Color.DKGRAY);
    }

    public int getCount() {
        return config.getCount();
    }

    public void setCount(int count) {
        config.setCount(count);
        requestLayout();
    }

    public int getSelectedColor() {
        return config.getSelectedColor();
    }

    public void setSelectedColor(int color) {
        config.setSelectedColor(color);
        invalidate();
    }

    public int getSelection() {
        return config.getSelectedPosition();
    }

    public void setSelection(int position) {
        config.setLastSelectedPosition(position);
        config.setSelectingPosition(position);
        config.setSelectedPosition(position);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = config.getCount();
        int width = count == 0 ? 0 : count * 2 * config.getRadius() + (count - 1) * config.getPadding();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(2 * config.getRadius() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        indicator.draw(canvas);
        canvas.restore();
    }
}
