/*
 * Hands a video permission request to an implementer such as PremiumActivity.
 */
package com.torbetix.android.view.activity

import com.torbetix.android.model.MediaItemView

interface PremiumBridge {
    fun onVideoPermissionRequestFromBridge(video: MediaItemView.VideoView)
}
