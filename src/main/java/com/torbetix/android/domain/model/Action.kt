/*
 * Describes one match event: its side, display texts, minute as text and event kind.
 */
package com.torbetix.android.domain.model

data class Action(
        val id: String,
        val team: Team,
        val title: String,
        val subtitle: String,
        val minute: String,
        val type: Type
) {
    /**
     * NONE marks events tied to neither side.
     */
    enum class Team {
        HOME, AWAY, NONE
    }

    enum class Type {
        SIMPLE_COMMENT, KICK_OFF, GOAL, YELLOW_CARD, RED_CARD, INJURY, REPLACEMENT, IMPORTANT_ACTION, CHRONO,
        SHOOT, STOP, END_OF_MATCH, EXTENSIONS, GREEN_CARPET, QUESTION, REFEREE, START_MATCH, START_SECOND_HALF,
        HALF_TIME
    }
}
