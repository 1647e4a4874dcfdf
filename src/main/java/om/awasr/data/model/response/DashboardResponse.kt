/*
 * Holds an optional list of info box items and moves it through a Parcel. Reading mirrors writing:
 * a 0 or 1 flag, then, when it is 1, the count followed by each item decoded by InfoBoxItem's
 * creator, so the order of these ints must match on both sides. This is not a data class, so two
 * instances compare by identity.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.InfoBoxItem

class DashboardResponse(
    val infoBoxList: List<InfoBoxItem>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            ArrayList<InfoBoxItem>(size).apply {
                for (index in 0 until size) {
                    add(InfoBoxItem.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a null list; 1 is followed by the size and the items
        if (infoBoxList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(infoBoxList.size)
            for (item in infoBoxList) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DashboardResponse> {
            override fun createFromParcel(parcel: Parcel): DashboardResponse {
                return DashboardResponse(parcel)
            }

            override fun newArray(size: Int): Array<DashboardResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
