/*
 * Button that loads its typeface from layout attributes and scales its text size. After each
 * layout that changed, it moves its left and right compound drawables toward the text. onLayout
 * measures the text with the view's paint, then shifts each drawable sideways by an offset built
 * from the content width, text width and drawable width. textBounds and drawableBounds are scratch
 * rects reused on every pass.
 */
package om.awasr.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.Button
import app.ui.extensions.setScaledTextSize

class AWButton
    (context: Context?, attrs: AttributeSet?) :
    Button(context, attrs), TypefaceProvider {

    private val textBounds = Rect()
    private val drawableBounds = Rect()

    // Indices into the compoundDrawables array, which is ordered left, top, right, bottom.
    val LEFT = 0
    val TOP = 1
    val RIGHT = 2
    val BOTTOM = 3

    init {
        includeFontPadding = false
        typeface = loadTypeface(context, attrs)
        setScaledTextSize(textSize)
    }

    // Pulls the left/right compound drawables towards the centred text
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Bounds are shifted only when layout changed. Each pass places the drawable at the offset
        // from its own top, so a later layout does not move it further.
        if (!changed) {
            return
        }

        val text = text
        if (!TextUtils.isEmpty(text)) {
            paint.getTextBounds(text.toString(), 0, text.length, textBounds)
        } else {
            textBounds.setEmpty()
        }

        val contentWidth = width - (paddingLeft + paddingRight)
        val drawables = compoundDrawables
        val leftDrawable = drawables[LEFT]
        leftDrawable?.apply {
            copyBounds(drawableBounds)
            // Example: content width 300, text width 100, drawable width 40, padding offset 0 and
            // compound padding 8 give (300 - 140) / 2.1 - 8 = 68.19, truncated to 68.
            val offset =
                ((contentWidth - (textBounds.width() + drawableBounds.width()) + rightPaddingOffset) / 2.1 - compoundDrawablePadding).toInt()
            drawableBounds.offsetTo(offset, drawableBounds.top)
            drawables[LEFT].bounds = drawableBounds
        }

        val rightDrawable = drawables[RIGHT]
        rightDrawable?.apply {
            copyBounds(drawableBounds)
            val offset =
                ((textBounds.width() + drawableBounds.width() - contentWidth + leftPaddingOffset) / 2.1 + compoundDrawablePadding).toInt()
            drawableBounds.offsetTo(offset, drawableBounds.top)
            drawables[RIGHT].bounds = drawableBounds
        }
    }
}
