/*
 * TicketItem carries a ticket's subject, message, raw and formatted times, display label, id and
 * TicketStatus through a Parcel. Its nine values are written in declaration order, with the status
 * written inline by TicketStatus.writeToParcel. createFromParcel reads them back in that same
 * order.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class TicketItem(
    val subject: String,
    val message: String,
    val created: String,
    val createdFormatted: String,
    val displayStatus: String?,
    val status: TicketStatus,
    val modified: String?,
    val modifiedFormatted: String?,
    val ticketId: String?,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TicketItem> {
        override fun createFromParcel(parcel: Parcel): TicketItem {
            // The first four strings are required, and a null in any of them throws
            // NullPointerException. The status is read by calling TicketStatus.CREATOR directly,
            // matching the inline write.
            return TicketItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                TicketStatus.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TicketItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(subject)
        dest.writeString(message)
        dest.writeString(created)
        dest.writeString(createdFormatted)
        dest.writeString(displayStatus)
        status.writeToParcel(dest, flags)
        dest.writeString(modified)
        dest.writeString(modifiedFormatted)
        dest.writeString(ticketId)
    }
}
