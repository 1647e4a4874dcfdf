package app.ui.extensions

import android.widget.ImageView
import image.PicassoProvider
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
        PicassoProvider.get(this.context)!!
            .load(url)
            .fit()
            .apply {
                if(withPlaceholder) {
                    this.placeholder(R.drawable.placeholder)
                }else{
                    this.noPlaceholder()
                }
            }
            .into(this)
    }
}
