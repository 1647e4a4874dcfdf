/*
 * Pairs a plan with its add-ons and writes them to an Android Parcel: the plan's own fields first,
 * then the add-on count, then each add-on. It is a plain class rather than a data class, so it
 * gets no generated equals or copy.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable

import om.awasr.data.model.AddOnItem
import om.awasr.data.model.FibernetPlanItem

class AddPlanResponse(
    val plan: FibernetPlanItem,
    val addons: ArrayList<AddOnItem>
) : Parcelable {
    /**
     * Neither field has a presence flag, so both must be non-null when written. An empty add-on
     * list is stored as a count of 0.
     */
    constructor(parcel: Parcel) : this(
        FibernetPlanItem.CREATOR.createFromParcel(parcel),
        arrayListOf<AddOnItem>().apply {
            for (i in 0 until parcel.readInt()) add(AddOnItem.CREATOR.createFromParcel(parcel))
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        plan.writeToParcel(parcel, flags)
        parcel.writeInt(addons.size)
        addons.forEach { addon ->
            addon.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class AddPlanResponseCreator : Parcelable.Creator<AddPlanResponse> {
        override fun createFromParcel(parcel: Parcel): AddPlanResponse {
            return AddPlanResponse(parcel)
        }

        override fun newArray(size: Int): Array<AddPlanResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddPlanResponse> = AddPlanResponseCreator()
    }
}
