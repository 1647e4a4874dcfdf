/*
 * TicketCategoryItem carries an optional code and name through a Parcel, writing code before name.
 * createFromParcel reads them back in that order, so the two methods must change together, and a
 * null written for either comes back as null.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class TicketCategoryItem(
    val code: String?,
    val name: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TicketCategoryItem> {
        override fun createFromParcel(parcel: Parcel): TicketCategoryItem {
            return TicketCategoryItem(
                parcel.readString(),
                parcel.readString(),
            )
        }
        override fun newArray(size: Int): Array<TicketCategoryItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
    }
}
