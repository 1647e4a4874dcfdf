/*
 * A RadioGroup styled as a segmented control. The first and last children get end-cap selector
 * backgrounds and the children between them get the middle one, with the ends swapped when
 * LanguageHelper reports right-to-left. setOptions rebuilds the children from label/checked pairs
 * as equal-width AWRadioButtons whose ids are their list indices. Backgrounds are reapplied after
 * inflation, after setOptions and after removeViewAt.
 */
package om.awasr.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.core.Dimens
import app.core.LanguageHelper
import om.awasr.R

class AWSegmentedRadioGroup(context: Context, attrs: AttributeSet) : RadioGroup(context, attrs) {
    private var leftBackground = 0
    private var rightBackground = 0
    private var middleBackground = 0

    init {
        leftBackground = R.drawable.radio_flat_selector_left
        rightBackground = R.drawable.radio_flat_selector_right
        middleBackground = R.drawable.radio_flat_selector_middle
    }

    private fun updateChildBackgrounds() {
        val count = super.getChildCount()

        val rtl = LanguageHelper.isRtl(context)
        // With one or no child nothing is set. Example with 3 children in left-to-right: 0 gets
        // left, 1 middle, 2 right; in right-to-left, 0 gets right and 2 gets left.
        if (count > 1) {
            getChildAt(0).setBackgroundResource(if (rtl) rightBackground else leftBackground)
            (1 until count - 1).forEach {
                getChildAt(it).setBackgroundResource(middleBackground)
            }
            getChildAt(count - 1).setBackgroundResource(if (rtl) leftBackground else rightBackground)
        }
    }

    fun setOptions(options: List<Pair<String, Boolean?>>) {
        removeAllViews()
        // weightSum equals the option count and each weight is 1, so 4 options each take a quarter
        // of the width.
        weightSum = options.size.toFloat()

        options.forEachIndexed { index, item ->
            val option = AWRadioButton(context)

            option.text = item.first
            // A null flag counts as unchecked.
            option.isChecked = item.second ?: false
            // The id is the list index, so the checked id is the option's position.
            option.id = index
            option.buttonDrawable = null
            option.gravity = Gravity.CENTER
            option.setTextColor(ContextCompat.getColorStateList(context, R.color.text_toggle_color_selector))
            // getDimension returns pixels; dividing by scaledDensity gives the sp value the
            // textSize setter expects.
            option.textSize = resources.getDimension(R.dimen.font_size_grid) / resources.displayMetrics.scaledDensity

            // Width 0 lets the weight decide the width; the height is 30dp converted by
            // Dimens.dpToPx.
            val param = LinearLayout.LayoutParams(0, Dimens.dpToPx(30))
            param.weight = 1f
            option.layoutParams = param

            addView(option)
        }

        updateChildBackgrounds()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        updateChildBackgrounds()
    }

    override fun removeViewAt(index: Int) {
        super.removeViewAt(index)
        updateChildBackgrounds()
    }
}
