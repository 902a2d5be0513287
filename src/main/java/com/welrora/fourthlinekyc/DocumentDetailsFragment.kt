/*
 * Lets the user choose an issuing country in an autocomplete field and then one of that country's
 * supported document types, and launches DocumentActivity with the chosen type's ordinal. Country
 * names come from CountryNameMap, filtered to the countries that the supported-documents
 * configuration lists. Typed text is normalized (diacritics stripped, whitespace collapsed) before
 * it is compared with a normalized copy of those names. The text-change listener shows either the
 * document type list or the error container. Each type click stores selectedTypeIndex and enables
 * the continue button, and results under request code 7 move on to the NFC step or relaunch the
 * scanner.
 */
package com.welrora.fourthlinekyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

import com.welrora.fourthlinekyc.data.DocumentMapperKt
import com.welrora.fourthlinekyc.scanner.document.DocumentActivity
import com.welrora.fourthlinekyc.util.CountryNameMap
import com.welrora.fourthlinekyc.view.ErrorContainerView
import com.welrora.fourthlinekyc.view.FourthlineTextInput
import com.welrora.fourthlinekyc.view.ScrollViewDocumentType
import com.welrora.fourthlinekyc.view.ThemeHelper
import com.welrora.fourthlinekyc.view.TransitionType

import nl.robeco.identificatie.R

import java.text.Normalizer

internal class DocumentDetailsFragment : BaseFragment() {

    companion object {
        /**
         * After NFD decomposition, accents become separate combining marks, and this regex removes
         * runs of them, so "São Tomé" becomes "Sao Tome".
         */
        private val diacriticsRegex =
            "\\p{InCombiningDiacriticalMarks}+".toRegex()
    }

    /**
     * Each entry pairs an issuingCountry code with its idDocuments list. It is read from the
     * repository when the fragment is constructed.
     */
    private val documentTypes =
        FourthlineKycApplication.repository
            .configuration
            .mobileConfiguration
            .sdkConfig
            .document
            .supportedDocuments
    /**
     * This is lazy because requireContext() throws before the fragment is attached. It keeps only
     * codes that some supported-document entry uses as its issuingCountry.
     */
    private val countryNamesByCode: Map<String, String> by lazy {
        CountryNameMap(this.requireContext()).countryNames.filterKeys { iso2CountryCode ->
            documentTypes.any { it.issuingCountry == iso2CountryCode }
        }
    }
    /**
     * Same keys as countryNamesByCode, with normalized values, so text normalized the same way can
     * be compared with them.
     */
    private val normalizedNamesByCode: Map<String, String> by lazy {
        countryNamesByCode.mapValues { normalizeText(it.value) }
    }
    /**
     * Stays -1 until a document type is clicked, and is sent to DocumentActivity under the key
     * "name".
     */
    private var selectedTypeIndex: Int = -1

    /**
     * Returns true only for a non-null empty string; null gives false.
     */
    private fun isEmptyText(text: String?): Boolean {
        return text?.isEmpty() == true
    }

    override val layoutId = R.layout.fragment_document_details
    override val showProgress = true

    /**
     * A whole-text case-insensitive match is tried first. If that fails, the text is split on
     * single spaces and the first key whose value equals any one word is returned, so "the
     * Netherlands" matches a value "Netherlands". It returns null when neither pass matches.
     */
    private fun findKeyForText(map: Map<String, String>, text: CharSequence): String? {
        return map.filterValues { it.equals(text.toString(), ignoreCase = true) }.keys.firstOrNull() ?: map.filterValues { countryName ->
            text.split(" ").any { countryName.equals(it, ignoreCase = true) }
        }.keys.firstOrNull()
    }

