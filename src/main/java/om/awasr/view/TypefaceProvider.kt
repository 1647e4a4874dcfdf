package om.awasr.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.os.ConfigurationCompat

/**
 * Gives the AW views their typeface: the Teshrin faces of ArabicFont while the app runs in Arabic,
 * the platform face otherwise. The weight comes from android:textStyle (bold or regular).
 */
interface TypefaceProvider {

    fun loadTypeface(context: Context?, attrs: AttributeSet?): Typeface? {
        if (context == null) return null
        val style = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textStyle)).run {
            val value = getInt(0, Typeface.NORMAL)
            recycle()
            value
        }
        val bold = style and Typeface.BOLD != 0
        if (ConfigurationCompat.getLocales(context.resources.configuration)[0]?.language != "ar") {
            return Typeface.create(Typeface.DEFAULT, if (bold) Typeface.BOLD else Typeface.NORMAL)
        }
        val font = if (bold) ArabicFont.BOLD else ArabicFont.REGULAR
        // Faces are read from the assets once and shared by every view.
        return synchronized(loaded) {
            loaded.getOrPut(font) {
                Typeface.createFromAsset(context.applicationContext.assets, font.getFontLocation())
            }
        }
    }

    companion object {
        private val loaded = HashMap<ArabicFont, Typeface>()
    }
}
