/*
 * Carries one invoice across Android parcels, holding raw dates and amounts alongside preformatted
 * strings. writeToParcel and CREATOR.createFromParcel walk the fields in the same order. Nullable
 * Long and Float fields get an int flag, 0 for null or 1 followed by the value. Strings are
 * written directly, since Parcel strings can be null.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class InvoiceItem(
    val number: String?,
    val billDate: Long?,
    val billDateFormatted: String?,
    val dueDate: Long?,
    val dueDateFormatted: String?,
    val amount: Float?,
    val outstandingAmount: Float?,
    val remainAmount: Float?,
    val remainAmountFormatted: String?,
    val amountFormatted: String?,
    val currencyIso: String?,
    val title: String?,
    val url: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        // A present billDate writes 1 and then the long, while a null one writes only 0. As a
        // result, no long value has to be reserved to mean missing.
        if(billDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(billDate)
        }
        parcel.writeString(billDateFormatted)
        if(dueDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(dueDate)
        }
        parcel.writeString(dueDateFormatted)
        if(amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Amounts travel as Float, so precision beyond about seven significant digits is lost;
            // the formatted strings carry the display text.
            parcel.writeFloat(amount)
        }
        if(outstandingAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(outstandingAmount)
        }
        if(remainAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(remainAmount)
        }
        parcel.writeString(remainAmountFormatted)
        parcel.writeString(amountFormatted)
        parcel.writeString(currencyIso)
        parcel.writeString(title)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceItem> = object : Parcelable.Creator<InvoiceItem> {
            override fun createFromParcel(parcel: Parcel): InvoiceItem {
                // Named arguments are evaluated in the order written, which here matches the write
                // order. Reordering these lines would misalign every later read.
                return InvoiceItem(
                    number = parcel.readString(),
                    billDate = if(parcel.readInt() == 0) { null } else { parcel.readLong() },
                    billDateFormatted = parcel.readString(),
                    dueDate = if(parcel.readInt() == 0) { null } else { parcel.readLong() },
                    dueDateFormatted = parcel.readString(),
                    amount = if(parcel.readInt() == 0) { null } else { parcel.readFloat() },
                    outstandingAmount = if(parcel.readInt() == 0) { null } else { parcel.readFloat() },
                    remainAmount = if(parcel.readInt() == 0) { null } else { parcel.readFloat() },
                    remainAmountFormatted = parcel.readString(),
                    amountFormatted = parcel.readString(),
                    currencyIso = parcel.readString(),
                    title = parcel.readString(),
                    url = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<InvoiceItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
