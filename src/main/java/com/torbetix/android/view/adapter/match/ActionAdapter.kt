/*
 * Renders live match actions as rows. bind first chooses which of the home, away, middle and break
 * sections are visible, based on the action's team. It then fills the text and icon according to
 * the action's type. Break types only set the break text, simple comments drop the titles, and the
 * other types fill both sides and show an icon for that type. Because holders are reused,
 * visibility is set in both directions instead of relying on layout defaults.
 */
package com.torbetix.android.view.adapter.match

import android.view.View
import com.torbetix.android.R
import com.torbetix.android.domain.model.Action
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.load
import com.torbetix.android.extension.showMe
import com.torbetix.android.model.ActionView
import com.torbetix.android.view.adapter.RootAdapter
import kotlinx.android.synthetic.main.item_action.view.*

/**
 * Adapter used to display live match actions
 */
class ActionAdapter : RootAdapter<ActionView>() {

    override val itemLayoutId = R.layout.item_action

    override fun viewHolder(view: View): RootViewHolder<ActionView> = ActionViewHolder(view)

    class ActionViewHolder(itemView: View) : RootViewHolder<ActionView>(itemView) {

        /**
         * Set base information to inflate action
         * @param hideTitle : default value = false
         */
        private fun inflateAction(model: ActionView, hideTitle: Boolean = false) {
            // Set action information
            itemView.homeTitle.text = model.title
            // Home and away get the same text, and bind's team branch decides which side is seen.
            itemView.homeSubtitle.text = model.subtitle
            itemView.awayTitle.text = model.title
            itemView.awaySubtitle.text = model.subtitle

            // Hide title
            if (hideTitle) {
                // The titles are shown again in the else branch because a reused holder may have
                // hidden them for a SIMPLE_COMMENT.
                itemView.homeTitle.hideMe()
                itemView.awayTitle.hideMe()
            } else {
                itemView.homeTitle.showMe()
                itemView.awayTitle.showMe()
            }

            // Hide subtitle
            if (model.subtitle == "") {
                // An empty subtitle hides both subtitle views, so no blank line is left under the
                // title.
                itemView.homeSubtitle.hideMe()
                itemView.awaySubtitle.hideMe()
            } else {
                itemView.homeSubtitle.showMe()
                itemView.awaySubtitle.showMe()
            }

            // Hide icon
            itemView.homeIcon.hideMe()
            // The icons are hidden by default here, and inflateActionWithIcon shows them again
            // only after this method has run.
            itemView.awayIcon.hideMe()

            // Set current minute
            itemView.minute.text = itemView.context.getString(R.string.current_minute_format, model.minute)
        }

        /**
         * Set information about an action,
         *
         * Icon is set.
         *
         */
        private fun inflateActionWithIcon(model: ActionView, drawableId: Int) {
            // This call must come first, because inflateAction hides both icons; showing them
            // before it would be undone.
            inflateAction(model)

            itemView.homeIcon.load(drawableId)
            itemView.awayIcon.load(drawableId)

            itemView.homeIcon.showMe()
            itemView.awayIcon.showMe()
        }

        /** Set information about a match break. */
        private fun inflateBreak(model: ActionView) {
            // Only the break text is set, and the home and away fields keep whatever a previous
            // bind left. They are out of sight only when bind's team branch hid them.
            itemView.actionBreak.text = model.title
        }

        override fun bind(model: ActionView) {
            // The team branch runs before the type branch. HOME and AWAY show the middle and their
            // own side and hide the break. NONE shows only the break text.
            when (model.team) {
                Action.Team.HOME -> {
                    itemView.actionBreak.hideMe()
                    // false is passed to hideMe here and in the AWAY branch, while the NONE branch
                    // uses hideMe's default.
                    itemView.away.hideMe(false)
                    itemView.middle.showMe()
                    itemView.home.showMe()
                    itemView.action.showMe()
                }
                Action.Team.AWAY -> {
                    itemView.actionBreak.hideMe()
                    itemView.home.hideMe(false)
                    itemView.middle.showMe()
                    itemView.away.showMe()
                    itemView.action.showMe()
                }
                Action.Team.NONE -> {
                    itemView.actionBreak.showMe()
                    itemView.home.hideMe()
                    itemView.away.hideMe()
                    itemView.middle.hideMe()
                    itemView.action.hideMe()
                }
            }

            // Fill data into the layout
            when (model.type) {
                // With titles and icons hidden, a simple comment shows only its subtitle and
                // minute.
                Action.Type.SIMPLE_COMMENT -> inflateAction(model, hideTitle = true)
                // These types fill only the break text, so the row looks complete when the
                // action's team is NONE.
                Action.Type.KICK_OFF,
                Action.Type.END_OF_MATCH,
                Action.Type.START_MATCH,
                Action.Type.START_SECOND_HALF,
                Action.Type.HALF_TIME -> inflateBreak(model)
                // Icon types all go through inflateActionWithIcon with their own drawable, and
                // EXTENSIONS and CHRONO share one.
                Action.Type.GOAL -> inflateActionWithIcon(model, R.drawable.ic_gol)
                Action.Type.YELLOW_CARD -> inflateActionWithIcon(model, R.drawable.yellow_card)
                Action.Type.RED_CARD -> inflateActionWithIcon(model, R.drawable.red_card)
                Action.Type.INJURY -> inflateActionWithIcon(model, R.drawable.ic_injury_02)
                Action.Type.REPLACEMENT -> inflateActionWithIcon(model, R.drawable.ic_change)
                Action.Type.IMPORTANT_ACTION -> inflateActionWithIcon(model, R.drawable.ic_important_action)
                Action.Type.EXTENSIONS,
                Action.Type.CHRONO -> inflateActionWithIcon(model, R.drawable.ic_extended)
                Action.Type.SHOOT -> inflateActionWithIcon(model, R.drawable.ic_shoot)
                Action.Type.GREEN_CARPET -> inflateActionWithIcon(model, R.drawable.ic_tapis_vert)
                Action.Type.STOP -> inflateActionWithIcon(model, R.drawable.ic_stop)
                Action.Type.QUESTION -> inflateActionWithIcon(model, R.drawable.ic_question)
                Action.Type.REFEREE -> inflateActionWithIcon(model, R.drawable.ic_simple_comment_copy_2)
            }
        }
    }
}
