/*
 * CheckBox that drops font padding, sets line spacing to 0.9 times normal plus one pixel, loads
 * its typeface from layout attributes and rescales its text size.
 */
package om.awasr.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import app.ui.extensions.setScaledTextSize

class AWCheckbox(
    context: Context?,
    attributeSet: AttributeSet?,
) : CheckBox(context, attributeSet), TypefaceProvider {

    init {
        includeFontPadding = false
        setLineSpacing(1f, 0.9f)
        typeface = loadTypeface(context, attributeSet)
        setScaledTextSize(textSize)
    }
}
