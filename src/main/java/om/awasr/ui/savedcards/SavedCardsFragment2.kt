package om.awasr.ui.savedcards

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager.widget.ViewPager
import app.checkout.model.AlertDialogState
import app.dialog.AppDialogs
import app.events.EventBus
import app.payment.CardPagerAdapter
import app.payment.viewmodel.CardPaymentViewModel
import app.response.BaseResponse
import app.ui.extensions.getFragmentStringByName
import events.SessionEvent
import om.awasr.R
import om.awasr.data.model.CardItem
import om.awasr.data.model.CardType
import om.awasr.data.model.StatusType
import om.awasr.data.model.response.DeleteCardResponse
import om.awasr.data.model.response.PaymentProviderListResponse
import om.awasr.data.model.response.TokenResponse
import om.awasr.ui.base.SuccessActivity
import om.awasr.ui.web.WebActivity
import ui.base.BaseFragment

/**
 * The saved-cards screen: a pager of the customer's cards (default first, the auto-pay card kept
 * apart) ending in an add-card page, and the auto-pay controls. The day and the activation are
 * handled by SavedCardsFragment, opened on top of this one.
 */
class SavedCardsFragment2 : BaseFragment() {

    companion object {
        private const val ADD_CARD_PAGE_REQUEST = 532

        fun newInstance(): SavedCardsFragment2 = SavedCardsFragment2()
    }

    private val viewModel: CardPaymentViewModel by lazy { getViewModel(CardPaymentViewModel::class.java) }

    private lateinit var cardPager: ViewPager
    private lateinit var autoPaySwitch: SwitchCompat
    private lateinit var autoPayCardText: TextView
    private lateinit var autoPayDayButton: View
    private lateinit var autoPayCancelButton: View

    private var autoPayCard: CardItem? = null

    /**
     * The switch state an auto-pay request is made for; stored once the server accepts it.
     */
    private var pendingAutoPayState: Boolean? = null

    /**
     * Set by the add-card tap, so only a token refreshed for it opens the add-card page.
     */
    private var isAddingCard = false

    override fun getLayoutId(): Int = R.layout.saved_cards

    override fun setupView(view: View) {
        view.findViewById<TextView>(R.id.title)!!.setText(R.string.saved_cards)
        view.findViewById<View>(R.id.close)!!.setOnClickListener { closeActivity() }
        cardPager = view.findViewById<ViewPager>(R.id.card_pager)!!
        autoPaySwitch = view.findViewById<SwitchCompat>(R.id.auto_pay_switch)!!
        autoPayCardText = view.findViewById<TextView>(R.id.auto_pay_card)!!
        autoPayDayButton = view.findViewById<View>(R.id.auto_pay_day)!!
        autoPayCancelButton = view.findViewById<View>(R.id.auto_pay_cancel)!!

        autoPaySwitch.setOnCheckedChangeListener(::onAutoPayToggled)
        autoPayDayButton.setOnClickListener { openAutoPayForm(false) }
        autoPayCancelButton.setOnClickListener { confirmCancelAutoPay() }

        observeViewModel()
        showProgress()
        viewModel.loadPaymentProviders()
        viewModel.loadCards()
    }

    private fun observeViewModel() {
        viewModel.cardListResponse.observe(viewLifecycleOwner) { onCardsLoaded(it) }
        viewModel.autoPayCard.observe(viewLifecycleOwner) { onAutoPayCardLoaded(it) }
        viewModel.deleteCardResponse.observe(viewLifecycleOwner) { onCardDeleted(it) }
        viewModel.setDefaultCardResponse.observe(viewLifecycleOwner) { dismissProgress() }
        viewModel.paymentProviderListResponse.observe(viewLifecycleOwner) { onProvidersLoaded(it) }
        viewModel.tokenResponse.observe(viewLifecycleOwner) { onTokenRefreshed(it) }
        viewModel.autoPayResponse.observe(viewLifecycleOwner) { onAutoPayChanged(it) }
        // SavedCardsFragment posts this once the activation page reports success.
        compositeDisposable.add(EventBus.observe(SessionEvent::class.java).subscribe { reloadCards() })
    }

    private fun reloadCards() {
        showProgress()
        viewModel.loadCards()
    }

    private fun onCardsLoaded(cards: List<CardItem>?) {
        dismissProgress()
        // The pager has no setter for its list, so each load gets a new adapter; the add-card page
        // is always last.
        val pages = cards.orEmpty() + CardItem(null, null, CardType.ADDCARD, false, null)
        cardPager.adapter = CardPagerAdapter(
            requireContext(), pages, true,
            ::onAddCardClicked, ::onDeleteClicked, ::onDefaultClicked
        )
    }

    private fun onDeleteClicked(card: CardItem) {
        // The adapter has already asked for confirmation.
        val code = card.paymentTokenCode ?: return
        showProgress()
        viewModel.deleteCard(code)
    }

