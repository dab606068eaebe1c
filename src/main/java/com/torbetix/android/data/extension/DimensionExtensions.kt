package com.torbetix.android.data.extension

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Converts dp to pixels with the density of the context, or of the system without a context.
 */
fun Int.toPx(context: Context?): Int =
    (this * (context?.resources ?: Resources.getSystem()).displayMetrics.density).roundToInt()

@JvmName("toPxOf")
fun toPx(dp: Int, context: Context): Int = dp.toPx(context)
