package app.ui.extensions

import android.widget.ImageView
import app.image.PicassoProvider
import om.awasr.R

/**
 * Loads an image url directly into this ImageView
 * @param url - the image url to be loaded
 * @param withPlaceholder when true, a placeholder is displayed until the image is loaded.
 */
fun ImageView.loadImageUrl(url:String?,withPlaceholder : Boolean = false){
    // A null url leaves the view as it is, keeping any image it already shows.
    if(url != null) {
        // This throws if the provider returns null.
        PicassoProvider.getPicasso(this.context)!!
            .load(url)
            .d()
            .apply {
                if(withPlaceholder) {
                    this.j(R.drawable.placeholder)
                }else{
                    this.i()
                }
            }
            .into(this)
    }
}
