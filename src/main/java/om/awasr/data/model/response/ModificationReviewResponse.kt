/*
 * Describes a plan-modification review (its type, the chosen plan, add-ons, grand total and
 * preformatted title and description text) and round-trips it through an Android Parcel. The enum
 * is stored by its constant name and rebuilt with valueOf, while the plan, add-ons and total use
 * their own parceling. Fields follow a layout of a 0/1 presence int before each nullable value and
 * a size before the list items. equals and hashCode are written by hand over all six fields.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import app.response.BaseResponse
import om.awasr.data.model.FibernetPlanItem
import om.awasr.data.model.ModificationAddOnItem
import om.awasr.data.model.ModificationType
import om.awasr.data.model.PriceModel

data class ModificationReviewResponse(
    private val modificationType: ModificationType?,
    private val plan: FibernetPlanItem?,
    private val addOnList: ArrayList<ModificationAddOnItem>?,
    private val grandTotal: PriceModel?,
    val formattedTitle: String?,
    val formattedDescription: String?
) : BaseResponse(), Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            // Reads back the name written by writeToParcel; the !! relies on a nonzero flag always
            // being followed by that string.
            ModificationType.valueOf(parcel.readString()!!)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            FibernetPlanItem.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            mutableListOf<ModificationAddOnItem>().apply {
                repeat(parcel.readInt()) {
                    add(ModificationAddOnItem.CREATOR.createFromParcel(parcel))
                }
            } as ArrayList<ModificationAddOnItem>
        },
        if (parcel.readInt() != 0) {
            // The flag test is inverted relative to the earlier fields, but the meaning is the
            // same: nonzero means a PriceModel follows.
            PriceModel.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // let is called without ?., so each block runs even when the field is null and writes the
        // 0 flag there; only the value write is skipped.
        modificationType.let {
            parcel.writeInt(if (modificationType == null) 0 else 1)
            if (it != null) parcel.writeString(it.name)
        }
        plan.let {
            parcel.writeInt(if (plan == null) 0 else 1)
            it?.writeToParcel(parcel, flags)
        }
        addOnList.let {
            parcel.writeInt(if (addOnList == null) 0 else 1)
            it?.run {
                parcel.writeInt(size)
                forEach { p ->
                    p.writeToParcel(parcel, flags)
                }
            }


        }
        grandTotal.let {
            parcel.writeInt(if (grandTotal == null) 0 else 1)
            it?.writeToParcel(parcel, flags)

        }
        // The two text fields need no flag since writeString records null itself.
        parcel.writeString(formattedTitle)
        parcel.writeString(formattedDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModificationReviewResponse> {
        override fun createFromParcel(parcel: Parcel): ModificationReviewResponse {
            return ModificationReviewResponse(parcel)
        }

        override fun newArray(size: Int): Array<ModificationReviewResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ModificationReviewResponse

        if (modificationType != other.modificationType) return false
        if (plan != other.plan) return false
        if (addOnList != other.addOnList) return false
        if (grandTotal != other.grandTotal) return false
        if (formattedTitle != other.formattedTitle) return false
        if (formattedDescription != other.formattedDescription) return false

        return true
    }

    override fun hashCode(): Int {
        var result = modificationType?.hashCode() ?: 0
        result = 31 * result + (plan?.hashCode() ?: 0)
        result = 31 * result + (addOnList?.hashCode() ?: 0)
        result = 31 * result + (grandTotal?.hashCode() ?: 0)
        result = 31 * result + (formattedTitle?.hashCode() ?: 0)
        result = 31 * result + (formattedDescription?.hashCode() ?: 0)
        return result
    }

}
