/*
 * Bundles a plan's type, texts and price with an optional plan item, add-on and item details,
 * writing each nested object inline through its own writeToParcel. Each nullable nested object
 * gets a leading int, 0 if absent or 1 if present, and the creator must read everything in exactly
 * the write order.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class Plan(
    private val type: FibernetPlanType,
    private val title: String?,
    private val description: String?,
    private val fibernetPlan: FibernetPlanItem?,
    private val priceModel: PriceModel,
    private val addOn: AddOnItem?,
    private val items: ItemsModel?
):Parcelable {



    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by constant name, and valueOf on read throws if that name is not a
        // current constant.
        dest.writeString(this.type.name)
        dest.writeString(this.title)
        dest.writeString(this.description)
        if (this.fibernetPlan == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.fibernetPlan.writeToParcel(dest, flags)
        }
        // The price is non-null, so it is written without a presence flag and read
        // unconditionally.
        this.priceModel.writeToParcel(dest, flags)
        if (this.addOn == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.addOn.writeToParcel(dest, flags)
        }
        if (this.items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.items.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Plan> = object : Parcelable.Creator<Plan> {
            override fun createFromParcel(source: Parcel): Plan {
                // For example, with addOn null and items set, the reader sees 0 and skips
                // AddOnItem, then sees 1 and passes the stream to ItemsModel's creator.
                return Plan(
                    FibernetPlanType.valueOf(source.readString()!!),
                    source.readString(), source.readString(),
                    if (source.readInt() == 0) null else FibernetPlanItem.CREATOR.createFromParcel(source), PriceModel.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else AddOnItem.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else ItemsModel.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<Plan?> {
                return arrayOfNulls(size)
            }
        }

    }
}
