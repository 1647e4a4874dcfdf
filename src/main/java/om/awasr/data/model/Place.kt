/*
 * Describes a place by an optional title and description, a required id and an optional
 * coordinate, and writes them to a Parcel as three strings followed by the nested coordinate
 * Parcelable.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable
import org.m0skit0.android.mapswrapper.model.LatLng

data class Place(
    val title: String?,
    val description: String?,
    val placeId: String,
    val latLng: LatLng?
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(placeId)
        // writeParcelable also records the class so the reader can find its creator, and a null
        // latLng is written as a null marker that reads back as null.
        dest.writeParcelable(latLng, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Place> = object : Parcelable.Creator<Place> {
            override fun createFromParcel(source: Parcel): Place {
                return Place(
                    source.readString(), source.readString(),
                    source.readString()!!, source.readParcelable(Place::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Place?> {
                return arrayOfNulls(size)
            }
        }
    }
}
