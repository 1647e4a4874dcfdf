/*
 * Carries an invoice summary (a total balance, unpaid and paid invoice lists, transactions and an
 * agreement id) and flattens it into an Android Parcel and back. writeToParcel and the Parcel
 * constructor must agree on one field order. Each nullable field is preceded by a 0/1 presence
 * int, and each list adds its size before its items. The items themselves are handled by the
 * element types' own writeToParcel and CREATOR. The CREATOR companion is the entry point the
 * framework uses to rebuild instances, and equals and hashCode are written by hand over the same
 * five fields.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import app.response.BaseResponse
import om.awasr.data.model.InvoiceItem
import om.awasr.data.model.TotalBalanceModel
import om.awasr.data.model.TransactionItem

data class InvoicesResponse(
    val totalBalance: TotalBalanceModel?,
    val unpaidInvoiceList: ArrayList<InvoiceItem>?,
    val paymentHistoryList: ArrayList<InvoiceItem>?,
    val transactionList: ArrayList<TransactionItem>?,
    private val businessAgreementId: String?
) : BaseResponse(), Parcelable {
    /**
     * Arguments are evaluated left to right, so each readInt here consumes exactly the int written
     * at the matching position in writeToParcel; reordering either side shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            TotalBalanceModel.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            // A list of two invoices arrives as 1, 2, item, item; an empty list arrives as 1, 0
            // and so stays distinct from null, which arrives as a lone 0.
            ArrayList<InvoiceItem>().apply {
                repeat(parcel.readInt()) {
                    add(InvoiceItem.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            ArrayList<InvoiceItem>().apply {
                repeat(parcel.readInt()) {
                    add(InvoiceItem.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            ArrayList<TransactionItem>().apply {
                repeat(parcel.readInt()) {
                    add(TransactionItem.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (totalBalance == null) 0 else 1)
        totalBalance?.let {
            totalBalance.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (unpaidInvoiceList == null) 0 else 1)
        unpaidInvoiceList?.let {
            parcel.writeInt(unpaidInvoiceList.size)
            unpaidInvoiceList.forEach { p ->
                p.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (paymentHistoryList == null) 0 else 1)
        paymentHistoryList?.let {
            parcel.writeInt(paymentHistoryList.size)
            paymentHistoryList.forEach { p ->
                p.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (transactionList == null) 0 else 1)
        transactionList?.let {
            parcel.writeInt(transactionList.size)
            transactionList.forEach { p ->
                p.writeToParcel(parcel, flags)
            }
        }
        // Written last with no flag because writeString itself encodes null, and the constructor
        // reads it back with readString.
        parcel.writeString(businessAgreementId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvoicesResponse> {
        override fun createFromParcel(parcel: Parcel): InvoicesResponse {
            return InvoicesResponse(parcel)
        }

        override fun newArray(size: Int): Array<InvoicesResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Compares the same five fields as the generated equals would. Nothing declared in
     * BaseResponse takes part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InvoicesResponse

        if (totalBalance != other.totalBalance) return false
        if (unpaidInvoiceList != other.unpaidInvoiceList) return false
        if (paymentHistoryList != other.paymentHistoryList) return false
        if (transactionList != other.transactionList) return false
        if (businessAgreementId != other.businessAgreementId) return false

        return true
    }

    /**
     * With all five fields null the result is 0; if only businessAgreementId is set, with hash h,
     * the four leading multiplications by 31 act on 0 and the result is h.
     */
    override fun hashCode(): Int {
        var result = totalBalance?.hashCode() ?: 0
        result = 31 * result + (unpaidInvoiceList?.hashCode() ?: 0)
        result = 31 * result + (paymentHistoryList?.hashCode() ?: 0)
        result = 31 * result + (transactionList?.hashCode() ?: 0)
        result = 31 * result + (businessAgreementId?.hashCode() ?: 0)
        return result
    }
}
