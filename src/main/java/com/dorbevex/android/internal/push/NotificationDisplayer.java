/*
 * Styles a push notification from its PushData, with or without a downloaded bitmap. On API 24 and
 * above it fills custom small and expanded RemoteViews layouts with the title and message, using
 * the image layouts only when a bitmap is given. Below API 24 it uses a big-picture style with the
 * message as summary, or a big-text style when there is no bitmap. The caller uses hasImage or
 * isTextOnly to decide whether to fetch an image before calling updateBuilder.
 */
package com.dorbevex.android.internal.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.norlenor.NorleNor;
import com.dorbevex.android.R;
import com.dorbevex.android.internal.object.PushData;

class NotificationDisplayer {
    private final PushData pushData;
    private final Context context;

    public NotificationDisplayer(PushData pushData, Context context) {
        this.pushData = pushData;
        this.context = context;
    }

    /**
     * hasImage and isTextOnly give opposite answers from one test, whether the attachment is null
     * or empty, so exactly one of them is true for a given push.
     */
    public boolean hasImage() {
        return !TextUtils.isEmpty(this.pushData.getAttachment());
    }

    public boolean isTextOnly() {
        return TextUtils.isEmpty(this.pushData.getAttachment());
    }

    public void updateBuilder(NorleNor.NotificationBuilder builder, Bitmap bitmap) {
        // On API 24 and above both branches build custom views, and the decorated style keeps the
        // system header and actions around them. Below 24 the style is chosen by bitmap alone.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            RemoteViews small;
            RemoteViews expanded;
            if(bitmap != null) {
                small = new RemoteViews(this.context.getPackageName(), R.layout.notification_image_normal_layout);
                expanded = new RemoteViews(this.context.getPackageName(), R.layout.notification_image_expanded_layout);
                small.setImageViewBitmap(R.id.notification_image, bitmap);
                expanded.setImageViewBitmap(R.id.notification_image, bitmap);
            } else {
                small = new RemoteViews(this.context.getPackageName(), R.layout.notification_text_normal_layout);
                expanded = new RemoteViews(this.context.getPackageName(), R.layout.notification_text_expanded_layout);
            }

            small.setTextViewText(R.id.notification_title, this.pushData.getTitle());
            small.setTextViewText(R.id.notification_info, this.pushData.getMessage());
            expanded.setTextViewText(R.id.notification_title_expanded, this.pushData.getTitle());
            expanded.setTextViewText(R.id.notification_info_expanded, this.pushData.getMessage());
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            builder.setCustomBigContentView(expanded);
            builder.setCustomContentView(small);
        } else if(bitmap != null) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.setSummaryText(this.pushData.getMessage());
            style.bigPicture(bitmap);
            builder.setStyle(style);
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(this.pushData.getMessage()));
        }
    }
}
