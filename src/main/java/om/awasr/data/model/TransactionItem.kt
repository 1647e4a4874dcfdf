/*
 * Carries one transaction's code, dates, amounts, status and display flags across Parcel
 * boundaries. Strings go through writeString, which accepts null, while each nullable number, the
 * enum and the Boolean get an int presence flag before their value. createFromParcel must read
 * fields in exactly the order writeToParcel writes them, or every later field shifts.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class TransactionItem(
    val code: String?,
    val date: Long?,
    val dateFormatted: String?,
    val amount: Float?,
    val amountFormatted: String?,
    val currencyIsocode: String?,
    val transactionStatus: String?,
    val transactionStatusDetail: TransactionStatusDetail?,
    val bageTitle: String?,
    val statusTitle: String?,
    val strikethrough : Boolean?
) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // Example: date = 1000 writes 1 then 1000; null writes only 0, and the reader then skips
        // readLong.
        if (date == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(date!!)
        }
        parcel.writeString(dateFormatted)
        if (amount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeFloat(amount!!)
        }
        parcel.writeString(amountFormatted)
        parcel.writeString(currencyIsocode)
        parcel.writeString(transactionStatus)
        if (transactionStatusDetail == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The enum travels by constant name; on read, valueOf throws IllegalArgumentException
            // for a name that matches no constant.
            parcel.writeString(transactionStatusDetail!!.name)
        }
        parcel.writeString(bageTitle)
        parcel.writeString(statusTitle)
        if (strikethrough == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The Boolean is stored as 1 or 0 after its presence flag, so it takes two ints when
            // set.
            parcel.writeInt(if (strikethrough!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransactionItem> {
        override fun createFromParcel(parcel: Parcel): TransactionItem {
            return TransactionItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else TransactionStatusDetail.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.run { readInt() != 0 },
            )
        }

        override fun newArray(size: Int): Array<TransactionItem?> {
            return arrayOfNulls(size)
        }
    }
}
