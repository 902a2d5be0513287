/*
 * A scroll view that inflates a fixed list of document item views and shows only those whose type
 * is in documentTypes. The visible types and the one checked item are saved to a Bundle and
 * restored from it. Setting documentTypes unchecks every item, so restoring must set the types
 * before it re-checks the saved one.
 */
package com.welrora.fourthlinekyc.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import com.welrora.fourthlinekyc.DocumentType
import nl.robeco.identificatie.R
import kotlin.properties.Delegates

class ScrollViewDocumentType @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * Recomputed on every access from the container's children, skipping any child that is not a
     * DocumentTypeItemView.
     */
    val documentItemViews: Sequence<DocumentTypeItemView>
        get() = findViewById<LinearLayout>(R.id.container).children.mapNotNull {
            it as? DocumentTypeItemView
        }

    // Shows only the items of the given types and clears any previous selection
    var documentTypes: List<DocumentType> by Delegates.observable<List<DocumentType>>(emptyList()) { _, _, newValue ->
        documentItemViews.forEach {
            it.visibility =
                if (newValue.contains(it.type)) View.VISIBLE else View.GONE
            it.checked = false
        }
    }

    init {
        inflate(context, R.layout.view_scroll_document_type, this)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable("superState"))
            // A missing array gives an empty list, which hides every item, and a stored name that
            // matches no DocumentType makes valueOf throw.
            documentTypes = state.getStringArray("documentTypes")
                ?.map { DocumentType.valueOf(it) }
                ?.toList()
                .orEmpty()
            // This runs after documentTypes is assigned, because that setter clears every checked
            // flag.
            state.getString("checkedDocumentType")?.let { documentTypeName ->
                documentItemViews.find {
                    it.type?.name == documentTypeName
                }?.checked = true
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable("superState", super.onSaveInstanceState())
            putStringArray(
                "documentTypes",
                documentTypes.map { it.name }.toTypedArray()
            )
            putString(
                "checkedDocumentType",
                documentItemViews.find { it.checked }?.type?.name
            )
        }
    }
}
