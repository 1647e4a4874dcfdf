/*
 * Carries the outcome of submitting a modification (its type, plan, add-ons and two display
 * strings) and converts it to and from a Parcel. writeToParcel and
 * ModificationSubmitResponseCreator.createFromParcel must handle the fields in the same order.
 * Each nullable object gets a 0/1 presence flag before it, and the add-ons get a count before the
 * items. The two strings come last. Android finds CREATOR to rebuild the object.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import app.response.BaseResponse
import om.awasr.data.model.FibernetPlanItem
import om.awasr.data.model.ModificationAddOnItem
import om.awasr.data.model.ModificationType

data class ModificationSubmitResponse(
    private val modificationType: ModificationType?,
    private val plan: FibernetPlanItem?,
    private val addOnList: ArrayList<ModificationAddOnItem>?,
    val formattedTitle: String?,
    val formattedDescription: String?,
) : BaseResponse(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: a set type, a null plan and two add-ons write 1, name, 0, 1, 2, item, item, title,
     * description. Any change here must be matched in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (modificationType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The constant is stored by name, so valueOf on the reading side throws if that name
            // no longer matches a constant.
            dest.writeString(modificationType.name)
        }

        if (plan == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            plan.writeToParcel(dest, flags)
        }

        if (addOnList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(addOnList.size)
            for (v in addOnList) {
                v.writeToParcel(dest, flags)
            }
        }

        dest.writeString(formattedTitle)
        dest.writeString(formattedDescription)
    }

    class ModificationSubmitResponseCreator : Parcelable.Creator<ModificationSubmitResponse> {
        override fun createFromParcel(source: Parcel): ModificationSubmitResponse {
            val modificationType = if (source.readInt() == 0) null else ModificationType.valueOf(source.readString()!!)
            val plan = if (source.readInt() == 0) null else FibernetPlanItem.CREATOR.createFromParcel(source)

            var addOnItems: ArrayList<ModificationAddOnItem>? = null
            if (source.readInt() != 0) {
                addOnItems = ArrayList()
                // The range end is evaluated once, so the count is read before the first item. A
                // count of 0 gives an empty list that is not null.
                for (i in 0 until source.readInt()) {
                    addOnItems.add(ModificationAddOnItem.CREATOR.createFromParcel(source))
                }
            }
            val formattedTitle = source.readString()
            val formattedDescription = source.readString()

            return ModificationSubmitResponse(
                modificationType,
                plan,
                addOnItems,
                formattedTitle,
                formattedDescription
            )
        }

        override fun newArray(size: Int): Array<ModificationSubmitResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModificationSubmitResponse> = ModificationSubmitResponseCreator()
    }
}
