/*
 * Wraps an optional list of IsoItem so it can travel through a Parcel. The writer puts a presence
 * flag, then a count, then each item. The creator reads the same sequence back, which keeps a null
 * list distinct from an empty one.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.IsoItem

data class WilayatListResponse(
   val wilayatList: ArrayList<IsoItem>?
) : Parcelable {

   override fun writeToParcel(dest: Parcel, flags: Int) {
      // A leading 0 marks a null list and 1 a present one. An empty list is therefore written as 1
      // followed by a size of 0, not as null.
      if (wilayatList == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         dest.writeInt(wilayatList.size)
         for (isoItem in wilayatList) isoItem.writeToParcel(dest, flags)
      }
   }

   override fun describeContents() = 0

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<WilayatListResponse> = WilayatListCreator()
   }

   @Suppress("MemberVisibilityCanBePrivate")
   class WilayatListCreator : Parcelable.Creator<WilayatListResponse> {
      override fun createFromParcel(parcel: Parcel): WilayatListResponse {
         val wilayatList: ArrayList<IsoItem>?
         if (parcel.readInt() == 0) wilayatList = null
         else {
            val size = parcel.readInt()
            wilayatList = ArrayList(size)
            // Each item is read by IsoItem's own creator. It must consume exactly what
            // IsoItem.writeToParcel wrote, or every later item comes out misaligned.
            repeat(size) { wilayatList.add(IsoItem.CREATOR.createFromParcel(parcel)) }
         }
         return WilayatListResponse(wilayatList)
      }

      override fun newArray(size: Int) = arrayOfNulls<WilayatListResponse?>(size)
   }
}
