package com.torbetix.android.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.torbetix.android.R

/**
 * Anim cercle qui part du centre de la vue pour l'afficher
 */
fun View.enterReveal() {
    // The radius is half the larger side, using integer division. For example, 1080x600 gives 540.
    // It is 0 if the view has not been laid out yet.
    val radius = (Math.max(width, height) / 2)

    val myView = this
    val reveal = ViewAnimationUtils.createCircularReveal(
        myView,
        myView.measuredWidth / 2,
        myView.measuredHeight / 2,
        0f,
        radius.toFloat()
    )

    // The view is made visible before the animation starts, so the reveal is drawn.
    myView.visibility = View.VISIBLE

    reveal.start()
}

/**
 * Anim cercle qui part du centre d'une vue pour la cacher
 */
fun View.exitReveal(endRevealView: View, divider: Int = 1) {
    // divider divides the start radius, so zero would throw an ArithmeticException. It is rejected
    // up front.
    require(divider > 0) { "Divider must be > 0" }
    val downHiddenCoordinates = IntArray(2)
    endRevealView.getLocationInWindow(downHiddenCoordinates)

    // The circle is centred on the middle of endRevealView and shrinks to 0. For example,
    // 1080x1920 with divider 2 starts at 960.
    val exitAnimation = ViewAnimationUtils.createCircularReveal(
        this,
        downHiddenCoordinates[0] + endRevealView.measuredWidth/2,
        downHiddenCoordinates[1] + endRevealView.measuredHeight/2,
        (Math.max(width, height) / divider).toFloat(),
        0f
    )
    exitAnimation.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // The view is hidden only once the animation ends. INVISIBLE keeps its layout space.
            visibility = View.INVISIBLE
        }
    })

    exitAnimation.start()
}

/**
 * Anim cercle qui part du centre d'une vue et la remplit totalement jusqu'aux bords du conteneur
 */
fun View.enterReveal(divider: Int, callback: () -> Any) {
    require(divider > 0) { "Divider must be > 0" }
    // divider also sets the centre. For example, 2 puts it at the middle of the view, while 1 puts
    // it at the bottom-right corner.
    val radius = (Math.max(width, height) / divider)

    val revealAnimation = ViewAnimationUtils.createCircularReveal(
        this,
        measuredWidth / divider,
        measuredHeight / divider,
        0f,
        radius.toFloat()
    )

    revealAnimation.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // callback runs only after the reveal finishes.
            callback.invoke()
        }
    })

    // Set visibility
    visibility = View.VISIBLE

    // Start animation
    revealAnimation.start()
}

/**
 * Anim cercle qui se referme vers le centre d'une vue pour la cacher
 */
fun View.exitReveal() {
    val myView = this

    val anim = ViewAnimationUtils.createCircularReveal(
        myView,
        myView.measuredWidth / 2,
        myView.measuredHeight / 2,
        (myView.width / 2).toFloat(),
        0f
    )

    anim.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            visibility = View.INVISIBLE
        }
    })

    anim.start()
}

/**
 * Anim cercle qui part du centre d'une vue et la remplit depuis une autre
 *
 * @param startRevealView la vue source qui part des bords du conteneur
 */
fun View.enterReveal(startRevealView: View, divider: Int = 1, callback: () -> Any = {}) {
    require(divider > 0) { "Divider must be > 0" }
    val downHiddenCoordinates = IntArray(2)
    startRevealView.getLocationInWindow(downHiddenCoordinates)

    // For example, 1080x1920 with the default divider 1 gives a radius of 1920.
    val radius = (Math.max(width, height) / divider)

    val revealAnimation = ViewAnimationUtils.createCircularReveal(
        this,
        downHiddenCoordinates[0] + startRevealView.measuredWidth/2,
        downHiddenCoordinates[1] + startRevealView.measuredHeight/2,
        0f,
        radius.toFloat()
    )

    revealAnimation.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            callback.invoke()
        }
    })
    // The view becomes visible before start, otherwise the reveal would not show.
    visibility = View.VISIBLE

    revealAnimation.start()
}

/**
 * Anim de descendre une vue
 */
fun View.slideDown() {
    val slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down)
    // Visibility is set first so the view is drawn while it slides.
    visibility = View.VISIBLE
    startAnimation(slideDown)
}

/**
 * Anim de rétractation d'une vue
 */
fun View.slideUp() {
    val slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up)
    slideUp.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            // GONE is set only at the end, so the layout collapses after the slide completes.
            visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    })

    startAnimation(slideUp)
}
