/*
 * Wraps an optional list of banners for passing through an Android Parcel. It uses a 0/1 presence
 * flag, followed by the count and then each banner's own fields.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable

import om.awasr.data.model.BannerItem

data class BannerListResponse(
    val banners: ArrayList<BannerItem>?
) : Parcelable {
    /**
     * The count is read once, when the range is built, before any banner. A flag of 1 with a count
     * of 0 gives an empty list, while a flag of 0 gives null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else arrayListOf<BannerItem>().apply {
            for (i in 0 until parcel.readInt()) add(BannerItem.CREATOR.createFromParcel(parcel))
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (banners == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(banners.size)
            banners.forEach { banner -> banner.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    class BannerListResponseCreator : Parcelable.Creator<BannerListResponse> {
        override fun createFromParcel(parcel: Parcel): BannerListResponse {
            return BannerListResponse(parcel)
        }

        override fun newArray(size: Int): Array<BannerListResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerListResponse> = BannerListResponseCreator()
    }
}
