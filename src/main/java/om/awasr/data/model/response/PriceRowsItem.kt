/*
 * Pairs a row title with an optional price model. It parcels them as the title string, then a 0/1
 * presence flag, then the PriceModel's own data when the flag is 1. The creator reads in the same
 * order and passes the price bytes to PriceModel.CREATOR.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.PriceModel

data class PriceRowsItem(val title: String, val priceModel: PriceModel?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        if (this.priceModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.priceModel.writeToParcel(dest, flags)
        }
    }

    class PriceRowsItemCreator : Parcelable.Creator<PriceRowsItem> {
        override fun createFromParcel(`in`: Parcel): PriceRowsItem {
            val _title = `in`.readString()
            var _priceModel: PriceModel? = null
            if (`in`.readInt() != 0) {
                _priceModel = PriceModel.CREATOR.createFromParcel(`in`)
            }
            // The title is declared non-null, so a null string read at this position throws
            // NullPointerException.
            return PriceRowsItem(title = _title!!, priceModel = _priceModel)
        }

        override fun newArray(size: Int): Array<PriceRowsItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceRowsItem> = PriceRowsItemCreator()
    }
}
