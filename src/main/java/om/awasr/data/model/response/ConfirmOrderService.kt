/*
 * Pairs an optional plan with an optional add-on list and writes both into a Parcel behind
 * presence flags, plan first and then addOns. createFromParcel reads them in that order, so the
 * two methods must stay aligned.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.AddOnItem
import om.awasr.data.model.FibernetPlanItem

data class ConfirmOrderService(
        val plan: FibernetPlanItem?,
        val addOns: List<AddOnItem>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        plan?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        addOns?.let {
            parcel.writeInt(1)
            it.apply {
                parcel.writeInt(this.size)
                forEach { it.writeToParcel(parcel, flags) }
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmOrderService> = object : Parcelable.Creator<ConfirmOrderService> {
            // Any non-zero flag counts as present. Example: a null plan with two add-ons reads 0,
            // then 1, then 2, then two add-on records.
            override fun createFromParcel(parcel: Parcel): ConfirmOrderService = ConfirmOrderService(
                    (if (parcel.readInt() != 0) FibernetPlanItem.CREATOR.createFromParcel(parcel) else null),
                    (if (parcel.readInt() != 0) List<AddOnItem>(parcel.readInt()) { AddOnItem.CREATOR.createFromParcel(parcel) } else null)
            )
            override fun newArray(size: Int): Array<ConfirmOrderService?> = arrayOfNulls(size)
        }
    }
}
