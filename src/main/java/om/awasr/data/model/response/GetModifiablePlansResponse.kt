/*
 * Holds two optional lists of fibernet plan items, one downgradable and one upgradable, and
 * parcels them back to back. Each list is encoded on its own as a presence flag, then, when it is
 * non-null, its size and items. The constructor reads the downgradable block completely before the
 * upgradable one, matching the order in writeToParcel, so swapping the order on either side would
 * hand one list's data to the other.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.FibernetPlanItem

data class GetModifiablePlansResponse(
    val downgradablePlansList: ArrayList<FibernetPlanItem>?,
    val upgradablePlansList: ArrayList<FibernetPlanItem>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            ArrayList<FibernetPlanItem>(size).apply {
                for (index in 0 until size) {
                    add(FibernetPlanItem.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            ArrayList<FibernetPlanItem>(size).apply {
                for (index in 0 until size) {
                    add(FibernetPlanItem.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // each list: 0 marks null; 1 is followed by the size and the items
        if (downgradablePlansList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(downgradablePlansList.size)
            for (item in downgradablePlansList) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (upgradablePlansList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(upgradablePlansList.size)
            for (item in upgradablePlansList) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetModifiablePlansResponse> {
            override fun createFromParcel(parcel: Parcel): GetModifiablePlansResponse {
                return GetModifiablePlansResponse(parcel)
            }

            override fun newArray(size: Int): Array<GetModifiablePlansResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
