/*
 * Holds a list of possibly-null TitleItem entries and parcels them as a count followed by data for
 * each entry.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import app.response.BaseResponse
import om.awasr.data.model.TitleItem

data class TitleResponse(
    val titles: List<TitleItem?>
) : BaseResponse(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(titles.size)
            titles.forEach {
                // Each slot gets its own presence flag, so null entries keep their position, and
                // for example [a, null] writes 2, 1, a's bytes, then 0.
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TitleResponse> =
            object : Parcelable.Creator<TitleResponse> {
                override fun newArray(size: Int): Array<TitleResponse?> = arrayOfNulls(size)
                override fun createFromParcel(from: Parcel): TitleResponse {
                    return TitleResponse(
                        MutableList<TitleItem?>(from.readInt()) {
                            if (from.readInt() == 0) null else TitleItem.CREATOR.createFromParcel(from)
                        })
                }
            }
    }
}
