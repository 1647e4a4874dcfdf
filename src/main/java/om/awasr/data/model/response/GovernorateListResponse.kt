/*
 * Wraps an optional list of IsoItem entries for parceling, using a 0/1 presence flag followed,
 * when the list is present, by its size and each item. The constructor reverses those steps in the
 * same order. The companion object itself implements the creator, so Kotlin exposes it as the
 * static CREATOR field that Android reads.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.IsoItem

data class GovernorateListResponse(
    val governorateList: ArrayList<IsoItem>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            // An empty list is written as 1 then 0, so size is 0 here and an empty, non-null list
            // is returned.
            val size = parcel.readInt()
            ArrayList<IsoItem>(size).apply {
                for (index in 0 until size) {
                    add(IsoItem.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a null list; 1 is followed by the size and the items
        if (governorateList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(governorateList.size)
            for (item in governorateList) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GovernorateListResponse> {
        override fun createFromParcel(parcel: Parcel): GovernorateListResponse {
            return GovernorateListResponse(parcel)
        }

        override fun newArray(size: Int): Array<GovernorateListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
