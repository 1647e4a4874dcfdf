package om.awasr.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.ui.extensions.setScaledTextSize

class AWTextView(context: Context?, set: AttributeSet?) : TextView(context, set), TypefaceProvider {

    init {
        typeface = loadTypeface(context, set)
        // Passes the px size inflated from attributes to setScaledTextSize.
        setScaledTextSize(textSize)
    }
}
