/*
 * Selectable row for one document type, built from the item_document_type layout and set up from
 * XML attributes for title, icon and kind. The kind attribute is mapped through DocumentKind to a
 * DocumentType, and a tap hands that type to onClickListener. The checked state lives in a
 * CheckedProperty delegate that restyles the checkbox, title and icon on every change. Type and
 * checked state survive state saving through SavedState, and child views are looked up once and
 * cached by findCachedView.
 */
package com.welrora.fourthlinekyc.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import com.welrora.fourthlinekyc.FourthlineKycApplication;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.KProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.jvm.internal.Reflection;
import androidx.appcompat.content.res.AppCompatResources;
import com.welrora.fourthlinekyc.DocumentType;
import kotlin.Unit;
import com.welrora.fourthlinekyc.ViewIds;

import java.util.HashMap;

import nl.robeco.identificatie.R;

public final class DocumentTypeItemView extends ConstraintLayout {
    /**
     * Property reference for "checked", built in the static block; index 0 is passed to the
     * delegate on every get and set.
     */
    static final KProperty[] PROPERTIES;
    private final ReadWriteProperty checkedDelegate;
    /**
     * Created lazily on the first lookup and keyed by view id.
     */
    private HashMap viewCache;
    /**
     * The click handler invokes it directly, so it must be assigned before the item can be tapped.
     */
    public Function1<? super DocumentType, Unit> onClickListener;
    /**
     * Set from the documentKind attribute in the constructor; the click handler requires it to be
     * non-null.
     */
    private DocumentType type;

    public DocumentTypeItemView(Context context, AttributeSet attrs) {
        // Mask 4 makes the synthetic constructor replace defStyleAttr with 0.
        this(context, attrs, 0, 4, null);
    }

