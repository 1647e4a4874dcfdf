package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A saved payment card (a payment token on the server).
 */
data class CardItem(
    val paymentTokenCode: String?,
    val cardNumber: String?,
    val cardType: CardType,
    var isDefault: Boolean,
    val autoPay: Boolean?,
    /** The day of the month the auto-pay card pays the bills; the server sends it on that card only. */
    val dayOfMonth: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentTokenCode)
        parcel.writeString(cardNumber)
        parcel.writeString(cardType.name)
        parcel.writeByte(if (isDefault) 1 else 0)
        parcel.writeValue(autoPay)
        parcel.writeValue(dayOfMonth)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardItem> = object : Parcelable.Creator<CardItem> {
            override fun createFromParcel(parcel: Parcel): CardItem {
                return CardItem(
                    parcel.readString(), parcel.readString(), CardType.valueOf(parcel.readString()!!),
                    parcel.readByte() != 0.toByte(), parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                    parcel.readValue(Int::class.java.classLoader) as Int?
                )
            }

            override fun newArray(size: Int): Array<CardItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
