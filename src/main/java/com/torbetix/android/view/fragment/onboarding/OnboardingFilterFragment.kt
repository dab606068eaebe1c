/*
 * Shows the onboarding page where the user picks a filter type, and holds back the next step until
 * a filter is chosen. setupViews fills in the page text, hides parts of the shared filter layout
 * and preselects the host's current filter. A button click goes through setSelectedFilter, which
 * highlights that button and rewires next to report its filter. Every helper reads the binding,
 * which is valid only between onCreateView and onDestroyView.
 */
package com.torbetix.android.view.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import com.torbetix.android.R
import com.torbetix.android.data.model.FilterType
import com.torbetix.android.databinding.FragmentOnboardingFilterBinding

class OnboardingFilterFragment : OnboardingFragment() {
    private var binding: FragmentOnboardingFilterBinding? =
        null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding lives only as long as the view, so late callbacks find null and skip their
        // work.
        binding = FragmentOnboardingFilterBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun setupViews() {
        super.setupViews()

        page?.let { page ->
            binding?.let { binding ->
                binding.title.setText(page.title)

                binding.filtersContainer.filterButtonContainer.visibility = View.GONE
                binding.filtersContainer.eagleCategory.visibility = View.GONE
                binding.filtersContainer.eagleFilter.visibility = View.GONE

                binding.buttons.previous.visibility = if (page.showPrevious) View.VISIBLE else View.GONE
                binding.buttons.nextTitle.setText(page.next)
                binding.buttons.nextArrow.visibility = if (page.showNextArrow) View.VISIBLE else View.GONE
                // Next starts with the disabled background, and this class gives it no click
                // listener until setSelectedFilter runs.
                binding.buttons.next.setBackgroundResource(R.drawable.background_round_onboarding_next_disabled)
            }
        }
        // If the host reports a current filter, its button is selected and next is enabled at
        // once; if the host returns null, next stays disabled.
        pageListener?.getCurrentFilter()?.let { filterType ->
            getButtonsToFilters().entries.forEach { entry ->
                entry.key?.let { button ->
                    if (entry.value == filterType)
                        setSelectedFilter(button)
                }
            }
        }
    }

    override fun setupViewListeners() {
        super.setupViewListeners()

        getButtonsToFilters().keys.forEach { button ->
            button?.setOnClickListener {
                setSelectedFilter(button!!)
            }
        }

        binding?.buttons?.previous?.setOnClickListener {
            pageListener?.onboardingPreviousPage()
        }
    }

    /**
     * The map is rebuilt from the binding on each call. With no binding every key is null, so
     * later pairs overwrite earlier ones and one null key is left, which callers skip.
     */
    private fun getButtonsToFilters() =
        mapOf(
            binding?.filtersContainer?.filterAll to FilterType.MAINPAGE,
            binding?.filtersContainer?.filterManPro to FilterType.MASCULIN_PRO,
            binding?.filtersContainer?.filterWomanPro to FilterType.FEMININ_PRO,
            binding?.filtersContainer?.filterReserveN2 to FilterType.RESERVE_N2,
            binding?.filtersContainer?.filterU19 to FilterType.U19,
            binding?.filtersContainer?.filterU17 to FilterType.U17,
            binding?.filtersContainer?.filterU15 to FilterType.U15,
            binding?.filtersContainer?.filterFutsal to FilterType.FUTSAL
        )

    /**
     * Clears the selection and text colour on every filter button, then marks only the given
     * button, so at most one appears selected.
     */
    private fun setSelectedFilter(button: Button) {
        getButtonsToFilters().keys.forEach { button ->
            button?.isSelected = false
            button?.setTextColor(ContextCompat.getColor(requireContext(), R.color.filter_text_color_selector))
        }

        button.isSelected = true
        button.setTextColor(ContextCompat.getColor(requireContext(), R.color.selected_filter_text_color))

        binding?.buttons?.next?.let { next ->
            next.setBackgroundResource(R.drawable.background_round_onboarding_next)
            // Replaces any earlier listener, so next reports only the filter of the button
            // selected last, looked up in the map when it is clicked.
            next.setOnClickListener {
                getButtonsToFilters()[button]?.let { filterType ->
                    pageListener?.onboardingFilterSelected(filterType)
                }
            }
        }
    }
}
