/*
 * Carries the result of a quick-payment lookup across Android parcels: two URLs, lists of payment
 * types and modes, an outstanding amount, an agreement id and an active flag. writeToParcel writes
 * the fields in declaration order and puts each list's size before its items.
 * CREATOR.createFromParcel reads them back in exactly that order, so the writer and the reader
 * must change together. Nested models write and read their own bytes through their own
 * writeToParcel and CREATOR.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.OutstandingAmount
import om.awasr.data.model.PaymentMode
import om.awasr.data.model.PaymentTypeModel

data class QuickPaymentSearchResponse(
    val returnUrl: String,
    val submitUrl: String,
    val paymentTypeList: List<PaymentTypeModel>,
    val paymentModeList: List<PaymentMode>,
    val outstandingAmount: OutstandingAmount,
    val businessAgreementId: String,
    val paymentActive: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnUrl)
        parcel.writeString(submitUrl)
        // The size goes first so the reader knows how many entries to read, and an empty list
        // writes just 0.
        parcel.writeInt(paymentTypeList.size)
        paymentTypeList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(paymentModeList.size)
        paymentModeList.forEach {
            it.writeToParcel(parcel, flags)
        }
        // The amount's bytes sit between the mode list and the agreement id, and the reader parses
        // them at that same point.
        outstandingAmount.writeToParcel(parcel, flags)
        parcel.writeString(businessAgreementId)
        // The boolean is stored as an int, with 1 for true and 0 for false.
        parcel.writeInt(if (paymentActive) 1 else 0)
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickPaymentSearchResponse> = object :
            Parcelable.Creator<QuickPaymentSearchResponse> {
            override fun createFromParcel(parcel: Parcel): QuickPaymentSearchResponse {
                return QuickPaymentSearchResponse(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    mutableListOf<PaymentTypeModel>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            add(PaymentTypeModel.CREATOR.createFromParcel(parcel))
                        }
                    },
                    mutableListOf<PaymentMode>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            add(PaymentMode.CREATOR.createFromParcel(parcel))
                        }
                    },
                    OutstandingAmount.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<QuickPaymentSearchResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