    private fun setupCountryInput(input: FourthlineTextInput) {
        input.setAutoCompleteAdapter(
            CountryAutoCompleteAdapter(
                this.requireContext(),
                R.layout.item_country,
                countryNamesByCode.values.toMutableList()
            )
        )

        // A recognized name is replaced by the un-normalized display name, which brings its
        // accents back. Otherwise only letters and spaces are kept, so "France1" becomes "France".
        input.setTextFormatter { countryName ->
            val formatted = normalizeText(countryName)
            val countryCode = findKeyForText(normalizedNamesByCode, formatted)
            countryCode?.let { countryNamesByCode[it] } ?: formatted.filter { it.isLetter() || it == ' ' }.toString()
        }

        input.setOnTextChanged { newText ->
            val selectedCountryCode = findKeyForText(normalizedNamesByCode, normalizeText(newText))
            if (selectedCountryCode != null) {
                // The error is hidden after clearFocus because the focus listener set in
                // onActivityCreated shows it when focus leaves a non-empty field.
                input.clearFocus()

                requireView().findViewById<ErrorContainerView>(ViewIds.errorContainer).hide()

                val selectedCountry =
                    documentTypes.firstOrNull { it.issuingCountry == selectedCountryCode }
                // This shadows the documentTypes field. It is null when no configured entry has
                // this country code, and in that case the error container is shown.
                val documentTypes = selectedCountry?.idDocuments?.map { DocumentMapperKt.toDocumentType(it, "ignore") }

                if (documentTypes != null) {
                    showDocumentTypesView(documentTypes)
                } else {
                    requireView().findViewById<ErrorContainerView>(ViewIds.errorContainer).show()
                }
            } else {
                // With no match, the clear icon appears only for non-empty text. The type list is
                // hidden and continue is disabled, so an earlier selection cannot be continued.
                input.setDrawables(endDrawable =
                    if (isEmptyText(input.getText())) {
                        null
                    } else {
                        R.drawable.ic_input_clear_text
                    }
                )
                hideDocumentTypesView()
                ThemeHelper.disable(requireView().findViewById<AppCompatButton>(ViewIds.buttonContinue))
            }
        }
        input.setOnEndDrawableClick { input.setText("") }
        // Tapping the field after a country has been resolved, while the type list or error is
        // showing, empties it so the user can type again.
        input.setOnClickListener {
            with(requireView().findViewById<ScrollViewDocumentType>(ViewIds.documentTypesContainer)) {
                if (this?.visibility == View.VISIBLE || requireView().findViewById<ErrorContainerView>(ViewIds.errorContainer)?.visibility == View.VISIBLE) {
                    input.setText("")
                }
            }
        }
    }

    private fun showDocumentTypesView(documentTypes: List<DocumentType>) {
        with(requireView().findViewById<ScrollViewDocumentType>(ViewIds.documentTypesContainer)) {
            visibility = View.VISIBLE
            this.documentTypes = documentTypes
            // Selection is exclusive: every item is unchecked, then only the item whose type
            // equals the clicked one is checked.
            documentItemViews.forEach {
                it.onClickListener = { documentType ->
                    documentItemViews.forEach { it.checked = false }
                    documentItemViews.find { it.type == documentType }?.checked = true
                    ThemeHelper.enable(requireView().findViewById<AppCompatButton>(ViewIds.buttonContinue))
                    selectDocumentType(documentType)
                }
            }
        }
    }

    private fun hideDocumentTypesView() {
        requireView().findViewById<ScrollViewDocumentType>(ViewIds.documentTypesContainer).visibility = View.GONE
    }

    private fun navigateToIntroduction() {
        Navigation.findNavController(requireView().findViewById<AppCompatButton>(ViewIds.buttonBack))
            .navigate(R.id.action_documentDetailsFragment_to_introductionFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The system back action goes to the introduction, the same as the back button.
        ThemeHelper.handleBackPressed(this@DocumentDetailsFragment, ::navigateToIntroduction)

        DocumentDetailsScreenEvent.track()

        requireView().findViewById<AppCompatButton>(ViewIds.buttonBack).setOnClickListener {
            DocumentDetailsBackEvent.track()
            navigateToIntroduction()
        }

        requireView().findViewById<AppCompatButton>(ViewIds.buttonContinue).setOnClickListener {

            val bundle = Bundle()
            // Holds the ordinal of the selected, possibly country-specific, document type, or -1
            // if none was clicked.
            bundle.putInt("name", selectedTypeIndex)
            val intent = Intent(activity, DocumentActivity::class.java)
            intent.putExtras(bundle)

            ThemeHelper.startWithTransition(
                this@DocumentDetailsFragment,
                intent,
                TransitionType.SLIDE
            )
            DocumentDetailsContinueEvent.track()
        }

        val input =
            requireView().findViewById<FourthlineTextInput>(ViewIds.countriesInput)
        setupCountryInput(input)

        // Each documentProgress value is used as a colour int to tint the continue button.
        progressViewModel.documentProgress.observe(viewLifecycleOwner, Observer {
            val colorStateList = android.content.res.ColorStateList.valueOf(it)
            with(requireView().findViewById<Button>(ViewIds.buttonContinue)) {
                backgroundTintList = colorStateList
            }
        })
    }

    /**
     * Diacritics are stripped first and whitespace collapsed after, so "Côte  d'Ivoire" becomes
     * "Cote d'Ivoire".
     */
    private fun normalizeText(text: CharSequence): String {
        return text
            .stripDiacritics()
            .collapseWhitespace()
    }

    private fun CharSequence.collapseWhitespace(): String {
        return Regex("\\s+").replace(this, " ")
    }

    private fun CharSequence.stripDiacritics(): String {
        return Normalizer.normalize(this, Normalizer.Form.NFD)
            .replace(diacriticsRegex, "")
    }

    /**
     * ArrayAdapter keeps the list it is given, and publishResults clears that list. This copy
     * therefore keeps the full set of country names for later filter passes.
     */
    private inner class CountryAutoCompleteAdapter(
        context: Context,
        @LayoutRes id: Int,
        countries: List<String>
    ) : ArrayAdapter<String>(context, id, countries), Filterable {
        private val countries = countries.toMutableList()
        private val filteredCountries = mutableListOf<String>()

        override fun getFilter(): Filter {
            return object : Filter() {
                /**
                 * Only terms longer than 2 characters are used. For "united king", "United
                 * Kingdom" has a word starting with each term, so it appears twice. A null
                 * constraint leaves values null with count 0.
                 */
                override fun performFiltering(constraint: CharSequence?): FilterResults {
                    filteredCountries.clear()

                    return FilterResults().also {
                        constraint?.let { constraint ->
                            val results =
                                normalizeText(constraint)
                                    .split(" ")
                                    .filter { term -> term.length > 2 }
                                    .map { term ->
                                        countries.filter { countryName ->
                                            normalizeText(countryName)
                                                .split(" ")
                                                .any {
                                                    it.startsWith(term, ignoreCase = true)
                                                }
                                        }
                                    }
                            filteredCountries.addAll(results.flatten())

                            // A copy, as the next filtering pass clears the list while this one is published.
                            it.values = filteredCountries.toList()
                            it.count = filteredCountries.size
                        }
                    }
                }

                override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                    clear()

                    // The count check guards the cast. With no results the dropdown list is left
                    // empty.
                    if (results != null && results.count > 0) {
                        addAll(results.values as List<String>)
                    }

                    notifyDataSetChanged()
                }
            }
        }
    }

