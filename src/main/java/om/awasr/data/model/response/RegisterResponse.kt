/*
 * Wraps one nullable name string for Parcel transport, and the writer and the creator each handle
 * only that string, so a null name comes back as null.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable

class RegisterResponse(
    private val name: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterResponse> =
            object : Parcelable.Creator<RegisterResponse> {
                override fun newArray(size: Int): Array<RegisterResponse?> = arrayOfNulls(size)
                override fun createFromParcel(from: Parcel): RegisterResponse {
                    // The creator reads one string, which matches the single writeString call.
                    return RegisterResponse(from.readString())
                }
            }
    }
}
