package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class AccountDetailItem(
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
        val CREATOR: Parcelable.Creator<AccountDetailItem> = object : Parcelable.Creator<AccountDetailItem> {
            override fun createFromParcel(parcel: Parcel): AccountDetailItem {
                return AccountDetailItem(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<AccountDetailItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
