// Stand-in for com.rd.PageIndicatorView (romandanylyk's PageIndicatorView library, not served
// here): a row of dots, the selected one in the selected colour, drawn through the project's
// IndicatorRenderer through the project's DrawManager (its draw manager). It does not
// animate the change of selection.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.welrora.fourthlinekyc.DrawManager;
import com.welrora.fourthlinekyc.IndicatorConfig;

public class PageIndicatorView extends View {
    private final DrawManager controller = new DrawManager();
    private final IndicatorConfig config = controller.getScene();

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller.configure(context, attrs);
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
        config.setPaddings(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        Pair<Integer, Integer> size = controller.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size.first, size.second);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        controller.draw(canvas);
        canvas.restore();
    }
}
