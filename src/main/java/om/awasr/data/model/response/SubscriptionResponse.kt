/*
 * Packs a subscription's account details, plan, vouchers and speed strings into a Parcel. Each
 * nullable list or object gets a 0/1 presence marker, lists add a size, and elements are written
 * by their own writeToParcel. createFromParcel follows the same order, so a new field must be
 * written and read at the same point.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.AccountDetailItem
import om.awasr.data.model.FibernetPlanItem
import om.awasr.data.model.Voucher

data class SubscriptionResponse(
    val accountDetails: List<AccountDetailItem>?,
    val plan: FibernetPlanItem?,
    val voucherList: ArrayList<Voucher>?,
    val downloadSpeed: String?,
    val uploadSpeed: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A null list writes only 0, and an empty list writes 1 then 0, so null and empty stay
            // distinct after reading.
            if (accountDetails == null) writeInt(0) else {
                writeInt(1)
                writeInt(accountDetails.size)
                accountDetails.forEach { it.writeToParcel(parcel, flags) }
            }
            // The presence flag lets the reader skip FibernetPlanItem parsing when the plan was
            // null.
            if (plan == null) writeInt(0) else {
                writeInt(1)
                plan.writeToParcel(parcel, flags)
            }
            if (voucherList == null) writeInt(0) else {
                writeInt(1)
                writeInt(voucherList.size)
                voucherList.forEach { it.writeToParcel(parcel, flags) }
            }
            // writeString accepts null, so the speed strings need no presence flag.
            writeString(downloadSpeed)
            writeString(uploadSpeed)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionResponse> =
            object : Parcelable.Creator<SubscriptionResponse> {
                override fun newArray(size: Int): Array<SubscriptionResponse?> = arrayOfNulls(size)
                override fun createFromParcel(from: Parcel): SubscriptionResponse {
                    return SubscriptionResponse(
                        if (from.readInt() == 0) null else mutableListOf<AccountDetailItem>().apply {
                            repeat(from.readInt()) {
                                add(AccountDetailItem.CREATOR.createFromParcel(from))
                            }
                        },
                        (if (from.readInt() == 0) null else FibernetPlanItem.CREATOR.createFromParcel(from)),
                        if (from.readInt() == 0) null else ArrayList<Voucher>().apply {
                            repeat(from.readInt()) {
                                add(Voucher.CREATOR.createFromParcel(from))
                            }
                        },
                        from.readString(),
                        from.readString()
                    )
                }
            }
    }
}