    private fun onCardDeleted(response: DeleteCardResponse?) {
        dismissProgress()
        if (response?.success == true) {
            reloadCards()
        }
    }

    private fun onDefaultClicked(card: CardItem) {
        // The view model re-sorts the list, so the new default moves to the front.
        val code = card.paymentTokenCode ?: return
        showProgress()
        viewModel.makeDefaultCard(code)
    }

    private fun onProvidersLoaded(response: PaymentProviderListResponse?) {
        // The add-card page is opened with the first provider the server offers.
        viewModel.paymentMode = response?.paymentProviders?.firstOrNull()?.code
    }

    private fun onAddCardClicked() {
        // The page takes the access token in its address, so a fresh one is fetched first.
        isAddingCard = true
        showProgress()
        viewModel.requestToken()
    }

    private fun onTokenRefreshed(token: TokenResponse?) {
        dismissProgress()
        if (token == null || !isAddingCard) return
        isAddingCard = false
        startActivityForResult(
            WebActivity.createIntent(
                context,
                viewModel.buildAddTokenUrl(),
                getString(R.string.label_add_card),
                viewModel.returnUrl
            ), ADD_CARD_PAGE_REQUEST
        )
    }

    private fun onAutoPayCardLoaded(card: CardItem?) {
        autoPayCard = card
        autoPayCardText.text = if (card != null) {
            getString(R.string.auto_pay_card, card.cardNumber.orEmpty()) +
                card.dayOfMonth?.let { "\n" + getString(R.string.auto_pay_day, it) }.orEmpty()
        } else {
            getString(R.string.auto_pay_not_set)
        }
        autoPayDayButton.visibility = if (card != null) View.VISIBLE else View.GONE
        autoPayCancelButton.visibility = if (card != null) View.VISIBLE else View.GONE
        setSwitchQuietly(card != null && viewModel.isAutoPayEnabled())
    }

    /**
     * Without an auto-pay card, switching on opens the activation form; with one, the switch
     * pauses and reactivates it on the server.
     */
    private fun onAutoPayToggled(button: CompoundButton, checked: Boolean) {
        if (autoPayCard == null) {
            setSwitchQuietly(false)
            if (checked) {
                openAutoPayForm(true)
            }
            return
        }
        pendingAutoPayState = checked
        showProgress()
        if (checked) viewModel.reactivateAutoPay() else viewModel.pauseAutoPay()
    }

    private fun confirmCancelAutoPay() {
        AppDialogs.createMessageDialog(
            context,
            true,
            getString(R.string.auto_pay_cancel),
            getString(R.string.auto_pay_cancel_message),
            getString(R.string.auto_pay_cancel)
        ) {
            pendingAutoPayState = false
            showProgress()
            viewModel.cancelAutoPay()
        }.show()
    }

    private fun onAutoPayChanged(response: BaseResponse?) {
        dismissProgress()
        val state = pendingAutoPayState ?: return
        pendingAutoPayState = null
        if (response?.status?.type == StatusType.SUCCESS) {
            viewModel.toggleAutoPay(state)
            reloadCards()
        } else {
            // Refused: the switch goes back to what the server still has.
            setSwitchQuietly(!state && autoPayCard != null)
        }
    }

    private fun openAutoPayForm(isSetup: Boolean) {
        // The form starts from the day the server has for the auto-pay card.
        val day = autoPayCard?.dayOfMonth ?: 5
        startFragment(SavedCardsFragment.newInstance(isSetup = isSetup, day = day, onSuccess = ::onAutoPayFormSaved), true)
    }

    private fun onAutoPayFormSaved() {
        viewModel.toggleAutoPay(true)
        reloadCards()
    }

    private fun setSwitchQuietly(checked: Boolean) {
        autoPaySwitch.setOnCheckedChangeListener(null)
        autoPaySwitch.isChecked = checked
        autoPaySwitch.setOnCheckedChangeListener(::onAutoPayToggled)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != ADD_CARD_PAGE_REQUEST) return
        // The return URL's query carries success, messageTitle and messageDesc, as on the
        // auto-pay page; closing the page early brings no data.
        val returned = data?.getStringExtra("key.return.data") ?: return
        val uri = Uri.parse(returned)
        val title = getFragmentStringByName(uri.getQueryParameter("messageTitle").orEmpty())
        val description = getFragmentStringByName(uri.getQueryParameter("messageDesc").orEmpty())
        if (uri.getBooleanQueryParameter("success", false)) {
            startActivity(SuccessActivity.createIntent(context, title, description))
            reloadCards()
        } else {
            AppDialogs.createStatusDialog(activity, AlertDialogState().apply {
                this.title = title
                this.description = description
                statusType = StatusType.FAIL
            }).show()
        }
    }
}
