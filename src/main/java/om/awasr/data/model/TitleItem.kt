/*
 * Holds a code and name that cross Parcel boundaries as two strings, written and read in the same
 * order.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class TitleItem(val code: String, val name: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TitleItem> {
        override fun createFromParcel(parcel: Parcel): TitleItem {
            // Reads mirror the write order; a null string here would throw NullPointerException.
            return TitleItem(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TitleItem?> {
            return arrayOfNulls(size)
        }
    }
}
