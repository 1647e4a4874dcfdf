package ui.contactus

import androidx.lifecycle.MutableLiveData
import app.checkout.model.ResponseModel
import app.checkout.request.ContactUsRequest
import app.repository.ApiRepository
import app.ui.extensions.uiSubscribe
import om.awasr.data.model.response.ContactUsResponse
import ui.base.BaseViewModel

class ContactUsViewModel(private val repository: ApiRepository) : BaseViewModel() {

    val contactUsSubjectsResponse = MutableLiveData<ResponseModel<ContactUsResponse>>()
    val contactUsResponse = MutableLiveData<ResponseModel<ContactUsResponse>>()
    val contactUsRequest = MutableLiveData<ContactUsRequest>()
    val subjectList = mutableListOf<String>()

    init {
        contactUsRequest.value = ContactUsRequest()
    }

    private fun onSubjectsLoaded(it: ResponseModel<ContactUsResponse>) {
        contactUsSubjectsResponse.postValue(it)
        // Null categories count as an empty list. The list is refilled on each load and a missing
        // name is kept as an empty entry, so picker positions stay those of ticketCategories.
        subjectList.clear()
        for (item in it.data?.ticketCategories ?: mutableListOf()) {
            subjectList.add(item.name.orEmpty())
        }
    }

    private fun onContactUsSent(it: ResponseModel<ContactUsResponse>) {
        contactUsResponse.postValue(it)
    }

    fun loadSubjects() {
        repository.getContactUs().uiSubscribe(this::onSubjectsLoaded)
            .let(disposable::add)
    }

    fun sendContactUs() {
        // The value is set in init, so this holds unless it is later set to null.
        repository.contactUs(contactUsRequest.value!!).uiSubscribe(this::onContactUsSent)
            .let(disposable::add)
    }
}
