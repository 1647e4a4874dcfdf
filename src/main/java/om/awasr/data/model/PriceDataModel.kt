/*
 * Holds one price entry with its currency, value, type, formatted texts and quantity bounds, and
 * writes it to a Parcel field by field. Each nullable number is written as a presence int,
 * followed by the number itself only when it is present.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class PriceDataModel(
    val currencyIso: String?,
    private val value: Float?,
    private val priceType: String?,
    private val formattedValue: String?,
    private val minQuantity: Int?,
    private val maxQuantity: Int?,
    val valueFormatted: String?
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceDataModel> = object : Parcelable.Creator<PriceDataModel> {
            override fun createFromParcel(source: Parcel): PriceDataModel {
                // Kotlin evaluates arguments left to right, so these reads consume the parcel in
                // write order, and each flag decides whether the next slot is read as a value.
                return PriceDataModel(
                    source.readString(), if (source.readInt() == 0) null else source.readFloat(),
                    source.readString(), source.readString(), if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(), source.readString()
                )
            }

            override fun newArray(size: Int): Array<PriceDataModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currencyIso)
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(value)
        }
        dest.writeString(priceType)
        dest.writeString(formattedValue)
        // For example, minQuantity null and maxQuantity 5 produce 0, then 1 and 5, so the reader
        // rebuilds null and 5.
        if (minQuantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minQuantity)
        }
        if (maxQuantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxQuantity)
        }
        dest.writeString(valueFormatted)
    }
}
