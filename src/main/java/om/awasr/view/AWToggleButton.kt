package om.awasr.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * An on/off switch with the app's typeface, such as the biometric login toggle.
 */
class AWToggleButton(context: Context, attrs: AttributeSet?) :
    SwitchCompat(context, attrs), TypefaceProvider {

    init {
        typeface = loadTypeface(context, attrs)
    }
}
