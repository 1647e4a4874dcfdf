package om.awasr.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A marker that sits at a share of its parent's width, like a percent guideline: 0 at the start
 * edge, 1 at the end edge (mirrored in right-to-left layouts).
 */
class AWGuideline(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var percent = 0f

    fun setGuidelinePercent(percent: Float) {
        this.percent = percent.coerceIn(0f, 1f)
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val parentView = parent as? View ?: return
        val room = parentView.width - parentView.paddingLeft - parentView.paddingRight - width
        val offset = room * percent
        translationX = if (layoutDirection == LAYOUT_DIRECTION_RTL) -offset else offset
    }
}
