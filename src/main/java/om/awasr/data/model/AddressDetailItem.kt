package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class AddressDetailItem(
    val key: String?,
    val value: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressDetailItem> = object : Parcelable.Creator<AddressDetailItem> {
            override fun createFromParcel(parcel: Parcel): AddressDetailItem {
                return AddressDetailItem(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<AddressDetailItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
