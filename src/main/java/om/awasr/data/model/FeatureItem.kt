/*
 * Pairs an icon string with a text and makes the pair Parcelable; CREATOR rebuilds it via the
 * Parcel constructor.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class FeatureItem(
    val icon: String,
    val text: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<FeatureItem> {

        override fun newArray(size: Int): Array<FeatureItem?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): FeatureItem {
            return FeatureItem(parcel)
        }

    }

    /**
     * Reads icon then text, as writeToParcel writes them; !! throws if either string comes back
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

}