    public DocumentTypeItemView(final Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating attaches the layout's children to this view, so every findCachedView lookup
        // below depends on this call coming first.
        ViewGroup.inflate(context, R.layout.item_document_type, this);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function1<DocumentType, Unit> listener = DocumentTypeItemView.this.getOnClickListener();
                DocumentType clickedType = DocumentTypeItemView.this.getType();
                // Throws if setType(null) has left the item without a type.
                Intrinsics.checkNotNull(clickedType);
                listener.invoke(clickedType);
            }
        });
        // The checkbox tint comes from the application repository's palette, so the repository
        // must be available when this view is inflated.
        final int tintColor = FourthlineKycApplication.companion.getRepository().getPalette().getSelfieProgress();
        final CheckBox checkBox = (AppCompatCheckBox)this.findCachedView(ViewIds.documentTypeCheckbox);
        Intrinsics.checkNotNullExpressionValue(checkBox, "documentTypeCheckbox");
        checkBox.setButtonTintList(ColorStateList.valueOf(tintColor));
        TypedArray styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.DocumentTypeItemView);
        String title = styleAttrs.getString(R.styleable.DocumentTypeItemView_documentTitle);

        final TextView titleView = (AppCompatTextView)this.findCachedView(ViewIds.documentTypeTitle);
        Intrinsics.checkNotNullExpressionValue(titleView, "documentTypeTitle");
        titleView.setText(title);
        // Defaults to 0 when the attribute is missing; loadDrawable fails unless this resolves to
        // a drawable, so an icon is effectively required.
        int iconResource = styleAttrs.getResourceId(R.styleable.DocumentTypeItemView_documentIcon, 0);

        ((AppCompatImageView)this.findCachedView(ViewIds.documentTypeIcon)).setImageDrawable(this.loadDrawable(iconResource));

        // Defaults to 0, which is PASSPORT. The integer indexes DocumentKind by position, so a
        // value outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        int kind = styleAttrs.getInt(R.styleable.DocumentTypeItemView_documentKind, 0);
        switch (DocumentTypeItemView.DocumentKind.values()[kind]) {
            case PASSPORT:
                this.type = DocumentType.PASSPORT;
                break;
            case ID_CARD:
                this.type = DocumentType.ID_CARD;
                break;
            case DRIVERS_LICENSE:
                this.type = DocumentType.DRIVERS_LICENSE;
                break;
            case RESIDENCE_PERMIT:
                this.type = DocumentType.RESIDENCE_PERMIT;
                break;
            case PAPER_ID:
                this.type = DocumentType.PAPER_ID;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Recycled only after the last attribute read, since the array must not be used
        // afterwards.
        styleAttrs.recycle();
        Boolean initialValue = false;
        // Created last, with false as both values, so the item starts unchecked.
        // ObservableProperty runs afterChange only on assignment, so no dimming happens until
        // setChecked is first called.
        this.checkedDelegate = new CheckedProperty(initialValue, initialValue, this);
    }

    public DocumentTypeItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0, mirroring default
        // arguments.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private Drawable loadDrawable(int id) {
        Drawable drawable = AppCompatResources.getDrawable(this.getContext(), id);
        // A missing drawable throws here instead of leaving the icon empty.
        Intrinsics.checkNotNull(drawable);

        return drawable;
    }

    public boolean getChecked() {
        return (Boolean) this.checkedDelegate.getValue(this, PROPERTIES[0]);
    }

    @SuppressWarnings("unchecked")
    public final Function1<DocumentType, Unit> getOnClickListener() {
        return (Function1<DocumentType, Unit>) this.onClickListener;
    }

    public final DocumentType getType() {
        return this.type;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state == null) {
            super.onRestoreInstanceState(null);
        } else {
            // Any state not produced by onSaveInstanceState fails this cast.
            DocumentTypeItemView.SavedState savedState = (DocumentTypeItemView.SavedState)state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // setChecked goes through the delegate, so restoring also reapplies the checkbox state
            // and the alpha.
            savedState.restoreTo(this);
            this.invalidate();
        }

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        DocumentTypeItemView.SavedState savedState = new DocumentTypeItemView.SavedState(super.onSaveInstanceState());
        // Captures the type and checked state on top of the superclass state, so all of them
        // restore together.
        savedState.captureFrom(this);
        return savedState;
    }

    public void setChecked(boolean checked) {
        this.checkedDelegate.setValue(this, PROPERTIES[0], checked);
    }

    public final void setOnClickListener(Function1<? super DocumentType, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.onClickListener = listener;
    }

    public final void setType(DocumentType type) {
        this.type = type;
    }

    static {
        MutablePropertyReference1Impl property = new MutablePropertyReference1Impl(DocumentTypeItemView.class, "checked", "getChecked()Z", 0);
        Reflection.mutableProperty1(property);
        PROPERTIES = new KProperty[]{property};
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A lookup that finds nothing stores null, so that id is searched again on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    private static final class SavedState extends BaseSavedState {
        public static final Creator CREATOR = new Creator(null);
        private DocumentType type;
        private boolean checked;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * BaseSavedState reads the superclass state first; the Creator then reads the two ints
         * that follow it.
         */
        public SavedState(Parcel parcel) {
            super(parcel);
            Intrinsics.checkNotNullParameter(parcel, "parcel");
        }

        public final void captureFrom(DocumentTypeItemView view) {
            Intrinsics.checkNotNullParameter(view, "view");
            this.type = view.getType();
            this.checked = view.getChecked();
        }

        public final void restoreTo(DocumentTypeItemView view) {
            Intrinsics.checkNotNullParameter(view, "view");
            view.setType(this.type);
            view.setChecked(this.checked);
        }

        public final void setChecked(boolean checked) {
            this.checked = checked;
        }

        public final void setType(DocumentType type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            super.writeToParcel(parcel, flags);
            DocumentType type = this.type;
            // -1 marks a missing type, and the checked flag that follows is written as 1 or 0.
            int typeOrdinal = -1;
            if (type != null) {
                typeOrdinal = type.ordinal();
            }
            // The order is ordinal, then checked flag. createFromParcel reads in the same order,
            // so both methods must change together.
            parcel.writeInt(typeOrdinal);
            int checkedFlag = 0;
            if (this.checked) {
                checkedFlag = 1;
            }
            parcel.writeInt(checkedFlag);
        }

        public static final class Creator implements Parcelable.Creator<SavedState> {
            private Creator() {
            }

            @Override
            public DocumentTypeItemView.SavedState createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                DocumentTypeItemView.SavedState savedState = new DocumentTypeItemView.SavedState(parcel);
                // The ordinal indexes DocumentType.values(), so reordering that enum changes which
                // type is restored.
                savedState.setType(DocumentType.values()[parcel.readInt()]);
                savedState.setChecked(parcel.readInt() != 0);
                return savedState;
            }

            @Override
            public DocumentTypeItemView.SavedState[] newArray(int size) {
                return new DocumentTypeItemView.SavedState[size];
            }

            public Creator(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * The order must match the integer values of the documentKind attribute, because the
     * constructor picks a kind by its position.
     */
    enum DocumentKind {
        PASSPORT,
        ID_CARD,
        DRIVERS_LICENSE,
        RESIDENCE_PERMIT,
        PAPER_ID;
    }
}
