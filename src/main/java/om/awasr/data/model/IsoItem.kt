/*
 * Holds an ISO code and its name, and parcels them as two strings with the code first.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class IsoItem(
    val isoCode: String,
    val name: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isoCode)
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IsoItem> = object : Parcelable.Creator<IsoItem> {
            override fun createFromParcel(parcel: Parcel): IsoItem {
                // The !! throws NullPointerException if either string was written as null, so both
                // fields must be non-null in the parcel.
                return IsoItem(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<IsoItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
