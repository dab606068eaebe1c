/*
 * Shows a full-screen dialog of filter buttons, taking the current filter id and an eagle-hiding
 * flag from its arguments. On attach it finds a ChangeFilterListener; once the view exists it
 * wires the clicks, marks the button for the current id as selected and shows that filter's label
 * in filterName. Choosing a button reports its FilterType to the listener and closes the dialog.
 * The binding is valid only from onCreateView until onDestroyView.
 */
package com.torbetix.android.view.fragment.olplay

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.torbetix.android.R
import com.torbetix.android.data.model.FilterType
import com.torbetix.android.databinding.FragmentMediaFiltersBinding
import com.torbetix.android.extension.getStringRes
import com.torbetix.android.extension.hideMe

class OLPlayFilterFragment : DialogFragment() {

    companion object {

        private const val EXTRA_FILTER_TYPE = "extra_filter_type"
        private const val EXTRA_SHOULD_HIDE_EAGLE = "EXTRA_SHOULD_HIDE_EAGLE"

        /**
         * Stores both values in the arguments Bundle, which the fragment manager restores when it
         * re-creates the fragment.
         */
        fun newInstance(filterType: String, shouldHideEagle: Boolean) = OLPlayFilterFragment().apply {
            arguments = bundleOf(
                EXTRA_FILTER_TYPE to filterType,
                EXTRA_SHOULD_HIDE_EAGLE to shouldHideEagle
            )
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?., so a call
     * outside that span does nothing.
     */
    private var binding: FragmentMediaFiltersBinding? = null

    /**
     * Set in onAttach, which runs before any view or click handler exists, so saveFilter can use
     * it without a check.
     */
    private lateinit var listener: ChangeFilterListener

    /**
     * Read on first use, in onViewCreated; Bundle.getString returns the MAINPAGE id when the key
     * is missing or holds null.
     */
    private val selectedFilter by lazy { requireArguments().getString(EXTRA_FILTER_TYPE, FilterType.MAINPAGE.id) }

    private val shouldHideEagle by lazy { requireArguments().getBoolean(EXTRA_SHOULD_HIDE_EAGLE, false) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentMediaFiltersBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        // Clearing the binding here stops the fragment from keeping references to views that have
        // been torn down.
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to the whole screen; without this the window keeps the size
        // the dialog theme gives it.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        setInitialFilter(selectedFilter)
        if (shouldHideEagle) {
            binding?.eagleCategory.hideMe()
            binding?.eagleFilter.hideMe()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tries the target fragment, then the parent fragment, then the host activity, and keeps
        // the first one that implements the interface. If none does, attaching fails with
        // IllegalStateException.
        listener = (targetFragment as? ChangeFilterListener)
                ?: (parentFragment as? ChangeFilterListener)
                        ?: (activity as? ChangeFilterListener)
                        ?: throw IllegalStateException("Calling class must implement:  ${ChangeFilterListener::class.java.simpleName}")
    }

    override fun getTheme() = R.style.fullscreenDialog

    private fun setInitialFilter(filterType: String) {
        // Compares the id string with each FilterType id, and any id that matches no branch falls
        // back to the All button and MAINPAGE. For example, the U19 id marks filterU19 and puts
        // the U19 label in filterName.
        when (filterType) {
            FilterType.MAINPAGE.id -> binding?.filterAll?.setSelectedFilter(FilterType.MAINPAGE)
            FilterType.MASCULIN_PRO.id -> binding?.filterManPro?.setSelectedFilter(FilterType.MASCULIN_PRO)
            FilterType.FEMININ_PRO.id -> binding?.filterWomanPro?.setSelectedFilter(FilterType.FEMININ_PRO)
            FilterType.RESERVE_N2.id -> binding?.filterReserveN2?.setSelectedFilter(FilterType.RESERVE_N2)
            FilterType.U19.id -> binding?.filterU19?.setSelectedFilter(FilterType.U19)
            FilterType.U17.id -> binding?.filterU17?.setSelectedFilter(FilterType.U17)
            FilterType.U15.id -> binding?.filterU15?.setSelectedFilter(FilterType.U15)
            FilterType.CRYSTALPALACE.id -> binding?.filterCrystalpalace?.setSelectedFilter(FilterType.CRYSTALPALACE)
            FilterType.MOLENBEEK.id -> binding?.filterMolenbeek?.setSelectedFilter(FilterType.MOLENBEEK)
            FilterType.BOTAFOGO.id -> binding?.filterBotafogo?.setSelectedFilter(FilterType.BOTAFOGO)
            FilterType.FUTSAL.id -> binding?.filterFutsal?.setSelectedFilter(FilterType.FUTSAL)
            else -> binding?.filterAll?.setSelectedFilter(FilterType.MAINPAGE)
        }
    }

    private fun setListeners() {
        binding?.apply {
            filterAll.setOnClickListener { saveFilter(FilterType.MAINPAGE) }
            filterManPro.setOnClickListener { saveFilter(FilterType.MASCULIN_PRO) }
            filterWomanPro.setOnClickListener { saveFilter(FilterType.FEMININ_PRO) }
            filterReserveN2.setOnClickListener { saveFilter(FilterType.RESERVE_N2) }
            filterU19.setOnClickListener { saveFilter(FilterType.U19) }
            filterU17.setOnClickListener { saveFilter(FilterType.U17) }
            filterU15.setOnClickListener { saveFilter(FilterType.U15) }
            filterFutsal.setOnClickListener { saveFilter(FilterType.FUTSAL) }
            filterCrystalpalace.setOnClickListener { saveFilter(FilterType.CRYSTALPALACE) }
            filterMolenbeek.setOnClickListener { saveFilter(FilterType.MOLENBEEK) }
            filterBotafogo.setOnClickListener { saveFilter(FilterType.BOTAFOGO) }
            // These two only close the dialog, so the listener is not called and keeps its
            // previous filter.
            filterName.setOnClickListener { dialog?.dismiss() }
            closeIcon.setOnClickListener { dialog?.dismiss() }
        }
    }

    private fun saveFilter(filterType: FilterType) {
        // The listener is called before the dialog is dismissed, so the caller always receives the
        // choice.
        listener.onFilterChange(filterType)
        dialog?.dismiss()
    }

    /**
     * Marks this button as selected, changes its text colour and copies the filter's label into
     * filterName. It never clears the selected state of other buttons.
     */
    private fun Button.setSelectedFilter(filterType: FilterType) {
        isSelected = true
        setTextColor(ContextCompat.getColor(requireContext(), R.color.selected_filter_text_color))
        binding?.filterName?.text = getString(filterType.getStringRes())
    }
}
