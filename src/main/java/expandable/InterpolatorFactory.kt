package expandable

import android.animation.TimeInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator

/**
 * Interpolators by number, for animations configured with an int.
 */
object InterpolatorFactory {
    const val FAST_OUT_SLOW_IN = 7

    /**
     * Any number other than FAST_OUT_SLOW_IN (8 among them) gives the linear interpolator.
     */
    fun create(type: Int): TimeInterpolator = when (type) {
        FAST_OUT_SLOW_IN -> PathInterpolator(0.4f, 0f, 0.2f, 1f)
        else -> LinearInterpolator()
    }
}
