/*
 * Shows a tutorial onboarding page built from an OnboardingPage. The page's image, title and
 * description fill the view, and parts of the description are shown in bold. The previous and next
 * buttons pass navigation on to the hosting activity through the page listener. Both hooks run
 * from the base class once the view exists and do nothing if the page or binding is null.
 */
package com.torbetix.android.view.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbetix.android.databinding.FragmentOnboardingTutorialBinding
import com.torbetix.android.extension.setTextWithBoldHighlights

class OnboardingTutorialFragment : OnboardingFragment() {
    private var binding: FragmentOnboardingTutorialBinding? =
        null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept only for the view's lifetime and is cleared in onDestroyView.
        binding = FragmentOnboardingTutorialBinding.inflate(inflater, container, false)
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
                page.image?.let { image ->
                    binding.image.setImageResource(image)
                }
                binding.title.setText(page.title)
                // Every part listed in descriptionHighlightedParts is drawn in bold within the
                // description text.
                binding.description.setTextWithBoldHighlights(page.description, page.descriptionHighlightedParts)
                binding.buttons.previous.visibility = if (page.showPrevious) View.VISIBLE else View.GONE
                binding.buttons.nextTitle.setText(page.next)
                binding.buttons.nextArrow.visibility = if (page.showNextArrow) View.VISIBLE else View.GONE
            }
        }
    }

    override fun setupViewListeners() {
        super.setupViewListeners()

        binding?.buttons?.let { buttons ->
            buttons.previous.setOnClickListener {
                pageListener?.onboardingPreviousPage()
            }

            // Unlike the filter page, next works at once and asks the host for the following page.
            buttons.next.setOnClickListener {
                pageListener?.onboardingNextPage()
            }
        }
    }
}
