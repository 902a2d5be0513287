/*
 * Observable delegate behind DocumentTypeItemView's checked property. After every assignment it
 * pushes the new Boolean into the item's checkbox and sets the alpha of the checkbox, title and
 * icon. Because of this, setting the property from code keeps the widgets in step with it.
 */
package com.welrora.fourthlinekyc.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.properties.ObservableProperty;
import com.welrora.fourthlinekyc.ViewIds;

public final class CheckedProperty extends ObservableProperty {
    final Object initialValue;
    final DocumentTypeItemView view;

    public CheckedProperty(Object initialValue, Object value, DocumentTypeItemView view) {
        // value is the starting value handed to ObservableProperty. afterChange does not run for
        // it, so the views keep their inflated look until the first assignment.
        super(value);
        this.initialValue = initialValue;
        this.view = view;
    }

    // Dims the item when it is not checked.
    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        // The delegate only holds Booleans; any other value fails this cast.
        final boolean isChecked = ((Boolean)newValue).booleanValue();
        final boolean wasChecked = ((Boolean)oldValue).booleanValue();
        // Checked gives alpha 1 and unchecked gives 0.5, applied to all three views.
        final float alpha = isChecked ? 1 : 0.5F;
        // Lookups go through the view's cache, so repeated changes do not search the hierarchy
        // again.
        CheckBox checkBox = (AppCompatCheckBox)this.view.findCachedView(ViewIds.documentTypeCheckbox);
        Intrinsics.checkNotNullExpressionValue(checkBox, "documentTypeCheckbox");

        checkBox.setChecked(isChecked);
        final TextView titleView = (AppCompatTextView)this.view.findCachedView(ViewIds.documentTypeTitle);
        Intrinsics.checkNotNullExpressionValue(titleView, "documentTypeTitle");
        titleView.setAlpha(alpha);
        ImageView iconView = (AppCompatImageView)this.view.findCachedView(ViewIds.documentTypeIcon);
        Intrinsics.checkNotNullExpressionValue(iconView, "documentTypeIcon");
        iconView.setAlpha(alpha);

        checkBox = (AppCompatCheckBox)this.view.findCachedView(ViewIds.documentTypeCheckbox);
        Intrinsics.checkNotNullExpressionValue(checkBox, "documentTypeCheckbox");
        checkBox.setAlpha(alpha);
    }
}
