/*
 * Carries a single nullable message string through a Parcel, and the companion object is itself
 * the CREATOR.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable

class ForgotPasswordResponse(
    val message: String?
) : Parcelable {
    /**
     * writeString and readString keep a null message null, so this single field needs no separate
     * presence flag, unlike the list wrappers.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ForgotPasswordResponse> {
        override fun createFromParcel(parcel: Parcel): ForgotPasswordResponse {
            return ForgotPasswordResponse(parcel)
        }

        override fun newArray(size: Int): Array<ForgotPasswordResponse?> {
            return arrayOfNulls(size)
        }
    }
}
