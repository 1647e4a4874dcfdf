/*
 * Pairs a code with a name and parcels both as non-null strings, code first, name second.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class IdCartTypeItem(
    val code: String,
    val name: String,
): Parcelable {
    /**
     * Reads code and then name. A null in either slot throws at the !! assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<IdCartTypeItem> {
        override fun createFromParcel(parcel: Parcel): IdCartTypeItem {
            return IdCartTypeItem(parcel)
        }

        override fun newArray(size: Int): Array<IdCartTypeItem?> {
            return arrayOfNulls(size)
        }
    }
}
