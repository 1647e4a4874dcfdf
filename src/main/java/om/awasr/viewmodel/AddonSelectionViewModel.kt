/*
 * Holds the selected add-ons, which start as an empty list rather than null, and the selected plan
 * in private LiveData fields.
 */
package om.awasr.viewmodel

import androidx.lifecycle.MutableLiveData
import app.remote.api.RestApi
import om.awasr.data.model.AddOnItem
import om.awasr.data.model.FibernetPlanItem
import ui.base.BaseViewModel

class AddonSelectionViewModel(private val restApi: RestApi) : BaseViewModel() {
    private val selectedAddonList = MutableLiveData<List<AddOnItem>?>()
    private val selectedPlan = MutableLiveData<FibernetPlanItem?>()
    init {
        selectedAddonList.value = ArrayList()
    }
}