    override val progress = 300

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With request code 7, RESULT_OK goes on to the NFC step. Result code 69 relaunches the
        // scanner with the same index and a fade. Any other result does nothing.
        if (requestCode == 7) {
            when (resultCode) {
                Activity.RESULT_OK -> NavHostFragment.findNavController(this)
                    .navigate(R.id.action_documentDetailsFragment_to_nfcDetailsFragment)
                69 -> {
                    val bundle = Bundle()
                    bundle.putInt("name", selectedTypeIndex)
                    val intent = Intent(activity, DocumentActivity::class.java)
                    intent.putExtras(bundle)
                    ThemeHelper.startWithTransition(this, intent, TransitionType.FADE)
                }
            }
        }
    }

    private fun selectDocumentType(documentType: DocumentType) {
        val countryText = requireView().findViewById<FourthlineTextInput>(ViewIds.countriesInput).getText()
        // This is an exact case-insensitive comparison with the display names, so it matches only
        // once the field holds a full country name, such as text set by the formatter.
        val selectedCountries = countryNamesByCode.filter{it.value.equals(countryText,true)}

        var selectedDoc = documentType
        // Generic types are swapped for country-specific variants when the matched key is "FRA" or
        // "NLD".
        if (selectedCountries.containsKey("FRA") && documentType == DocumentType.ID_CARD) {
            selectedDoc = DocumentType.FRENCH_ID_CARD
        } else if (selectedCountries.containsKey("NLD") && documentType == DocumentType.DRIVERS_LICENSE) {
            selectedDoc = DocumentType.DUTCH_DRIVERS_LICENSE
        }
        selectedTypeIndex = selectedDoc.ordinal
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val input =
            requireView().findViewById<FourthlineTextInput>(ViewIds.countriesInput)
        val countries = countryNamesByCode.values
        // The keyboard is opened only when the field does not already hold a known country name.
        if (countries.contains(input.getText()).not()) {
            ThemeHelper.showKeyboard(input)
            input.requestFocus()
        }

        // On focus loss the error shows while any text remains. A resolved country avoids this
        // because its listener hides the error after clearing focus.
        input.setOnFocusChanged { hasFocus ->
            if (hasFocus) {
                ThemeHelper.showKeyboard(input)
                requireView().findViewById<ErrorContainerView>(ViewIds.errorContainer).hide()
            } else if (isEmptyText(input.getText()).not()) {
                requireView().findViewById<ErrorContainerView>(ViewIds.errorContainer).show()
            } else {
                requireView().findViewById<ErrorContainerView>(ViewIds.errorContainer).hide()
            }

            input.setDrawables(endDrawable =
                if (isEmptyText(input.getText())) {
                    null
                } else {
                    R.drawable.ic_input_clear_text
                }
            )
        }
        input.setHintText(this.requireContext().getString(R.string.document_details_countries_type))
    }

    override fun onResume() {
        super.onResume()
        // An item still checked from before, for example after returning from the scanner, makes
        // continue usable again.
        if (requireView().findViewById<ScrollViewDocumentType>(ViewIds.documentTypesContainer).documentItemViews.any { it.checked }) {
            ThemeHelper.enable(requireView().findViewById<AppCompatButton>(ViewIds.buttonContinue))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // Tapping anywhere on the root clears the field's focus, which runs the focus listener
            // above.
            rootView.setOnClickListener {requireView().findViewById<FourthlineTextInput>(ViewIds.countriesInput)?.clearFocus()}
        }
    }
}
