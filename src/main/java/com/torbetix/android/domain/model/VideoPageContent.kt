/*
 * Immutable page content wrapper holding an ordered list of sections.
 */
package com.torbetix.android.domain.model

data class VideoPageContent(val sections: List<Section>)
