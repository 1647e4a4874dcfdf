/*
 * Represents a promotion term with its text and an optional selection state. It is parcelled as
 * two strings followed by the nullable Boolean, which is stored as a presence flag and then a 0/1
 * value.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class PromotionTerm(
    val term: String,
    val termText: String,
    val selected: Boolean?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.term)
        dest.writeString(this.termText)
        if (this.selected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Examples: true writes 1, 1; false writes 1, 0; null writes only 0.
            dest.writeInt(if (this.selected) 1 else 0)
        }
    }

    class PromotionTermCreator : Parcelable.Creator<PromotionTerm> {
        override fun createFromParcel(`in`: Parcel): PromotionTerm {
            // Named arguments are evaluated in the order they are written, so the reads run term,
            // termText, flag, then value, matching writeToParcel. The value is read only when the
            // flag is nonzero.
            return PromotionTerm(
                term = `in`.readString()!!,
                termText = `in`.readString()!!,
                selected = if (`in`.readInt() == 0) null else `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PromotionTerm?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionTerm> = PromotionTermCreator()
    }
}
