/*
 * Holds the plan list along with optional promotion terms, an active promotion and a bundle id,
 * and writes them to a Parcel. The layout is fixed: the plan count and the plans come first. Each
 * optional field then follows as a 0/1 flag, with its data after the flag when it is 1.
 * PlanListResponseCreator reads the same sequence, so reordering or adding a field on only one
 * side throws off every read after it.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.FibernetPlanItem

data class PlanListResponse(
    val plans: ArrayList<FibernetPlanItem>,
    var promotionTerms: ArrayList<PromotionTerm>?,
    val activePromotion: ActivePromotion?,
    val bundleId: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.plans.size)
        for (v in this.plans) {
            v.writeToParcel(dest, flags)
        }
        // promotionTerms is a var, which is why the lines below use !!: the compiler cannot
        // smart-cast a mutable property. A null list writes only 0, while an empty list writes 1
        // and then 0.
        if (this.promotionTerms == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.promotionTerms!!.size)
            for (v in this.promotionTerms!!) {
                v.writeToParcel(dest, flags)
            }
        }
        if (this.activePromotion == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.activePromotion.writeToParcel(dest, flags)
        }
        // Example: a bundleId of 7 writes 1 then 7, while null writes only 0, so a real id of 0
        // stays distinct from a missing one.
        if (this.bundleId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.bundleId)
        }
    }

    class PlanListResponseCreator : Parcelable.Creator<PlanListResponse> {
        override fun createFromParcel(`in`: Parcel): PlanListResponse {
            val _plans = ArrayList<FibernetPlanItem>()
            run {
                var _i = 0
                val _n = `in`.readInt()
                while (_i < _n) {
                    val _v = FibernetPlanItem.CREATOR.createFromParcel(`in`)
                    _plans.add(_v)
                    _i++
                }
            }
            var _promotionTerms: ArrayList<PromotionTerm>? = null
            // A nonzero flag means a list follows even when its count is 0, which keeps an empty
            // list apart from null.
            if (`in`.readInt() != 0) {
                _promotionTerms = ArrayList<PromotionTerm>()
                var _i = 0
                val _n = `in`.readInt()
                while (_i < _n) {
                    val _v = PromotionTerm.CREATOR.createFromParcel(`in`)
                    _promotionTerms.add(_v)
                    _i++
                }
            }
            var _activePromotion: ActivePromotion? = null
            if (`in`.readInt() != 0) {
                _activePromotion = ActivePromotion.CREATOR.createFromParcel(`in`)
            }
            var _bundleId: Int? = null
            if (`in`.readInt() != 0) {
                _bundleId = `in`.readInt()
            }
            return PlanListResponse(
                plans = _plans,
                promotionTerms = _promotionTerms,
                activePromotion = _activePromotion,
                bundleId = _bundleId
            )
        }

        override fun newArray(size: Int): Array<PlanListResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanListResponse> = PlanListResponseCreator()
    }
}
