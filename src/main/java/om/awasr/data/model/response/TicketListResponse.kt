/*
 * Parcels an optional list of TicketItem as a 0/1 presence flag, followed by the count and each
 * ticket's own bytes when the list is present. createFromParcel reads the flag, then the count,
 * then that many tickets through TicketItem.CREATOR.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.TicketItem

data class TicketListResponse(
    val tickets: List<TicketItem>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Two tickets write 1, 2 and then both tickets, a null list writes only 0, and an
            // empty list writes 1, 0.
            if (tickets == null) writeInt(0) else {
                writeInt(1)
                writeInt(tickets.size)
                tickets.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketListResponse> =
            object : Parcelable.Creator<TicketListResponse> {
                override fun newArray(size: Int): Array<TicketListResponse?> = arrayOfNulls(size)
                override fun createFromParcel(from: Parcel): TicketListResponse {
                    return TicketListResponse(
                        (if (from.readInt() == 0) null else mutableListOf<TicketItem>().apply {
                            repeat(from.readInt()) {
                                add(TicketItem.CREATOR.createFromParcel(from))
                            }
                        })
                    )
                }
            }
    }
}
