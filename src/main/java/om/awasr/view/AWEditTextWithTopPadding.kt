/*
 * Text field like AWEditText but with 16 dp padding on all four sides and no text-size scaling. It
 * drops font padding, sets the text-field background and colour, loads its typeface from
 * attributes, and exposes raw and trimmed text accessors.
 */
package om.awasr.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import om.awasr.R

open class AWEditTextWithTopPadding(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs), TypefaceProvider {

    init {
        includeFontPadding = false
        setBackgroundResource(R.drawable.bg_text_field)
        val paddingPixel = (16 * resources.displayMetrics.density).toInt()
        setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel)
        setTextColor(ContextCompat.getColor(context, R.color.rich_black))

        typeface = loadTypeface(context, attrs)
    }

    /**
     * Like AWEditText, reports the resource drawable instead of the current background.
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

}
