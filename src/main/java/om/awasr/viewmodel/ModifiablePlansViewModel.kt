/*
 * Fetches the modifiable plans for a service through the repository and passes each response to
 * observers through LiveData. fetchModifiablePlans adds its subscription to disposable and posts
 * every result to modifiablePlansResponse, which getModifiablePlansResponse exposes.
 */
package om.awasr.viewmodel

import androidx.lifecycle.MutableLiveData
import app.checkout.model.ResponseModel
import app.repository.ApiRepository
import app.ui.extensions.uiSubscribe
import om.awasr.data.model.response.GetModifiablePlansResponse
import ui.base.BaseViewModel

class ModifiablePlansViewModel(private val repository: ApiRepository) : BaseViewModel() {
  private val modifiablePlansResponse = MutableLiveData<ResponseModel<GetModifiablePlansResponse>>()

  private fun postResponse(response: ResponseModel<GetModifiablePlansResponse>) {
    // postValue can be called from any thread; if several posts arrive before the main thread
    // dispatches, observers receive only the last one.
    modifiablePlansResponse.postValue(response)
  }

  fun fetchModifiablePlans(serviceId: String?) {
    disposable.add(
        repository.getModifiablePlans(serviceId).uiSubscribe { response -> postResponse(response) }
    )
  }

  fun getModifiablePlansResponse(): MutableLiveData<ResponseModel<GetModifiablePlansResponse>> {
    return modifiablePlansResponse
  }
}
