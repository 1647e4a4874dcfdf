/*
 * Product is flattened into an Android Parcel by writeToParcel and rebuilt by
 * CREATOR.createFromParcel, which must read fields in exactly the order they were written. The
 * nested price is written and read inline through PriceModel's own parcel code rather than as a
 * separate Parcelable.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains information about a product
 */
data class Product(
    val availableForPickup: Boolean,
    val code: String,
    val name: String,
    val purchasable: Boolean,
    val price: PriceModel,
    val url: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Product> {

        override fun createFromParcel(parcel: Parcel): Product {
            // Booleans come back from their int form, so any nonzero value reads as true. The two
            // !! reads throw NullPointerException if the parcel holds null for code or name.
            return Product(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                PriceModel.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }
        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (availableForPickup) 1 else 0)
        dest.writeString(code)
        dest.writeString(name)
        dest.writeInt(if (purchasable) 1 else 0)
        price.writeToParcel(dest, flags)
        dest.writeString(url)
    }
}
