/*
 * Display-ready match event; the minute is kept as text, not a number.
 */
package com.torbetix.android.model

import com.torbetix.android.domain.model.Action

class ActionView(val id: String, val team: Action.Team, val title: String, val subtitle: String, val minute: String, val type: Action.Type)
