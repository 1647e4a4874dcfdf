/*
 * Runs the add-on requests against ApiRepository and hands each response to the fragment through
 * its own LiveData. A change takes two calls with the same request shape: reviewModification
 * returns the summary shown for confirmation, and submitModification applies it. Each subscription
 * is added to disposable, and results are delivered with postValue, so observers receive the
 * latest value once they are active.
 */
package app.addons

import androidx.lifecycle.MutableLiveData
import app.checkout.model.ResponseModel
import app.events.EventBus
import app.events.RefreshEvent
import app.repository.ApiRepository
import app.response.ModifiableAddOnsResponse
import app.ui.extensions.uiSubscribe
import om.awasr.data.model.ModificationAddOnItem
import om.awasr.data.model.ModificationPlanItem
import om.awasr.data.model.ModificationType
import om.awasr.data.model.request.ModificationRequest
import om.awasr.data.model.response.ModificationReviewResponse
import om.awasr.data.model.response.ModificationSubmitResponse
import ui.base.BaseViewModel

class AddonsViewModel(private val repository: ApiRepository): BaseViewModel() {

    /**
     * Each field holds only the latest response; an observer that attaches later receives that
     * last value.
     */
    val modifiableAddonsResponse = MutableLiveData<ResponseModel<ModifiableAddOnsResponse>>()
    val modificationReviewResponse = MutableLiveData<ResponseModel<ModificationReviewResponse>>()
    val modificationSubmitResponse = MutableLiveData<ResponseModel<ModificationSubmitResponse>>()

    /**
     * Goes through repository.getModifiableAddOns; type is passed on unchanged.
     */
    fun fetchAddons(subscriptionId: String?, type: String?) {
        disposable.add(repository.getModifiableAddOns(subscriptionId, type)
            .uiSubscribe {
                modifiableAddonsResponse.postValue(it)
            }
        )
    }

    fun reviewModification(subscriptionId: String?, type: ModificationType?, plan: ModificationPlanItem?, list: ArrayList<ModificationAddOnItem>?) {
        disposable.add(repository.reviewModification(subscriptionId, ModificationRequest(type, plan, list))
            .uiSubscribe {
                modificationReviewResponse.postValue(it)
            }
        )
    }

    fun submitModification(subscriptionId: String?, type: ModificationType?, plan: ModificationPlanItem?, list: ArrayList<ModificationAddOnItem>?) {
        // RefreshEvent is posted after every submission response, whatever its status, so the
        // add-ons fragment's own isRefreshing flag is set as well.
        disposable.add(repository.submitModification(subscriptionId, ModificationRequest(type, plan, list))
            .uiSubscribe {
                modificationSubmitResponse.postValue(it)
                // The subscription changed: the screens that show it load it again.
                EventBus.post(RefreshEvent())
            }
        )
    }

}
