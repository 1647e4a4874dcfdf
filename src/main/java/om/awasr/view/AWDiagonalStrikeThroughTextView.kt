/*
 * TextView that draws a red, 5-pixel line across its vertical middle, on top of the rendered text,
 * tilted 5 degrees about the view's centre.
 */
package om.awasr.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView
import app.ui.extensions.setScaledTextSize

class AWDiagonalStrikeThroughTextView(context: Context?, attrs: AttributeSet?) :
    TextView(context, attrs), TypefaceProvider {

    private val strikeThroughPaint: Paint = Paint()

    init {

        strikeThroughPaint.color = Color.RED
        strikeThroughPaint.strokeWidth = 5.0f
        typeface = loadTypeface(context, attrs)
        setScaledTextSize(textSize)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val height = height.toFloat()
        val width = width.toFloat()

        // save and restore limit the rotation to the line, so later drawing on this canvas is not
        // rotated.
        canvas.save()
        canvas.rotate(5.0f, width / 2.0f, height / 2.0f)

        canvas.drawLine(
            0f, height / 2.0f, width, height / 2.0f,
            strikeThroughPaint
        )

        canvas.restore()

    }

}
