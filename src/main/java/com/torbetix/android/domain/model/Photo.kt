package com.torbetix.android.domain.model

/**
 * The model mapping a photo panel (name and image url)
 *
 * @param title Photo title
 * @param imageUrl Url of the photo
 */
data class Photo(val title: String,
                 val imageUrl: String)
