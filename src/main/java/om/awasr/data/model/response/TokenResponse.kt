/*
 * Holds a token reply and lets it pass between components as a Parcelable. Only the access and
 * refresh tokens are readable from outside. writeToParcel and TokenCreator must handle the fields
 * in the same order, or reading shifts every value.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class TokenResponse(
    private val access_token: String,
    private val refresh_token: String?,
    private val token_type: String,
    private val expires_in: Int,
    private val scope: String
) : Parcelable {

    val accessToken: String get() = access_token
    val refreshToken: String? get() = refresh_token

    /**
     * Writes the five fields in declaration order. createFromParcel reads them back in exactly
     * this order, so adding or reordering a field means changing both sides together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(access_token)
        dest.writeString(refresh_token)
        dest.writeString(token_type)
        dest.writeInt(expires_in)
        dest.writeString(scope)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TokenResponse> = TokenCreator()
    }

    class TokenCreator : Parcelable.Creator<TokenResponse> {
        override fun createFromParcel(source: Parcel): TokenResponse {
            // Every string except the refresh token is asserted non-null, so a parcel that carries
            // null in any of those slots throws while it is being read.
            return TokenResponse(
                source.readString()!!,
                source.readString(),
                source.readString()!!,
                source.readInt(),
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TokenResponse?> {
            return arrayOfNulls(size)
        }
    }
}
