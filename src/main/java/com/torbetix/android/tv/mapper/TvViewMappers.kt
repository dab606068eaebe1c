/*
 * Converts TV models into Leanback and view types. A settings option becomes a GuidedAction, and
 * its nested options are mapped recursively into sub-actions.
 */
package com.torbetix.android.tv.mapper

import android.content.Context
import androidx.leanback.widget.GuidedAction
import com.torbetix.android.domain.model.VideoCategory
import com.torbetix.android.tv.model.SettingsOption
import com.torbetix.android.tv.model.VideoCategoryModel

/**
 * Sub-actions are attached only when the list is non-empty, so leaf options stay plain actions.
 */
fun SettingsOption.toGuidedAction(context: Context?): GuidedAction = GuidedAction.Builder(context)
    .id(id)
    .title(title)
    .description(description)
    .apply { if (subOptions.isNotEmpty()) subActions(subOptions.map { it.toGuidedAction(context) }) }
    .build()

fun VideoCategory.toTvView() = VideoCategoryModel(id, title, description, imageUrl)
