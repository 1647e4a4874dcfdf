/*
 * ReferralSourceItem writes its code and then its name to a Parcel, and CREATOR reads them back in
 * that order.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class ReferralSourceItem(
    val code: String,
    val name: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ReferralSourceItem> {
        override fun createFromParcel(parcel: Parcel): ReferralSourceItem {
            // The !! reads mean a parcel holding null for either string throws
            // NullPointerException instead of building an item.
            return ReferralSourceItem(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ReferralSourceItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
    }
}
