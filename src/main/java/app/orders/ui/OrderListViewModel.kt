/*
 * Fetches orders through the repository and publishes only the response's data to fibernetOrders.
 * Each fetchOrders call adds its subscription to disposable from the base view model.
 */
package app.orders.ui

import androidx.lifecycle.MutableLiveData
import app.checkout.model.ResponseModel
import app.repository.ApiRepository
import app.ui.extensions.uiSubscribe
import om.awasr.data.model.response.OrderListResponse
import ui.base.BaseViewModel

class OrderListViewModel(private val repository: ApiRepository) : BaseViewModel() {
    val fibernetOrders: MutableLiveData<OrderListResponse> = MutableLiveData()

    fun fetchOrders() {
        disposable.add(repository.getOrders().uiSubscribe { onOrdersResult(it) })
    }

    private fun onOrdersResult(it: ResponseModel<OrderListResponse>) {
        fibernetOrders.postValue(it.data)
    }
}
