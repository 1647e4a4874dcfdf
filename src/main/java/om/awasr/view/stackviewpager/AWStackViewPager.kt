package om.awasr.view.stackviewpager

import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * The ViewPager of the plan cards, whose pages a CardStackTransformer lays out as a stack. Its
 * settle scroll can be given a fixed duration.
 */
class AWStackViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private val scroller = DurationScroller(context)

    init {
        // ViewPager keeps its Scroller private; the field is replaced once so the duration below
        // applies to every settle.
        try {
            ViewPager::class.java.getDeclaredField("mScroller").apply {
                isAccessible = true
                set(this@AWStackViewPager, scroller)
            }
        } catch (e: ReflectiveOperationException) {
            // The pager keeps its own scroller and default durations.
        }
    }

    /**
     * Every page settle takes this many milliseconds; 0 or less restores ViewPager's durations.
     */
    fun setScrollDurationFactor(durationMillis: Int) {
        scroller.fixedDuration = durationMillis
    }

    private class DurationScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
        var fixedDuration = 0

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, if (fixedDuration > 0) fixedDuration else duration)
        }
    }
}
