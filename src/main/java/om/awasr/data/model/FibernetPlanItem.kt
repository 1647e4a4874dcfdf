/*
 * Holds one fibre plan's product, pricing, subscription, feature and add-on details, and lets it
 * pass between Android components as a Parcelable. writeToParcel writes every field in declaration
 * order, and the Parcel constructor reads them back in that same order, so the two must be changed
 * together. Nullable objects and lists are prefixed with a 0/1 presence int. The CREATOR companion
 * rebuilds instances through the Parcel constructor.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class FibernetPlanItem(
    val bundleTemplateId: String?,
    private val productId: String?,
    val productName: String?,
    private val productName2: String?,
    var status: StatusItem?,
    private val productProperties: List<String>?,
    val features: List<FeatureItem>?,
    private val bundleTemplateName: String?,
    val price: PriceModel?,
    var listPrice: PriceModel?,
    val subscriptionId: String?,
    val subscriptionIdFormatted: String?,
    val displayName: String?,
    private val usernameFormatted: String?,
    val productTheme: FibernetPlanType?,
    private val code: String?,
    val productCode: String?,
    var isSelected: Boolean = false,
    private var productType: String?,
    val availableAddons: ArrayList<AddOnItem>?,
    var speed: Speed?,
    val promotion: Promotion?,
): Parcelable {
    /**
     * Reads fields strictly in the order writeToParcel wrote them. A presence int of 0 yields null
     * and reads nothing further for that field; any other value means the object's own data
     * follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()==0) null else StatusItem.CREATOR.createFromParcel(parcel),
        parcel.createStringArrayList(),
        if (parcel.readInt()==0) null else {
            // Lists are written as a size followed by the items, without per-item markers
            val size = parcel.readInt()
            // Example: the ints 1 and 2 followed by two FeatureItem payloads give a two-element
            // list, while 1 and 0 give an empty list rather than null.
            ArrayList<FeatureItem>(size).apply { repeat(size) { add(FeatureItem.CREATOR.createFromParcel(parcel)) } }
        },
        parcel.readString(),
        if (parcel.readInt()==0) null else PriceModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt()==0) null else PriceModel.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()==0) null else FibernetPlanType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt()==0) null else {
            // This uses the same flag, size and items layout as features, applied to the add-ons.
            val size = parcel.readInt()
            ArrayList<AddOnItem>(size).apply { repeat(size) { add(AddOnItem.CREATOR.createFromParcel(parcel)) } }
        },
        if (parcel.readInt()==0) null else Speed.CREATOR.createFromParcel(parcel),
        if (parcel.readInt()==0) null else Promotion.CREATOR.createFromParcel(parcel),
    )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the wire format. A new field needs a matching read at the same
     * position in the Parcel constructor, or every later field is read misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bundleTemplateId)
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(productName2)
        // status is a var, so Kotlin cannot smart-cast it after the null check, and the !! asserts
        // it instead; listPrice and speed work the same way.
        if (status==null) parcel.writeInt(0) else { parcel.writeInt(1); status!!.writeToParcel(parcel, flags) }
        // writeStringList records its own null marker, so no presence int comes before this list.
        parcel.writeStringList(productProperties)
        if (features==null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(features.size); for (item in features) item.writeToParcel(parcel, flags) }
        parcel.writeString(bundleTemplateName)
        if (price==null) parcel.writeInt(0) else { parcel.writeInt(1); price.writeToParcel(parcel,flags) }
        if (listPrice==null) parcel.writeInt(0) else { parcel.writeInt(1); listPrice!!.writeToParcel(parcel,flags) }
        parcel.writeString(subscriptionId)
        parcel.writeString(subscriptionIdFormatted)
        parcel.writeString(displayName)
        parcel.writeString(usernameFormatted)
        // The enum is stored by its name and restored with valueOf, so the string must match a
        // FibernetPlanType constant. Renaming a constant makes parcels written under the old name
        // fail to read.
        if (productTheme==null) parcel.writeInt(0) else { parcel.writeInt(1);parcel.writeString(productTheme.name) }
        parcel.writeString(code)
        parcel.writeString(productCode)
        // Any nonzero int is read back as true.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeString(productType)
        if (availableAddons==null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(availableAddons.size); for (item in availableAddons) item.writeToParcel(parcel, flags) }
        if (speed==null) parcel.writeInt(0) else { parcel.writeInt(1); speed!!.writeToParcel(parcel,flags) }
        if (promotion==null) parcel.writeInt(0) else { parcel.writeInt(1); promotion.writeToParcel(parcel,flags) }
    }

    /**
     * Android looks up CREATOR to unparcel this class. newArray supplies an array of nulls for
     * typed array reads.
     */
    companion object CREATOR : Parcelable.Creator<FibernetPlanItem> {
        override fun createFromParcel(parcel: Parcel): FibernetPlanItem {
            return FibernetPlanItem(parcel)
        }

        override fun newArray(size: Int): Array<FibernetPlanItem?> {
            return arrayOfNulls(size)
        }
    }
}
