/*
 * Base text field: drops font padding and applies the text-field background, 16 dp horizontal
 * padding with none vertically, a fixed text colour, an attribute-driven typeface and a scaled
 * text size. Its string accessors are open so subclasses such as AWPhoneEditText can replace them.
 */
package om.awasr.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import app.ui.extensions.setScaledTextSize
import java.util.Locale
import om.awasr.R

open class AWEditText(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs), TypefaceProvider {

    init {
        includeFontPadding = false
        setBackgroundResource(R.drawable.bg_text_field)
        // 16 dp converted to pixels, e.g. 32 px at density 2.0.
        val paddingPixel = (16 * resources.displayMetrics.density).toInt()
        setPadding(paddingPixel, 0, paddingPixel, 0)
        setTextColor(ContextCompat.getColor(context, R.color.rich_black))

        typeface = loadTypeface(context, attrs)
        setScaledTextSize(textSize)

    }

    /**
     * Returns the drawable loaded from the resource, not the view's current background; !! throws
     * if it cannot be loaded.
     */
    override fun getBackground(): Drawable {
        return ContextCompat.getDrawable(context, R.drawable.bg_text_field)!!
    }

    open fun getTextAsString(): String {
        return this.text.toString()
    }

    open fun getTextTrimmed(): String {
        return this.text.toString().trim()
    }

    fun getLowerCaseText(): String {
        // Locale.ENGLISH keeps case mapping independent of the device locale.
        return this.text.toString().trim().lowercase(Locale.ENGLISH)
    }

}
