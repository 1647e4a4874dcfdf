/*
 * Requests service points for a map position from the repository and posts the response's data to
 * LiveData for observers. The subscription is added to the disposable inherited from
 * BaseViewModel.
 */
package app.location

import androidx.lifecycle.MutableLiveData
import app.checkout.request.MapPositionRequest
import app.repository.ApiRepository
import app.ui.extensions.uiSubscribe
import om.awasr.data.model.response.LocationListResponse
import ui.base.BaseViewModel

class LocationListViewModel(
    private val repository: ApiRepository
) : BaseViewModel() {

    val servicePointListResponse = MutableLiveData<LocationListResponse>()

    fun loadLocations(locationRequest: MapPositionRequest) {
        disposable.add(uiSubscribe(repository.getServicePoints(locationRequest)) {
            servicePointListResponse.postValue(it.data)
        })
    }

}
