/*
 * Binds notification items into list rows. Each row gets a category icon chosen by type, the title
 * and text, and a date formatted with a localized pattern and the language selected at the time.
 * Rows not yet opened are highlighted. The adapter passes the click callback and the language
 * provider to each view holder it creates. Clicking a row marks the model opened in place, clears
 * its highlight at once, then hands the model to the callback.
 */
package com.torbetix.android.view.adapter.notifications

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torbetix.android.R
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.model.Notification
import com.torbetix.android.extension.load
import com.torbetix.android.extension.toDateTextWithOrdinal
import com.torbetix.android.model.NotificationView
import com.torbetix.android.view.adapter.RootAdapter

class NotificationAdapter(
    private val onItemClick: (item: NotificationView) -> Unit, private val selectedLanguageProvider: () -> Language
) : RootAdapter<NotificationView>() {

    override val itemLayoutId: Int = R.layout.item_notification

    override fun viewHolder(view: View): RootAdapter.RootViewHolder<NotificationView> = NotificationViewHolder(onItemClick, selectedLanguageProvider, view)

    class NotificationViewHolder(
        private val onItemClick: (item: NotificationView) -> Unit, private val selectedLanguageProvider: () -> Language, itemView: View
    ) : RootAdapter.RootViewHolder<NotificationView>(itemView) {

        override fun bind(model: NotificationView) {
            // Each notification type loads its own drawable into the same icon view.
            when (model.notificationType) {
                Notification.Type.VIDEO -> itemView.findViewById<ImageView>(R.id.itemNotificationIcon)!!.load(R.drawable.img_notification_cat_video)
                Notification.Type.NEWS -> itemView.findViewById<ImageView>(R.id.itemNotificationIcon)!!.load(R.drawable.img_notification_cat_news)
                Notification.Type.GENERAL -> itemView.findViewById<ImageView>(R.id.itemNotificationIcon)!!.load(R.drawable.img_notifications_cat_general)
            }
            itemView.findViewById<TextView>(R.id.itemNotificationTitle)!!.text = model.title
            itemView.findViewById<TextView>(R.id.itemNotificationText)!!.text = model.text

            val dateTimeFormat = itemView.context.getString(R.string.datetime_notification_format)
            // The language provider is called on every bind, so dates follow the language chosen
            // when the row is drawn, not when the adapter was built.
            itemView.findViewById<TextView>(R.id.itemNotificationDate)!!.text = model.date.toDateTextWithOrdinal(dateTimeFormat, selectedLanguageProvider.invoke())
            // The background is set on every bind because holders are recycled; otherwise a reused
            // row could keep the previous item's highlight.
            showOpenedNotification(model.opened)

            itemView.setOnClickListener {
                // This changes the bound model object itself, so a later rebind of the same item
                // still shows it as opened.
                model.opened = true
                showOpenedNotification(model.opened)
                onItemClick.invoke(model)
            }
        }

        private fun showOpenedNotification(opened: Boolean) {
            // Opened notifications get no background, unopened ones are highlighted
            val colorResId = when (opened) {
                true -> 0
                false -> R.color.item_notification_not_opened_background
            }
            itemView.findViewById<LinearLayout>(R.id.itemNotificationContainer)!!.setBackgroundResource(colorResId)
        }
    }
}
