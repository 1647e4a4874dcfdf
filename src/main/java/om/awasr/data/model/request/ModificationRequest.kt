/*
 * Carries an optional modification type, plan and add-on list, and serialises them to a Parcel for
 * passing between Android components. Each field is written behind a 0/1 presence flag. The Parcel
 * constructor reads them back in the same order and hands nested items to their own CREATOR.
 */
package om.awasr.data.model.request

import android.os.Parcel
import android.os.Parcelable

import om.awasr.data.model.ModificationAddOnItem
import om.awasr.data.model.ModificationPlanItem
import om.awasr.data.model.ModificationType

data class ModificationRequest(
    val modificationType: ModificationType?,
    val plan: ModificationPlanItem?,
    val addOnList: ArrayList<ModificationAddOnItem>?
) : Parcelable {
    /**
     * The enum comes back through valueOf on its stored name, which throws if the name is unknown.
     * The list count is read once, when the range is built, before any add-on. A stored 1 then 2
     * yields two add-ons, while 1 then 0 yields an empty list rather than null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ModificationType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else ModificationPlanItem.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else arrayListOf<ModificationAddOnItem>().apply {
            for (i in 0 until parcel.readInt()) add(ModificationAddOnItem.CREATOR.createFromParcel(parcel))
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (modificationType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(modificationType.name)
        }

        if (plan == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            plan.writeToParcel(parcel, flags)
        }

        if (addOnList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(addOnList.size)
            addOnList.forEach { addOn -> addOn.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    class ModificationRequestCreator : Parcelable.Creator<ModificationRequest> {
        override fun createFromParcel(parcel: Parcel): ModificationRequest {
            return ModificationRequest(parcel)
        }

        override fun newArray(size: Int): Array<ModificationRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModificationRequest> = ModificationRequestCreator()
    }
}
