/*
 * Carries the list of payment modes through a Parcel as a size followed by each PaymentMode in
 * order. The creator reads the same layout: the size, then that many entries through
 * PaymentMode.CREATOR. The list is never null, so no presence flag comes before it.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.PaymentMode

class PaymentProviderListResponse(val paymentProviders: List<PaymentMode>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.paymentProviders.size)
        for (v in this.paymentProviders) {
            v.writeToParcel(dest, flags)
        }
    }

    class PaymentProviderListResponseCreator : Parcelable.Creator<PaymentProviderListResponse> {
        override fun createFromParcel(`in`: Parcel): PaymentProviderListResponse {
            val _paymentProviders = ArrayList<PaymentMode>()
            run {
                var _i = 0
                val _n = `in`.readInt()
                while (_i < _n) {
                    val _v = PaymentMode.CREATOR.createFromParcel(`in`)
                    _paymentProviders.add(_v)
                    _i++
                }
            }
            // The rebuilt list is always an ArrayList, whatever List type the writer held, so only
            // the order and contents of the elements are kept.
            return PaymentProviderListResponse(_paymentProviders)
        }

        override fun newArray(size: Int): Array<PaymentProviderListResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProviderListResponse> = PaymentProviderListResponseCreator()
    }
}
