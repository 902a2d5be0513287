/*
 * Wraps an auto-complete text field, an end icon and an error line in a vertical layout inflated
 * from one layout resource. Every edit passes through the watcher set up in init: the formatter
 * rewrites the text first, and only text the formatter leaves unchanged reaches the text-changed
 * callback. The field's look moves between three states that share the error line and the
 * activated flag: normal with icons (setDrawables), error (setErrorText) and warning
 * (showWarning).
 */
package com.welrora.fourthlinekyc.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import nl.robeco.identificatie.R

/**
 * A text field with an end icon and an error line below it. Every edit runs through the text
 * formatter first; the text-changed callback then gets the formatted text.
 */
class FourthlineTextInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val input: AppCompatAutoCompleteTextView
    private val endIcon: AppCompatImageView
    private val errorText: AppCompatTextView

    /**
     * Replaced by setOnTextChanged. The watcher reads this field on each edit, so a listener set
     * after init still gets every later edit.
     */
    private var onTextChanged: (CharSequence) -> Unit = NoOpTextListener
    /**
     * Identity by default, so until setTextFormatter is called each edit reaches the callback as
     * typed. A formatter must return its own output unchanged, or the watcher keeps replacing the
     * text.
     */
    private var textFormatter: (String) -> String = { it }
    private var onEndDrawableClick: () -> Unit = {}

    init {
        orientation = VERTICAL
        // Inflation must come before the findViewById calls, which look up the children it adds to
        // this layout.
        inflate(context, R.layout.view_fourthline_text_input, this)
        input = findViewById(R.id.inputText)
        endIcon = findViewById(R.id.inputEndIcon)
        errorText = findViewById(R.id.inputErrorText)
        endIcon.setOnClickListener { onEndDrawableClick() }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                val formatted = textFormatter(s.toString())
                // With an upper-casing formatter, typing b after A gives "Ab", which differs from
                // "AB", so the field is reset to "AB" and this pass returns without the callback;
                // the next pass sees "AB" unchanged and hands it on.
                if (formatted != s.toString()) {
                    // Setting the formatted text comes back here once, unchanged.
                    input.setText(formatted)
                    // Moves the cursor to the end of the replaced text, so typing carries on after
                    // the formatted text.
                    input.setSelection(formatted.length)
                    return
                }
                onTextChanged(formatted)
            }
        })
    }

    fun getText(): String? = input.text?.toString()

    /**
     * Goes through the same watcher, so the formatter and the text-changed callback also run for
     * text set from code; a null text empties the field.
     */
    fun setText(text: String?) {
        input.setText(text)
        input.setSelection(input.text.length)
    }

    fun setHintText(hint: String) {
        input.hint = hint
    }

    fun getEditText(): EditText = input

    fun setOnEndDrawableClick(action: () -> Unit) {
        onEndDrawableClick = action
    }

    /**
     * Clicks go to the inner field, not to the layout. This overload takes a plain lambda and
     * leaves the layout's own View listener untouched.
     */
    fun setOnClickListener(action: () -> Unit) {
        input.setOnClickListener { action() }
    }

    fun setOnTextChanged(action: (CharSequence) -> Unit) {
        onTextChanged = action
    }

    fun setTextFormatter(formatter: (String) -> String) {
        textFormatter = formatter
    }

    /**
     * Shows [startDrawable] before the text and [endDrawable] as the end icon; null hides one.
     * The error line is cleared.
     */
    fun setDrawables(startDrawable: Int? = null, endDrawable: Int? = null) {
        // Resource id 0 gives no start drawable, which is how a null start removes it.
        input.setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable ?: 0, 0, 0, 0)
        if (endDrawable == null) {
            endIcon.visibility = View.GONE
        } else {
            // An animated drawable starts playing as soon as it is set; a static one is only
            // shown.
            endIcon.setImageResource(endDrawable)
            (endIcon.drawable as? Animatable)?.start()
            endIcon.visibility = View.VISIBLE
        }
        errorText.visibility = View.GONE
        // setErrorText sets this flag for the error look; clearing it here and in showWarning
        // leaves only the error state marked.
        input.isActivated = false
    }

    fun setErrorText(text: String) {
        // The error line takes the icon's place, so the end icon stays hidden until setDrawables
        // shows one again.
        endIcon.visibility = View.GONE
        errorText.text = text
        errorText.visibility = View.VISIBLE
        input.isActivated = true
    }

    fun showError(text: String) = setErrorText(text)

    /**
     * Shows [text] below the field as a hint to check it; the field is not marked as wrong.
     */
    fun showWarning(text: String) {
        errorText.text = text
        errorText.visibility = View.VISIBLE
        input.isActivated = false
    }

    /**
     * Clears an error or warning and shows the given icons, as [setDrawables].
     */
    @JvmOverloads
    fun showNormalState(startDrawable: Int? = null, endDrawable: Int? = null) = setDrawables(startDrawable, endDrawable)

    /**
     * The suggestions offered while typing.
     */
    fun setAutoCompleteAdapter(adapter: ArrayAdapter<String>) {
        input.setAdapter(adapter)
    }

    fun setOnFocusChanged(action: (Boolean) -> Unit) {
        input.setOnFocusChangeListener { _, hasFocus -> action(hasFocus) }
    }
}
