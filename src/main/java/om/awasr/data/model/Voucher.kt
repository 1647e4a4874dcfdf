/*
 * Holds one voucher's codes, texts and numeric limits, and flattens it into an Android Parcel so
 * it can pass between components. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order. Each nullable Int is preceded by a 0/1 presence flag. VoucherCreator,
 * exposed as CREATOR, rebuilds instances through that constructor.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class Voucher(
    val code: String,
    val voucherCode: String,
    val name: String,
    val description: String,
    val valueFormatted: String?,
    val crmVoucherCode: String?,
    val monthsFree: Int,
    val priority: Int?,
    val redemptionQuantityLimit: Int?,
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes. Any of the four non-null strings throws a
     * NullPointerException if a null was stored. Example: a priority of 5 is read as flag 1 then
     * 5, while a null priority is a single 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(voucherCode)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(valueFormatted)
        parcel.writeString(crmVoucherCode)
        parcel.writeInt(monthsFree)
        if (priority == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priority)
        }
        if (redemptionQuantityLimit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(redemptionQuantityLimit)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class VoucherCreator : Parcelable.Creator<Voucher> {
        override fun createFromParcel(parcel: Parcel): Voucher {
            return Voucher(parcel)
        }

        override fun newArray(size: Int): Array<Voucher?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Voucher> = VoucherCreator()
    }
}
