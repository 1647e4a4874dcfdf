/*
 * Promotion's three optional strings are written to a Parcel and read back in one fixed order:
 * icon, text, subText.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains information about a promotion
 */
data class Promotion(
    val icon: String?,
    val text: String?,
    val subText: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Promotion> {
        override fun createFromParcel(parcel: Parcel): Promotion {
            // Reads must match the write order, because reordering only one side would shift
            // values between fields without any error.
            return Promotion(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Promotion?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(text)
        dest.writeString(subText)
    }
}
