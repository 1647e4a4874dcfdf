/*
 * TicketStatus wraps a TicketStatusType and parcels it as the constant's name. createFromParcel
 * turns that name back with valueOf, so after a constant is renamed, reading a parcel that holds
 * the old name throws IllegalArgumentException.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class TicketStatus(
    val id: TicketStatusType
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TicketStatus> {
        override fun createFromParcel(parcel: Parcel): TicketStatus {
            return TicketStatus(
                TicketStatusType.valueOf(
                    parcel.readString()!!
                )
            )
        }

        override fun newArray(size: Int): Array<TicketStatus?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id.name)
    }
}
