/*
 * Carries one info box's content across Android parcels. writeToParcel flattens the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in that same order. Each nullable
 * field is preceded by an int flag, 0 for null and 1 for present. Nested models write and read
 * themselves through their own writeToParcel and CREATOR, so both sides must change together.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class InfoBoxItem(
    val type: InfoBoxType?,
    val title: String?,
    val description: String?,
    val items: List<ItemsModel>?,
    val fibernetPlan: FibernetPlanItem?,
    val addOn: AddOnItem?,
    val priceModel: PriceModel?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by its name, not its int value, so renaming a constant breaks
            // reading any parcel written before the rename.
            parcel.writeString(type.name)
        }
        parcel.writeString(title)
        parcel.writeString(description)
        if(items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader can pre-size its list and know when
            // to stop. For two items this writes 1, 2, then each item's title and badge.
            parcel.writeInt(items.size)
            for(item in items) {
                item.writeToParcel(parcel, flags)
            }
        }
        if(fibernetPlan == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fibernetPlan.writeToParcel(parcel, flags)
        }
        if(addOn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            addOn.writeToParcel(parcel, flags)
        }
        if(priceModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            priceModel.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoBoxItem> = object : Parcelable.Creator<InfoBoxItem> {
            override fun createFromParcel(parcel: Parcel): InfoBoxItem {
                // Reads must mirror writeToParcel exactly; a flag of 0 means no name string
                // follows.
                val type = if(parcel.readInt() == 0) {
                    null
                } else {
                    // valueOf throws IllegalArgumentException for a name that is not in
                    // InfoBoxType, and the !! throws if the string is null.
                    InfoBoxType.valueOf(parcel.readString()!!)
                }
                val title = parcel.readString()
                val description = parcel.readString()
                var items: List<ItemsModel>? = null
                // Any nonzero flag counts as present, so only 0 yields null. An empty list
                // round-trips as an empty list, not as null.
                if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<ItemsModel>(size)
                    for (i in 0..<size) {
                        list.add(ItemsModel.CREATOR.createFromParcel(parcel))
                    }
                    items = list
                }
                var fibernetPlan: FibernetPlanItem? = null
                if(parcel.readInt() != 0) {
                    fibernetPlan = FibernetPlanItem.CREATOR.createFromParcel(parcel)
                }
                var addOn: AddOnItem? = null
                if(parcel.readInt() != 0) {
                    addOn = AddOnItem.CREATOR.createFromParcel(parcel)
                }
                var priceModel: PriceModel? = null
                if(parcel.readInt() != 0) {
                    priceModel = PriceModel.CREATOR.createFromParcel(parcel)
                }
                return InfoBoxItem(
                    type = type,
                    title = title,
                    description = description,
                    items = items,
                    fibernetPlan = fibernetPlan,
                    addOn = addOn,
                    priceModel = priceModel
                )
            }

            override fun newArray(size: Int): Array<InfoBoxItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
