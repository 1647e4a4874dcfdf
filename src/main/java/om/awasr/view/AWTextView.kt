/*
 * A TextView whose typeface comes from loadTypeface with its XML attributes; its current textSize
 * is then passed to setScaledTextSize.
 */
package om.awasr.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.ui.extensions.setScaledTextSize

class AWTextView(context: Context?, attrs: AttributeSet?) : TextView(context, attrs), TypefaceProvider {

    init {
        typeface = loadTypeface(context, attrs)
        setScaledTextSize(textSize)
    }
}
