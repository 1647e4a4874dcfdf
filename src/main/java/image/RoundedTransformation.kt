package image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Draws the image with rounded corners of the given radius, inset by margin pixels on each side.
 */
class RoundedTransformation(private val radius: Float, private val margin: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val rect = RectF(margin.toFloat(), margin.toFloat(), (source.width - margin).toFloat(), (source.height - margin).toFloat())
        Canvas(output).drawRoundRect(rect, radius, radius, paint)
        // Picasso requires the source to be recycled once a new bitmap is returned.
        if (source != output) source.recycle()
        return output
    }

    // Picasso caches transformed images under this key.
    override fun key(): String = "rounded(radius=$radius, margin=$margin)"
}
