/*
 * A radio button with font padding off and a 0.9 line-spacing multiplier. Only the XML constructor
 * also loads a typeface and calls setScaledTextSize, so code-built buttons skip both.
 */
package om.awasr.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import app.ui.extensions.setScaledTextSize

class AWRadioButton: RadioButton, TypefaceProvider {
    constructor(context: Context?): super(context) {
        includeFontPadding = false
        setLineSpacing(1f, 0.9f)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        includeFontPadding = false
        setLineSpacing(1f, 0.9f)
        typeface = loadTypeface(context, attrs)
        setScaledTextSize(textSize)
    }
}
