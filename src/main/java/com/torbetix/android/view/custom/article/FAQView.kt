/*
 * Shows one question-and-answer entry: assigning a Model sets the question text and renders the
 * answer as HTML styled from the app's assets, with children stacked vertically at full width.
 */
package com.torbetix.android.view.custom.article

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.torbetix.android.databinding.ViewFaqBinding

class FAQView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the layout's children attach directly here.
     */
    private val binding = ViewFaqBinding.inflate(LayoutInflater.from(context), this)

    var model: Model? = null
        set(value) {
            field = value

            updateViews()
        }

    init {
        layoutParams = MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
    }

    private fun updateViews() {
        // A null model returns early and leaves the previous content shown.
        val model = model ?: return

        binding.question.text = model.question

        binding.answer.setBackgroundColor(Color.TRANSPARENT)
        // The asset base URL lets the relative strapi.css link resolve inside the app's assets,
        // and the answer string is placed as markup inside the article div.
        binding.answer.loadDataWithBaseURL(
            "file:///android_asset/",
            """<HTML><HEAD><LINK href="strapi.css" type="text/css" rel="stylesheet"/><style>img { display: block; max-width: 100%; }</style></HEAD><body> <div class="article">
${model.answer}
</div></body></HTML>""", "text/html", "utf-8", null
        )
    }

    data class Model(
        val question: String,
        val answer: String
    )
}
