/*
 * Runs two quick-payment lookups through ApiRepository and publishes each result on its own
 * LiveData. fetchPaymentBill fills paymentBillResponse, and searchPayment(query) fills
 * searchPaymentResponse. Each subscription is added to the inherited disposable container, and the
 * search path also keeps the result's currency code.
 */
package app.payment

import androidx.lifecycle.MutableLiveData
import app.checkout.model.ResponseModel
import app.payment.viewmodel.CardPaymentViewModel
import app.repository.ApiRepository
import app.ui.extensions.uiSubscribe
import om.awasr.data.model.response.QuickPaymentSearchResponse

class PaymentSearchViewModel (private val repository: ApiRepository) : CardPaymentViewModel(repository) {

    private var currencyIso: String? = null
    var paidAmount: String?  = null
        private set

    private val searchPaymentResponse: MutableLiveData<ResponseModel<QuickPaymentSearchResponse>>   = MutableLiveData()
    private val paymentBillResponse: MutableLiveData<ResponseModel<QuickPaymentSearchResponse>>    = MutableLiveData()

    fun getPaymentBillResponse(): MutableLiveData<ResponseModel<QuickPaymentSearchResponse>>  = paymentBillResponse

    fun getSearchPaymentResponse(): MutableLiveData<ResponseModel<QuickPaymentSearchResponse>>    = searchPaymentResponse

    fun fetchPaymentBill() {
        disposable.add(uiSubscribe(repository.searchQuickPayment()) {
            postPaymentBill(it)
        })
    }

    private fun postPaymentBill(it: ResponseModel<QuickPaymentSearchResponse>) {
        // postValue lets the result be delivered from a thread other than the main thread.
        paymentBillResponse.postValue(it)
    }

    private fun postSearchPaymentResult(it: ResponseModel<QuickPaymentSearchResponse>) {
        // This is overwritten on every search result and becomes null when the response has no
        // data or no outstandingAmount.
        currencyIso = it.data?.outstandingAmount?.currencyIso
        searchPaymentResponse.postValue(it)
    }

    fun searchPayment(query: String) {
        disposable.add(uiSubscribe(repository.searchQuickPaymentBy(query)) {
            postSearchPaymentResult(it)
        })
    }

    /**
     * paidAmount can be read from outside, but only this method writes it.
     */
    fun setPaidAmount(paidAmount: String?) {
        this.paidAmount = paidAmount
    }

}
