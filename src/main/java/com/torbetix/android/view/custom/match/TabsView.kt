/*
 * Renders a horizontally scrollable strip of match-center tabs and highlights the one named by the
 * current model. The init block builds one TextView per TabItem and tags each view with its item.
 * Assigning model re-runs updateViews, which matches those tags against selectedTab to set the
 * backgrounds. Clicks are forwarded to the model's listener, so no tab reacts until a model has
 * been set.
 */
package com.torbetix.android.view.custom.match

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ViewTabLayoutBinding
import com.torbetix.android.extension.setMarginsInDp

class TabsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    enum class TabItem(@StringRes val textResId: Int) {
        STATS(R.string.match_center_menu_stats),
        NEWS(R.string.match_center_menu_news),
        TIMELINE(R.string.match_center_menu_timeline),
        COMPOSITION(R.string.match_center_menu_composition)
    }

    data class Model(
            val selectedTab: TabItem,
            val onTabClickListener: (TabItem) -> Unit
    )

    var model: Model? = null
        set(newValue) {
            field = newValue
            updateViews()
        }

    /**
     * Inflated with this view as parent and declared before the init block, so binding.container
     * already exists when init adds the tab views.
     */
    private val binding = ViewTabLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.primary_2))
        // This list, not the enum's declaration order, fixes the on-screen order, so STATS appears
        // last even though it is declared first.
        val tabs = mutableListOf(TabItem.NEWS, TabItem.TIMELINE, TabItem.COMPOSITION, TabItem.STATS)
        val container = binding.container
        tabs.forEach {
            val textView = TextView(context)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            layoutParams.setMarginsInDp(12, 0, 12, 0)
            textView.layoutParams = layoutParams
            textView.text = textView.resources.getString(it.textResId)
            textView.setTextColor(ContextCompat.getColor(context, R.color.primary_3))
            textView.typeface = ResourcesCompat.getFont(context, R.font.montserrat_bold)
            textView.gravity = Gravity.CENTER_VERTICAL
            // The tag is the only link between a view and its TabItem; updateViews compares it
            // with selectedTab.
            textView.tag = it
            textView.setPadding(0, 15.toPx(context), 0, 12.toPx(context))
            // The listener is looked up on each click rather than captured at build time, so
            // replacing the model takes effect at once; with a null model the click does nothing.
            textView.setOnClickListener { _ ->
                model?.onTabClickListener?.invoke(it)
            }
            container.addView(textView)
        }
    }

    private fun updateViews() {
        // Don't update views if we don't have the datas needed
        val model = model ?: return
        val container = binding.container
        container.children.forEach {
            // Exactly one child matches, because each TabItem is added once; every other child
            // gets resource 0, which clears a previous highlight.
            if (it.tag == model.selectedTab)
                it.setBackgroundResource(R.drawable.background_bottom_red_line)
            else
                it.setBackgroundResource(0)
        }
    }
}
