/*
 * Holds the voucher string returned after an order is placed and parcels it as one nullable
 * string. writeString and readString both carry null, so no presence flag is needed.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable

class PlaceOrderResponse(val voucher: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.voucher)
    }

    class PlaceOrderResponseCreator : Parcelable.Creator<PlaceOrderResponse> {
        override fun createFromParcel(`in`: Parcel): PlaceOrderResponse {
            return PlaceOrderResponse(`in`.readString())
        }

        override fun newArray(size: Int): Array<PlaceOrderResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceOrderResponse> = PlaceOrderResponseCreator()
    }
}
