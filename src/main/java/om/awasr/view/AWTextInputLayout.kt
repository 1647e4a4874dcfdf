/*
 * A Material TextInputLayout whose typeface comes from loadTypeface with its XML attributes and
 * whose error text uses TextInputLayout_Error.
 */
package om.awasr.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import om.awasr.R

class AWTextInputLayout(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs), TypefaceProvider {
    init {
        typeface = loadTypeface(context, attrs)
        setErrorTextAppearance(R.style.TextInputLayout_Error)
    }
}
