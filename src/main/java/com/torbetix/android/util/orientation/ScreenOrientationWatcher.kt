/*
 * Turns the sensor's rotation angle into portrait and landscape switches and tells the listener
 * about each switch once. Only the opposite orientation is looked for, so angles in the gaps
 * between the ranges (say 45) keep the current state.
 */
package com.torbetix.android.util.orientation

import android.content.Context
import android.hardware.SensorManager
import android.view.OrientationEventListener

class ScreenOrientationWatcher(
    context: Context,
    private val listener: ScreenOrientationListener
) : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {

    /**
     * Starts true, so the first report can only be landscape.
     */
    private var isPortrait: Boolean = true

    private fun isLandscape(angle: Int): Boolean {
        return (angle >= 0 && (angle > 70 && angle < 110)) ||
                (angle > 250 && angle < 290)
    }

    private fun isPortrait(angle: Int): Boolean {
        return (angle >= 0 && (angle <= 30 || angle >= 330)) ||
                (angle >= 150 && angle <= 210)
    }

    /**
     * An unknown angle of -1, as when the device lies flat, matches no range and changes nothing.
     */
    override fun onOrientationChanged(angle: Int) {
        if (isPortrait) {
            if (isLandscape(angle)) {
                listener.screenEnteredLandscape()
                isPortrait = false
            }
        } else {
            if (isPortrait(angle)) {
                listener.screenEnteredPortrait()
                isPortrait = true
            }
        }
    }
}
