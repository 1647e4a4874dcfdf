/*
 * Carries a country's ISO code and name between Android components as a Parcelable; CREATOR
 * rebuilds instances through the Parcel constructor.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class CountryItem(
    val isocode: String,
    val name: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CountryItem> {

        override fun newArray(size: Int): Array<CountryItem?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): CountryItem {
            return CountryItem(parcel)
        }

    }

    /**
     * Reads isocode then name, matching writeToParcel's order; a null string in the parcel makes
     * !! throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isocode)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

}
