package image

import android.content.Context
import com.squareup.picasso.Picasso

/**
 * Builds one Picasso for the whole app from the application context, on first use.
 */
object PicassoProvider {

    private var picasso: Picasso? = null

    /**
     * Null only when no context is given and none was built before.
     */
    @Synchronized
    fun get(context: Context?): Picasso? {
        if (picasso == null && context != null) {
            picasso = Picasso.Builder(context.applicationContext).build()
        }
        return picasso
    }
}
