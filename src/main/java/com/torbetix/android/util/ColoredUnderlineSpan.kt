package com.torbetix.android.util

import android.os.Build
import android.text.TextPaint
import android.text.style.UnderlineSpan

/**
 * Underlines the text in the given colour; before Android 10 the underline takes the text colour.
 */
class ColoredUnderlineSpan(private val color: Int) : UnderlineSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ds.underlineColor = color
        }
    }
}
