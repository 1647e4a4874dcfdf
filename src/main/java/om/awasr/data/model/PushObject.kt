/*
 * PushObject carries a notification's title, message, send time, optional deep link and status
 * through a Parcel. writeToParcel and createFromParcel use the same field order. The Uri is
 * written as a nested Parcelable and read back with this class's class loader.
 */
package om.awasr.data.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Contains information about a push notification
 */
data class PushObject(
    val title: String?,
    val message: String?,
    val sendDate: Long,
    val deeplink: Uri?,
    var status: Int
) : Parcelable {

    /**
     * status is a var, so a parcel holds whatever value it had when written.
     */
    companion object CREATOR : Parcelable.Creator<PushObject> {

        override fun createFromParcel(parcel: Parcel): PushObject {
            return PushObject(
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readParcelable(PushObject::class.java.classLoader),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PushObject?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        dest.writeLong(sendDate)
        dest.writeParcelable(deeplink, flags)
        dest.writeInt(status)
    }
}
