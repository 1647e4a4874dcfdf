/*
 * Holds an identity document's type, number, formatted expiry and an optional attachment list, all
 * mutable and defaulting to null, and parcels them in a fixed order. The three strings go first
 * through writeString, then the attachments as a presence flag, size and items. The parcel
 * constructor reads in that same sequence, so adding or reordering a field means changing both
 * methods together.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.AttachmentItem

data class IdentificationDocument(
    var idCardType: String? = null,
    var idCardNumber: String? = null,
    var idCardExpiryFormatted: String? = null,
    var attachments: List<AttachmentItem>? = null
) : Parcelable {
    constructor(parcel: Parcel) :this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            ArrayList<AttachmentItem>(size).apply {
                for (index in 0 until size) {
                    add(AttachmentItem.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idCardType)
        parcel.writeString(idCardNumber)
        parcel.writeString(idCardExpiryFormatted)
        // 0 marks a null list; 1 is followed by the size and the items
        val list = attachments
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdentificationDocument> {
            override fun createFromParcel(parcel: Parcel): IdentificationDocument {
                return IdentificationDocument(parcel)
            }

            override fun newArray(size: Int): Array<IdentificationDocument?> {
                return arrayOfNulls(size)
            }
        }
    }
}
