/*
 * Wraps an optional PriceDataModel for parceling: an int flag marks presence, and the nested model
 * then uses its own parcel methods.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class TotalBalanceModel(val priceData: PriceDataModel?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag followed by the nested model's own parcel data
        if (priceData == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            priceData.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TotalBalanceModel> {
        override fun createFromParcel(parcel: Parcel): TotalBalanceModel {
            // A flag of 0 yields null with nothing more read; otherwise PriceDataModel's creator
            // continues from the same parcel position.
            return TotalBalanceModel(
                if (parcel.readInt() == 0) null else PriceDataModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TotalBalanceModel?> {
            return arrayOfNulls(size)
        }
    }
}
