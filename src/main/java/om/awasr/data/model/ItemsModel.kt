/*
 * Holds a title and badge pair, parcelled as two strings in that order; InfoBoxItem writes lists
 * of these inline.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class ItemsModel(
    val title: String,
    val badge: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(badge)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemsModel> = object : Parcelable.Creator<ItemsModel> {
            override fun createFromParcel(parcel: Parcel): ItemsModel {
                // Arguments are read left to right, title then badge; a null string in the parcel
                // makes !! throw.
                return ItemsModel(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ItemsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
