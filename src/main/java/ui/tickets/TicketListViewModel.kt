/*
 * Loads the ticket list through the repository and publishes only the response's data as LiveData.
 */
package ui.tickets

import androidx.lifecycle.MutableLiveData
import app.checkout.model.ResponseModel
import app.repository.ApiRepository
import app.ui.extensions.uiSubscribe
import om.awasr.data.model.response.TicketListResponse
import ui.base.BaseViewModel

class TicketListViewModel(private val repository: ApiRepository) : BaseViewModel() {

    val ticketListResponse = MutableLiveData<TicketListResponse>()

    private fun onTicketListLoaded(it: ResponseModel<TicketListResponse>) {
        // Only data is posted, so observers receive null whenever the response has none.
        ticketListResponse.postValue(it.data)
    }

    fun loadTickets() {
        repository.getTickets().uiSubscribe(::onTicketListLoaded).let(disposable::add)
    }
}
