/*
 * Holds three lists and packs them into an Android Parcel by hand. writeToParcel writes
 * supportPages, environment and then the optional forceUpdate, in that order. CREATOR rebuilds an
 * instance by reading the same sequence back, so both sides must change together.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.ConfigItem
import om.awasr.data.model.KeyValuePair

data class ConfigResponse(
        val supportPages: List<ConfigItem>,
        val environment: List<KeyValuePair>,
        val forceUpdate: List<KeyValuePair>?) : Parcelable {

    /**
     * Each item writes itself into this same parcel with no per-item marker, so the reader depends
     * on the count written before it. Example: two support pages, no environment entries and a
     * null forceUpdate give 2, page, page, 0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(supportPages.size)
        supportPages.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(environment.size)
        environment.forEach { it.writeToParcel(parcel, flags) }

        forceUpdate?.let {
            parcel.writeInt(1)
            it.apply {
                parcel.writeInt(this.size)
                forEach { it.writeToParcel(parcel, flags) }
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigResponse> = object : Parcelable.Creator<ConfigResponse> {
            // Lists are stored as a size followed by the items; a nullable list is preceded by a presence flag
            override fun createFromParcel(parcel: Parcel): ConfigResponse = ConfigResponse(
                    (List<ConfigItem>(parcel.readInt()) { ConfigItem.CREATOR.createFromParcel(parcel) }),
                    (List<KeyValuePair>(parcel.readInt()) { KeyValuePair.CREATOR.createFromParcel(parcel) }),
                    (if (parcel.readInt() != 0) List<KeyValuePair>(parcel.readInt()) { KeyValuePair.CREATOR.createFromParcel(parcel) } else null)
            )
            override fun newArray(size: Int): Array<ConfigResponse?> = arrayOfNulls(size)
        }
    }
}
