/*
 * Fills a LinearLayout with one inflated row per list item, either feature rows with text and an
 * icon or key-value rows. Both functions first clear the layout, so calling them again replaces
 * the old rows instead of adding to them. A null list leaves the layout empty.
 */
package app.ui.extensions

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.RemoteConfig
import om.awasr.R
import om.awasr.data.model.FeatureItem
import om.awasr.data.model.KeyValuePair

/**
 * Inflates a list of feature items [FeatureItem] to a linear layout
 * @param items the list of feature items to inflate into the layout
 * @param layout layout resource for the FeatureItemView
 */
fun LinearLayout.inflateFeatureItems(items:List<FeatureItem>?,layout:Int){
    this.removeAllViews()
    items?.let {
        for(item in items){
            // The row is inflated without a parent, so its root layout attributes are not applied
            // by the inflater.
            val featureItemView = LayoutInflater.from(this.context).inflate(layout,null)
            featureItemView.findViewById<TextView>(R.id.featureItemTxtView).apply {
                text = item.text
            }
            featureItemView.findViewById<ImageView>(R.id.featureItemImView).apply {
                // Any icon that starts with "http" (which includes "https") is used as is.
                // Otherwise it is treated as a path: "icons/a.png" becomes
                // RemoteConfig.imageDomain followed by "icons/a.png".
                val url = if(item.icon.startsWith("http")){
                    item.icon
                }else{
                    RemoteConfig.imageDomain + item.icon
                }

                // The icon is loaded without a placeholder.
                loadImageUrl(url)
            }

            this.addView(featureItemView)
        }
    }
}
/**
 * When no layout is given, the row_key_value_pair layout is used.
 */
fun LinearLayout.inflateKeyValuePairs(pairs:List<KeyValuePair>?,layout:Int = R.layout.row_key_value_pair){
    this.removeAllViews()
    pairs?.let {
        for(pair in pairs){
            val pairItemView = LayoutInflater.from(this.context).inflate(layout,null)
            pairItemView.findViewById<TextView>(R.id.keyValueKeyTxtView).apply {
                text = pair.key
            }

            pairItemView.findViewById<TextView>(R.id.keyValuesValueTxtView).apply {
                text = pair.value
            }

            this.addView(pairItemView)
        }
    }
}
