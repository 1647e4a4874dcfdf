/*
 * Loads the dashboard and the subscription for the id held in subscriptionId. The data of each
 * result is published on its own LiveData.
 */
package subscription

import androidx.lifecycle.MutableLiveData
import app.repository.ApiRepository
import app.ui.extensions.uiSubscribe
import om.awasr.data.model.response.DashboardResponse
import om.awasr.data.model.response.SubscriptionResponse
import ui.base.BaseViewModel

class DashboardViewModel(private val repository: ApiRepository) : BaseViewModel() {

    val dashboardResponse = MutableLiveData<DashboardResponse>()
    val subscriptionResponse = MutableLiveData<SubscriptionResponse>()
    /**
     * Each fetch reads this value once, when it builds its request. If the value is unset, null is
     * passed to the repository.
     */
    val subscriptionId = MutableLiveData<String>()

    fun fetchDashboard() {
        disposable.add(repository.getDashboard(subscriptionId.value)
                .uiSubscribe {
                    dashboardResponse.postValue(it.data)
                })
    }

    fun fetchSubscription() {
        disposable.add(repository.getSubscription(subscriptionId.value)
                .uiSubscribe {
                    subscriptionResponse.postValue(it.data)
                })
    }
}
