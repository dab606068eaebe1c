/*
 * Builds a horizontal header bar from three view switchers (left, center, right) and configures
 * them from a Model. Assigning `model` runs updateViews, which sets the switcher weights, wires
 * each slot's click or editor listener, and selects each switcher's child from the `viewIndex`
 * that the chosen sealed subtype carries. The Chromecast slot gets a drawable resolved from a
 * custom media router theme and is then handed to CastButtonFactory. Nothing is displayed from a
 * model until `model` is assigned after construction.
 */
package com.torbetix.android.view.custom.navigationheader

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.google.android.gms.cast.framework.CastButtonFactory
import com.torbetix.android.R
import com.torbetix.android.databinding.ViewNavigationHeaderBinding
import com.torbetix.android.extension.setViewWeight

class NavigationHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument binding inflate attaches the layout's children directly into this
     * LinearLayout.
     */
    private val binding = ViewNavigationHeaderBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The width fills the parent and the height comes from a dimension resource.
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelOffset(R.dimen.navigation_header_view_height)
        )
        orientation = HORIZONTAL
        setBackgroundResource(R.color.secondary_2)
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Each sealed subtype carries the index of the child it selects in the matching switcher, plus
     * the callbacks that slot needs.
     */
    data class Model(
        val alignType: AlignType = AlignType.CLASSIC,
        val leftViewType: LeftViewType,
        val centerViewType: CenterViewType,
        val rightViewType: RightViewType
    ) {
        enum class AlignType {
            CLASSIC,
            HACK
        }

        /**
         * Index -1 means no view, so updateViews hides the switcher instead of selecting a child.
         */
        sealed class LeftViewType(val viewIndex: Int) {
            object None: LeftViewType(-1)
            /**
             * A null onClick makes the back button fall back to finishing the host activity.
             */
            data class BackButton(val onClick: (() -> Unit)? = null) : LeftViewType(0)
            data class LiveButton(val onClick: () -> Unit) : LeftViewType(1)
        }

        sealed class CenterViewType(val viewIndex: Int) {
            data class Title(
                val title: String,
                @DrawableRes val leftIcon: Int = 0,
                @DrawableRes val rightIcon: Int = 0,
                val onClick: (() -> Unit)? = null
            ) : CenterViewType(0)
            data class Logo(@DrawableRes val logo: Int) : CenterViewType(1)
            /**
             * The callback receives the text only when the keyboard's Done action fires, not on
             * every keystroke.
             */
            data class SearchEditText(val onTextChange: ((String) -> Unit)? = null) : CenterViewType(2)
        }

        sealed class RightViewType(val viewIndex: Int) {
            object None : RightViewType(-1)
            data class SearchIcon(val onClick: () -> Unit) : RightViewType(0)
            object ChromecastIcon : RightViewType(1)
        }
    }

    /**
     * Each assignment redraws the header at once. Assigning null leaves the current views as they
     * are.
     */
    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    /**
     * The steps run slot by slot: weights first, then for each slot its listeners and the switcher
     * child to show.
     */
    private fun updateViews() {
        val model = this.model ?: return
        this.alignViews(model)
        this.setupLeftViewTypeViews(model)
        val leftViewIndex = model.leftViewType.viewIndex
        binding.leftSwitcher.apply {
            if (leftViewIndex >= 0) {
                displayedChild = leftViewIndex
            }
            // INVISIBLE keeps the slot's weighted space, so the center does not shift when a side
            // is empty. The displayedChild is left unchanged for -1 because that is not a valid
            // child index.
            visibility = if (leftViewIndex >= 0) VISIBLE else INVISIBLE
        }
        setupCenterViewTypesViews(model)
        binding.centerSwitcher.apply {
            // The center has no None subtype, so its index is always 0, 1 or 2 and is set without
            // a check.
            displayedChild = model.centerViewType.viewIndex
        }
        // None needs no setup. The Chromecast button gets no click listener here because
        // CastButtonFactory wires it.
        when (val rightViewType = model.rightViewType) {
            is Model.RightViewType.None -> {
            }
            is Model.RightViewType.SearchIcon -> binding.searchButton.setOnClickListener { rightViewType.onClick() }
            is Model.RightViewType.ChromecastIcon -> {
                setupChromecastIcon()
            }
        }
        val rightViewIndex = model.rightViewType.viewIndex
        binding.rightSwitcher.apply {
            if (rightViewIndex >= 0) {
                displayedChild = rightViewIndex
            }
            visibility = if (rightViewIndex >= 0) VISIBLE else INVISIBLE
        }
    }

    private fun setupCenterViewTypesViews(model: Model) {
        when(val centerViewType = model.centerViewType) {
            is Model.CenterViewType.Title -> {
                binding.title.apply {
                    text = centerViewType.title
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        centerViewType.leftIcon,
                        0,
                        centerViewType.rightIcon,
                        0
                    )
                    // The listener is set even when onClick is null, so in that case a tap on the
                    // title does nothing.
                    setOnClickListener { centerViewType.onClick?.invoke() }
                }
            }
            is Model.CenterViewType.Logo -> binding.centerLogo.setImageResource(centerViewType.logo)
            is Model.CenterViewType.SearchEditText -> {
                // Returning true consumes the Done action. Other actions return false, so the
                // editor's default handling still runs.
                binding.searchQuery.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        centerViewType.onTextChange?.invoke(binding.searchQuery.text.toString())
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    private fun setupLeftViewTypeViews(model: Model) {
        when (val leftViewType = model.leftViewType) {
            is Model.LeftViewType.BackButton -> binding.backButton.setOnClickListener {
                // With no callback, the back button finishes the activity only when the view's
                // context is itself an Activity. With a wrapped context the safe cast yields null
                // and the click does nothing.
                if (leftViewType.onClick != null) {
                    leftViewType.onClick.invoke()
                } else {
                    (context as? Activity)?.finish()
                }
            }
            is Model.LeftViewType.LiveButton -> binding.liveButton.root.setOnClickListener { leftViewType.onClick() }
            Model.LeftViewType.None -> {
            }
        }
    }

    private fun alignViews(model: Model) {
        // The weights add up to 1.0 in both cases (0.15 + 0.7 + 0.15 and 0.34 + 0.44 + 0.22).
        when (model.alignType) {
            Model.AlignType.CLASSIC -> {
                binding.leftSwitcher.setViewWeight(0.15f)
                binding.centerSwitcher.setViewWeight(0.7f)
                binding.rightSwitcher.setViewWeight(0.15f)
            }
            Model.AlignType.HACK -> {
                binding.leftSwitcher.setViewWeight(0.34f)
                binding.centerSwitcher.setViewWeight(0.44f)
                binding.rightSwitcher.setViewWeight(0.22f)
            }
        }
    }

    /**
     * The themed drawable is applied before CastButtonFactory sets up route selection using the
     * application context.
     */
    private fun setupChromecastIcon() {
        val mediaRouteDrawable = getMediaRouteButtonDrawable(context)
        binding.chromecastButton.apply {
            setRemoteIndicatorDrawable(mediaRouteDrawable)
        }
        CastButtonFactory.setUpMediaRouteButton(context.applicationContext, binding.chromecastButton)
    }

    /**
     * Reads the style through a wrapper of the application context, so the drawable comes from
     * CustomMediaRouterTheme rather than the activity's theme. The result is null if the attribute
     * is not set.
     */
    private fun getMediaRouteButtonDrawable(mContext: Context): Drawable? {
        val contextThemeWrapper: Context =
            ContextThemeWrapper(mContext.applicationContext, R.style.CustomMediaRouterTheme)
        val attributes: TypedArray = contextThemeWrapper.obtainStyledAttributes(
            null,
            R.styleable.MediaRouteButton,
            R.attr.mediaRouteButtonStyle,
            0
        )
        // Remote indicator drawable of the themed MediaRouteButton style
        val buttonDrawable = attributes.getDrawable(3)
        // The TypedArray is recycled once the drawable has been read. The returned drawable is
        // still used after this.
        attributes.recycle()
        return buttonDrawable
    }
}
