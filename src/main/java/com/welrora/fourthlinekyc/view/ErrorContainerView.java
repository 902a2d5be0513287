/*
 * Error box built from the view_error_container layout. Its background, title and description come
 * from XML attributes at construction, and the title and description can be replaced later through
 * the setters. show and hide switch the container and both text views together between visible and
 * gone, so the box takes no layout space while hidden. Child views are found once and cached by
 * findCachedView.
 */
package com.welrora.fourthlinekyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrora.fourthlinekyc.ViewIds;

import java.util.HashMap;

import nl.robeco.identificatie.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorContainerView extends ConstraintLayout {

    /**
     * Created lazily on the first lookup; maps each view id to the view found for it.
     */
    private HashMap viewCache;

    public ErrorContainerView(Context context, AttributeSet attrs) {
        // Mask 4 makes the synthetic constructor use defStyleAttr 0.
        this(context, attrs, 0, 4, null);
    }

    public ErrorContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating first adds the children that the cached lookups below depend on.
        ViewGroup.inflate(context, R.layout.view_error_container, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ErrorContainerView);
        // Defaults to 0 when the attribute is missing; loadDrawable then fails unless a drawable
        // is returned, so a background is effectively required.
        int backgroundRes = typedArray.getResourceId(R.styleable.ErrorContainerView_errorBackground, 0);
        View errorContainerView = this.findCachedView(ViewIds.errorContainer);
        Intrinsics.checkNotNullExpressionValue(errorContainerView, "errorContainer");

        errorContainerView.setBackground(this.loadDrawable(backgroundRes));
        // getString returns null for a missing attribute, which leaves the title empty; the
        // description works the same way.
        String titleText = typedArray.getString(R.styleable.ErrorContainerView_errorTitle);
        TextView titleView = (AppCompatTextView)this.findCachedView(ViewIds.errorContainerTitle);
        Intrinsics.checkNotNullExpressionValue(titleView, "errorContainerTitle");

        titleView.setText(titleText);
        String descriptionText = typedArray.getString(R.styleable.ErrorContainerView_errorDescription);
        TextView descriptionView = (AppCompatTextView)this.findCachedView(ViewIds.errorContainerDescription);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "errorContainerDescription");
        descriptionView.setText(descriptionText);
        // Recycled only after the last attribute read.
        typedArray.recycle();
    }

    public ErrorContainerView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private Drawable loadDrawable(int backgroundId) {
        Drawable background = this.getContext().getDrawable(backgroundId);
        // Throws NullPointerException if the resource resolves to no drawable.
        Intrinsics.checkNotNull(background);

        return background;
    }

    public final CharSequence getDescription() {
        TextView descriptionView = (AppCompatTextView)this.findCachedView(ViewIds.errorContainerDescription);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "errorContainerDescription");

        // Returns what the view shows now: either the XML text or the last value passed to
        // setDescription.
        return descriptionView.getText();
    }

    public final CharSequence getTitle() {
        TextView titleView = (AppCompatTextView)this.findCachedView(ViewIds.errorContainerTitle);
        Intrinsics.checkNotNullExpressionValue(titleView, "errorContainerTitle");

        return titleView.getText();
    }

    /**
     * The new text shows at once but visibility does not change, so a hidden box needs show to
     * appear.
     */
    public final void setDescription(CharSequence value) {
        TextView descriptionView = (AppCompatTextView)this.findCachedView(ViewIds.errorContainerDescription);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "errorContainerDescription");
        descriptionView.setText(value);
    }

    public final void setTitle(CharSequence value) {
        final TextView titleView = (AppCompatTextView)this.findCachedView(ViewIds.errorContainerTitle);
        Intrinsics.checkNotNullExpressionValue(titleView, "errorContainerTitle");
        titleView.setText(value);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View viewFound = (View)this.viewCache.get(id);
        // A lookup that finds nothing is stored as null, so a missing id is searched again on
        // every call.
        if (viewFound == null) {
            viewFound = this.findViewById(id);
            this.viewCache.put(id, viewFound);
        }

        return viewFound;
    }

    public final void hide() {
        View containerView = this.findCachedView(ViewIds.errorContainer);
        Intrinsics.checkNotNullExpressionValue(containerView, "errorContainer");

        // GONE removes the views from the layout as well as from sight; show reverses all three.
        containerView.setVisibility(View.GONE);
        TextView titleView = (AppCompatTextView)this.findCachedView(ViewIds.errorContainerTitle);
        Intrinsics.checkNotNullExpressionValue(titleView, "errorContainerTitle");
        titleView.setVisibility(View.GONE);
        TextView descriptionView = (AppCompatTextView)this.findCachedView(ViewIds.errorContainerDescription);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "errorContainerDescription");
        descriptionView.setVisibility(View.GONE);
    }

    /**
     * Text set while the box was hidden is kept and appears once this runs.
     */
    public final void show() {
        View containerView = this.findCachedView(ViewIds.errorContainer);
        Intrinsics.checkNotNullExpressionValue(containerView, "errorContainer");
        containerView.setVisibility(View.VISIBLE);
        TextView titleView = (AppCompatTextView)this.findCachedView(ViewIds.errorContainerTitle);
        Intrinsics.checkNotNullExpressionValue(titleView, "errorContainerTitle");
        titleView.setVisibility(View.VISIBLE);
        TextView descriptionView = (AppCompatTextView)this.findCachedView(ViewIds.errorContainerDescription);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "errorContainerDescription");
        descriptionView.setVisibility(View.VISIBLE);
    }
}
