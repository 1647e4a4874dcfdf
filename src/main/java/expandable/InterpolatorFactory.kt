package expandable

import android.animation.TimeInterpolator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.PathInterpolator

/**
 * Interpolators by number, for animations configured with an int.
 */
object InterpolatorFactory {
    const val ACCELERATE_DECELERATE = 0
    const val ACCELERATE = 1
    const val ANTICIPATE = 2
    const val ANTICIPATE_OVERSHOOT = 3
    const val BOUNCE = 4
    const val DECELERATE = 5
    const val FAST_OUT_LINEAR_IN = 6
    const val FAST_OUT_SLOW_IN = 7
    const val LINEAR = 8
    const val LINEAR_OUT_SLOW_IN = 9
    const val OVERSHOOT = 10

    /**
     * An unknown number gives the linear interpolator.
     */
    fun create(type: Int): TimeInterpolator = when (type) {
        ACCELERATE_DECELERATE -> AccelerateDecelerateInterpolator()
        ACCELERATE -> AccelerateInterpolator()
        ANTICIPATE -> AnticipateInterpolator()
        ANTICIPATE_OVERSHOOT -> AnticipateOvershootInterpolator()
        BOUNCE -> BounceInterpolator()
        DECELERATE -> DecelerateInterpolator()
        FAST_OUT_LINEAR_IN -> PathInterpolator(0.4f, 0f, 1f, 1f)
        FAST_OUT_SLOW_IN -> PathInterpolator(0.4f, 0f, 0.2f, 1f)
        LINEAR_OUT_SLOW_IN -> PathInterpolator(0f, 0f, 0.2f, 1f)
        OVERSHOOT -> OvershootInterpolator()
        else -> LinearInterpolator()
    }
}
