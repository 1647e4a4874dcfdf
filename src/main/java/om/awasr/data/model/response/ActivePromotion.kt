/*
 * Holds a promotion's term and code, both nullable, and round-trips them through an Android Parcel
 * via CREATOR.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class ActivePromotion(
    val term: String?,
    val code: String?
) : Parcelable {
    /**
     * Reads term before code, matching writeToParcel. Parcel string reads and writes carry null
     * themselves, so no presence flag is needed here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(term)
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ActivePromotionCreator : Parcelable.Creator<ActivePromotion> {
        override fun createFromParcel(parcel: Parcel): ActivePromotion {
            return ActivePromotion(parcel)
        }

        override fun newArray(size: Int): Array<ActivePromotion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivePromotion> = ActivePromotionCreator()
    }
}
