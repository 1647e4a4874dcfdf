/*
 * Wraps a list of orders so it can be passed through a Parcel. writeToParcel writes the list size
 * and then each item. OrderListResponseCreator reads the size and rebuilds that many items through
 * OrderItem.CREATOR, so both sides must stay in step.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.OrderItem

data class OrderListResponse(
    val fibernetOrders: ArrayList<OrderItem>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.fibernetOrders.size)
        for (v in this.fibernetOrders) {
            v.writeToParcel(dest, flags)
        }
    }

    class OrderListResponseCreator : Parcelable.Creator<OrderListResponse> {
        override fun createFromParcel(`in`: Parcel): OrderListResponse {
            val _fibernetOrders = ArrayList<OrderItem>()
            run {
                var _i = 0
                // The count is read once before the loop. A count of 0 gives an empty list, not
                // null.
                val _n = `in`.readInt()
                while (_i < _n) {
                    val _v = OrderItem.CREATOR.createFromParcel(`in`)
                    _fibernetOrders.add(_v)
                    _i++
                }
            }
            return OrderListResponse(_fibernetOrders)
        }

        override fun newArray(size: Int): Array<OrderListResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderListResponse> = OrderListResponseCreator()
    }
}
