/*
 * Fetches invoices through the repository and publishes each response's data through LiveData.
 * loadInvoices starts a fetch, and observers receive the latest value.
 */
package app.transaction.list

import androidx.lifecycle.MutableLiveData
import app.checkout.model.ResponseModel
import app.repository.ApiRepository
import app.ui.extensions.uiSubscribe
import om.awasr.data.model.response.InvoicesResponse
import ui.base.BaseViewModel

class InvoiceViewModel (private val repository: ApiRepository) : BaseViewModel() {

    val invoices = MutableLiveData<InvoicesResponse>()

    private fun onInvoicesFetched(response: ResponseModel<InvoicesResponse>) {
        // postValue can be called from any thread.
        invoices.postValue(response.data)
    }

    fun loadInvoices() {
        disposable.add(repository.getInvoices().uiSubscribe(
            { onInvoicesFetched(it) }))
    }
}
