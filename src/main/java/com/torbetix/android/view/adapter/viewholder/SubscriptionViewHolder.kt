/*
 * Shows one subscription product as a card: its name, price with the locale's currency symbol, an
 * optional struck-through old price, a renewal label and previous/next arrows. Clicks on the
 * subscribe button and the arrows go to the OnUserClickListener passed to bind. findMaxLines is a
 * separate one-time measurement after layout, and its count can later be passed to bind as
 * maxLines.
 */
package com.torbetix.android.view.adapter.viewholder

import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.databinding.ItemSubscriptionBinding
import com.torbetix.android.domain.model.Product
import java.util.Currency
import java.util.Locale
import kotlin.math.roundToInt

class SubscriptionViewHolder(private val binding: ItemSubscriptionBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Product, arrowLeft: Boolean, arrowRight: Boolean, maxLines: Int?, onUserClickListener: OnUserClickListener) {
        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217,
        // and the symbol shown depends on the device's default locale.
        val currency = Currency.getInstance(item.currencyCode).getSymbol(Locale.getDefault())

        binding.title.text = item.name
        // The title text shrinks in 1 sp steps, from 18 sp down to 14 sp, until it fits its
        // bounds.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.title, 14, 18, 1, TypedValue.COMPLEX_UNIT_SP);

        binding.price.text = String.format(Locale.getDefault(), "%.2f%s", item.price, currency)
        // INVISIBLE rather than GONE keeps the label's space, so cards with and without a renewal
        // period keep the same layout.
        binding.recurrence.visibility = if (item.renewalPeriod == null) View.INVISIBLE else View.VISIBLE
        binding.recurrence.text =  when (item.renewalPeriod) {
            Product.Period.Weekly   -> toWeekString(item.renewalCount)
            Product.Period.Monthly  -> toMonthString(item.renewalCount)
            Product.Period.Yearly   -> toYearString(item.renewalCount)
            Product.Period.Duration -> {
                // Minutes become whole days, rounded: 43200 minutes / 1440 gives 30 days, and
                // 525600 minutes gives 365 days.
                val days = (item.durationMinute / (60f * 24f)).roundToInt()
                // Exact multiples of 365 are shown as years (730 days gives 2 years), and any
                // other count, such as 30, stays in days.
                if (days % 365 != 0) {
                    toDayString(days)
                } else {
                    toYearString(days / 365)
                }
            }
            else -> null
        }

        binding.subscribeButton.setOnClickListener {
            onUserClickListener.onItemClicked(item)
        }

        // The strike-through flag is OR-ed into the existing paint flags, so the view's other
        // paint flags stay set.
        binding.oldPrice.paintFlags = binding.oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        if (item.amountWithoutDiscount == null) {
            // The text is cleared explicitly so that a recycled holder does not keep the previous
            // product's old price.
            binding.oldPrice.text = ""
        } else {
            binding.oldPrice.text =  String.format(Locale.getDefault(), "%.2f%s", item.amountWithoutDiscount, currency)
        }

        binding.arrowLeft.visibility = if (arrowLeft) View.VISIBLE else View.GONE
        binding.arrowRight.visibility = if (arrowRight) View.VISIBLE else View.GONE

        // A listener is attached only when its arrow is visible; a hidden arrow is GONE and cannot
        // be clicked.
        if (arrowLeft) {
            binding.arrowLeft.setOnClickListener {
                onUserClickListener.onPrevious()
            }
        }

        if (arrowRight) {
            binding.arrowRight.setOnClickListener {
                onUserClickListener.onNext()
            }
        }

        binding.description.text = item.description
        // When maxLines is null the limit is left alone, so a recycled view keeps the limit it had
        // before.
        if (maxLines != null) {
            binding.description.maxLines = maxLines
        }
    }

    private fun toDayString(day: Int) : String {
        // The day count always goes through the numbered format, even when it is 1.
        return itemView.context.getString(R.string.subscription_periodicity_days, day)
    }

    /**
     * In this helper and the next two, a count of 1 or less (including 0) uses the "each" wording,
     * and larger counts are put into the numbered format string.
     */
    private fun toWeekString(week: Int) : String {
        return if (week <= 1) itemView.context.getString(R.string.subscription_each_week)
        else itemView.context.getString(R.string.subscription_periodicity_weeks, week)
    }

    private fun toMonthString(month: Int) : String {
        return if (month <= 1) itemView.context.getString(R.string.subscription_each_month)
        else itemView.context.getString(R.string.subscription_periodicity_months, month)
    }

    private fun toYearString(year: Int) : String {
        return if (year <= 1) itemView.context.getString(R.string.subscription_each_year)
        else itemView.context.getString(R.string.subscription_periodicity_years, year)
    }

    // Reports, once laid out, how many description lines fit in its height
    fun findMaxLines(callBack: (Int) -> Unit) {
        binding.description.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // From API 28 the height comes from the first line's bounds; earlier versions use
                // the TextView's lineHeight.
                val lineHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)  {
                    val bounds = Rect()
                    binding.description.getLineBounds(0, bounds)
                    bounds.height()
                } else {
                    binding.description.lineHeight
                }
                // Integer division rounds down, so a 100 px tall view with 30 px lines reports 3.
                val maxLines = binding.description.height / lineHeight
                // The listener removes itself before the callback, so the count is reported only
                // once, on the first layout pass.
                binding.description.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                callBack(maxLines)
            }
        })
    }

    /**
     * These are the callbacks given to bind: one for subscribe clicks and two for the left and
     * right arrow navigation.
     */
    interface OnUserClickListener {
        fun onItemClicked(product: Product)
        fun onPrevious()
        fun onNext()
    }
}
