/*
 * Carries a payment mode's code, name, optional provider and optional description, and writes them
 * to a Parcel in that fixed order so CREATOR can rebuild the object by reading the same sequence
 * back.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

class PaymentMode(val code: String, val name: String, private val paymentProvider: String?, private val description: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.code)
        dest.writeString(this.name)
        dest.writeString(this.paymentProvider)
        dest.writeString(this.description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMode> = object : Parcelable.Creator<PaymentMode> {
            // Reads the four strings in write order; code and name are asserted non-null, so a
            // parcel holding null in either slot throws on read.
            override fun createFromParcel(source: Parcel): PaymentMode {
                return PaymentMode(
                    source.readString()!!, source.readString()!!,
                    source.readString(), source.readString()
                )
            }

            override fun newArray(size: Int): Array<PaymentMode?> {
                return arrayOfNulls(size)
            }
        }

    }
}
