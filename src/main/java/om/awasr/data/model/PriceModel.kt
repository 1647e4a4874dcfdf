/*
 * Carries a price's amount, currency, period, tax and formatted texts, and writes it to a Parcel
 * as a flagged float, eight strings, then another flagged float. The creator rebuilds it by
 * reading that same sequence in constructor-argument order.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class PriceModel(
    val amount: Float?,
    private val amountFormatted: String?,
    val currency: String?,
    private val period: String?,
    private val currencyIso: String?,
    val priceFormatted: String?,
    private val priceFormattedForTax: String?,
    val taxPercentage: String?,
    val priceInfo: String?,
    private val value: Float?
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag marks an absent amount and is followed by nothing, while a present amount
        // writes 1 and then the float, so 12.5 gives 1 and 12.5.
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(amount)
        }
        dest.writeString(this.amountFormatted)
        dest.writeString(this.currency)
        dest.writeString(this.period)
        dest.writeString(this.currencyIso)
        dest.writeString(this.priceFormatted)
        dest.writeString(this.priceFormattedForTax)
        dest.writeString(this.taxPercentage)
        dest.writeString(this.priceInfo)
        // The trailing value uses the same flag scheme, so it must stay the last field written to
        // match the last argument read.
        if (this.value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(this.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceModel> = object : Parcelable.Creator<PriceModel> {
            override fun createFromParcel(source: Parcel): PriceModel {
                return PriceModel(
                    if (source.readInt() == 0) null else source.readFloat(), source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString(), if (source.readInt() == 0) null else source.readFloat()
                )
            }

            override fun newArray(size: Int): Array<PriceModel?> {
                return arrayOfNulls(size)
            }
        }

    }
}
