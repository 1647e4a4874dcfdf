/*
 * Parcels a non-null list of id card type items as a plain count followed by the items, with no
 * presence flag because the list type does not allow null.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.IdCartTypeItem

data class IdCartTypeListResponse(
    val identityTypeDataList: List<IdCartTypeItem>
) : Parcelable {
    /**
     * The count comes first and sizes the ArrayList, so a count of 3 means exactly three
     * IdCartTypeItem reads follow, each consuming that item's own data before the next.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<IdCartTypeItem>(size).apply {
                for (index in 0 until size) {
                    add(IdCartTypeItem.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identityTypeDataList.size)
        for (item in identityTypeDataList) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IdCartTypeListResponse> {
        override fun createFromParcel(parcel: Parcel): IdCartTypeListResponse {
            return IdCartTypeListResponse(parcel)
        }

        override fun newArray(size: Int): Array<IdCartTypeListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
