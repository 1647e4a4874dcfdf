/*
 * StatusItem holds four optional strings (a value, an id, a label and a background colour hex) and
 * moves them through a Parcel. writeToParcel writes them in declaration order and createFromParcel
 * reads them back the same way. A null written for any field comes back as null.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class StatusItem(
    val value: String?,
    val id: String?,
    val label: String?,
    val backgroundColorHex: String?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StatusItem> {
        override fun createFromParcel(parcel: Parcel): StatusItem {
            return StatusItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<StatusItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(id)
        dest.writeString(label)
        dest.writeString(backgroundColorHex)
    }
}
