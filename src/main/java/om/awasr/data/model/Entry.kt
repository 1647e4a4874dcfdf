/*
 * Line holding an entry number, an optional product, a quantity and a total price, made
 * Parcelable. Because the product may be null, writeToParcel puts a 0/1 flag before it, and the
 * Parcel constructor checks that flag before reading a Product.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

class Entry(
    private val entryNumber: Int,
    private val product: Product?,
    private val quantity: Int,
    private val totalPrice: PriceModel
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Entry> {

        override fun newArray(size: Int): Array<Entry?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): Entry {
            return Entry(parcel)
        }

    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0)
            null
        else
            Product.createFromParcel(parcel),
        parcel.readInt(),
        PriceModel.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(entryNumber)
        if (product == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            product.writeToParcel(parcel, flags)
        }
        parcel.writeInt(quantity)
        totalPrice.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

}
