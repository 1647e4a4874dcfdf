/*
 * Wraps an optional list of payment card tokens and moves it through an Android Parcel as a 0/1
 * presence flag, a count, then each card.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable

import om.awasr.data.model.CardItem

data class CardListResponse(
    val paymentTokens: List<CardItem>?
) : Parcelable {
    /**
     * The field is typed as a read-only List, but when present it is rebuilt as an ArrayList
     * through CardItem.CREATOR. The flag keeps null apart from an empty list.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else arrayListOf<CardItem>().apply {
            for (i in 0 until parcel.readInt()) add(CardItem.CREATOR.createFromParcel(parcel))
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (paymentTokens == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paymentTokens.size)
            paymentTokens.forEach { card -> card.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    class CardListResponseCreator : Parcelable.Creator<CardListResponse> {
        override fun createFromParcel(parcel: Parcel): CardListResponse {
            return CardListResponse(parcel)
        }

        override fun newArray(size: Int): Array<CardListResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardListResponse> = CardListResponseCreator()
    }
}
