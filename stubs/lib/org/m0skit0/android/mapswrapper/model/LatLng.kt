// Stand-in for the maps-wrapper library (org.m0skit0.android.mapswrapper), which no registry here
// serves: a map position, parcelled as its two coordinates.
package org.m0skit0.android.mapswrapper.model

import android.os.Parcel
import android.os.Parcelable

data class LatLng(val latitude: Double, val longitude: Double) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLng> = object : Parcelable.Creator<LatLng> {
            override fun createFromParcel(source: Parcel) = LatLng(source.readDouble(), source.readDouble())
            override fun newArray(size: Int): Array<LatLng?> = arrayOfNulls(size)
        }
    }
}
