/*
 * Works out the indicator's pixel size from its config and the parent's width and height measure
 * specs, writes the result back into the config as its measured size, and returns the same values
 * as a width-height pair.
 */
package com.welrora.fourthlinekyc;

import android.util.Pair;
import android.view.View;

/**
 * This class measure the boundary of the indicator
 *
 */
public class LayoutMeasurer {

    public Pair<Integer, Integer> measure(
            IndicatorConfig config,
            int widthMeasureSpec,
            int heightMeasureSpec) {

        // Data from the measure specs
        int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int wSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int hMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int hSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int count = config.getCount();

        // Length of side and radius
        int radius = config.getRadius();
        int diameter = radius * 2;
        int gap = config.getPadding();
        int spacing = config.getSpacing();

        // padding
        int paddingStart = config.getPaddingStart();
        int paddingTop = config.getPaddingTop();
        int paddingEnd = config.getPaddingEnd();
        int paddingBottom = config.getPaddingBottom();

        // width & height
        int width = 0;
        int height = 0;

        // orientation
        Orientation orientation = config.getOrientation();

        // Get the desired width
        if (count != 0) {
            // Each item takes its diameter plus spacing on both sides, with gap only between
            // items: count 3, radius 6, spacing 2, gap 4 gives 36 + 12 + 8 = 56 wide and 14 high.
            width = (diameter * count) + ((spacing * 2) * count) + (gap * (count - 1));
            height = diameter + spacing;

            // Any orientation other than HORIZONTAL swaps the two, so a vertical row is 14 wide
            // and 56 high.
            if (orientation != Orientation.HORIZONTAL) {
                int temp = width;
                width = height;
                height = temp;
            }
        }

        // animator height scale factor
        if (config.getAnimationType() == AnimationType.DROP) {
            if (orientation == Orientation.HORIZONTAL) {
                height *= 2;
            } else {
                width *= 2;
            }
        }

        // with padding
        width += paddingStart + paddingEnd;
        height += paddingTop + paddingBottom;

        // Set the width
        int desiredWidth = width;
        int desiredHeight = height;
        // EXACTLY takes the parent's size as is, AT_MOST caps the desired size (desired 56 under
        // AT_MOST 40 gives 40), and UNSPECIFIED keeps the desired size.
        if (wMode == View.MeasureSpec.EXACTLY) {
            width = wSize;
        } else {
            if (wMode == View.MeasureSpec.AT_MOST) {
                width = Math.min(desiredWidth, wSize);
            } else {
                width = desiredWidth;
            }
        }

        // Set the height
        if (hMode == View.MeasureSpec.EXACTLY) {
            height = hSize;
        } else {
            if (hMode == View.MeasureSpec.AT_MOST) {
                height = Math.min(desiredHeight, hSize);
            } else {
                height = desiredHeight;
            }
        }

        // Never report a negative size
        if (width < 0) {
            width = 0;
        }
        if (height < 0) {
            height = 0;
        }

        // The measured width and height
        config.setMeasuredWidth(width);
        config.setMeasuredHeight(height);

        // Return width and height
        return new Pair<>(width, height);
    }
}
