/*
 * Base Leanback presenter for cards. Subclasses say how to build a card view and its holder, and
 * this class passes the framework's bind and unbind calls on to the typed holder. Every card is
 * built with one theme wrapper, made once from the context and style given to the constructor.
 */
package com.torbetix.android.tv.view.card.presenter

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter

abstract class RootCardPresenter<in T, U : BaseCardView>(
        context: Context,
        @StyleRes cardThemeResId: Int
) : Presenter() {
    private val contextThemeWrapper = ContextThemeWrapper(context, cardThemeResId)

    abstract fun view(contextThemeWrapper: ContextThemeWrapper): U

    abstract fun viewHolder(view: U): RootCardViewHolder<T, U>

    override fun onCreateViewHolder(parent: ViewGroup) = viewHolder(view(contextThemeWrapper))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Only the raw holder class is checked here; a wrong item type passes the erased cast and
        // fails only inside the holder's bind.
        @Suppress("UNCHECKED_CAST")
        viewHolder as RootCardViewHolder<T, U>
        @Suppress("UNCHECKED_CAST")
        viewHolder.bind(item as T)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        @Suppress("UNCHECKED_CAST")
        viewHolder as RootCardViewHolder<T, U>
        viewHolder.unbind()
    }

    abstract class RootCardViewHolder<in T, U : BaseCardView>(
            view: U
    ) : ViewHolder(view) {
        abstract fun bind(model: T)
        abstract fun unbind()
    }
}
