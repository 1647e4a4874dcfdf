/*
 * Supplies ViewPager pages for a list of CardItem values, inflating one CardBinding per page and
 * returning its root view as the page key. An ADDCARD entry becomes a page with only the add
 * button. Other entries show the card number, the brand icon and, when isShowButton is true,
 * delete and set-default actions. Taps are handed back through the three constructor callbacks,
 * and deletion first goes through a confirmation dialog.
 */
package app.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.binding.CardBinding
import app.core.Dimens
import app.dialog.AppDialogs
import app.ui.extensions.setVisible
import om.awasr.R
import om.awasr.data.model.CardItem
import om.awasr.data.model.CardType

class CardPagerAdapter(
    private val context: Context,
    private var cardList: List<CardItem>,
    private val isShowButton: Boolean,
    private val onAddCardClick: () -> Unit,
    private val onDeleteClick: (CardItem) -> Unit,
    private val onDefaultClick: (CardItem) -> Unit,
) : PagerAdapter() {

    /**
     * The key from instantiateItem is the page root itself, so comparing the view with the key is
     * the whole test.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun getCount() = cardList.size

    /**
     * The cast holds because instantiateItem returns binding.root, the same view it added to the
     * container.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) =
        container.removeView(`object` as View)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = CardBinding.inflate(LayoutInflater.from(context), container, false)
        // Right padding depends only on list size: with exactly two cards each page gets 12dp, and
        // with one card or three or more it gets 20dp.
        val paddingRight = if (cardList.size == 2) Dimens.dpToPx(12) else Dimens.dpToPx(20)
        binding.root.setPadding(0, 0, paddingRight, 0)
        bindCard(binding, cardList[position])
        container.addView(binding.root)
        return binding.root
    }

    private fun onAddCardClicked(view: View) {
        onAddCardClick()
    }

    private fun onEmptyClick(view: View) {

    }

    private fun setDefaultCard(cardItem: CardItem, view: View) {
        onDefaultClick(cardItem)
    }

    private fun deleteCard(cardItem: CardItem) =
        onDeleteClick(cardItem)

    /**
     * The trailing lambda given to the dialog is what calls deleteCard, so onDeleteClick runs from
     * the dialog and not from the tap on tvDelete itself.
     */
    private fun showDeleteConfirm(cardItem: CardItem, view: View) {
        AppDialogs.createMessageDialog(
            context,
            true,
            context.getString(R.string.delete_card),
            context.getString(R.string.delete_card_message),
            context.getString(R.string.delete_card_confirm),
            false
        ) { deleteCard(cardItem) }.show()
    }

    private fun bindCard(binding: CardBinding, cardItem: CardItem) {
        if (cardItem.cardType == CardType.ADDCARD) {
            binding.btnAddCard.setOnClickListener(::onAddCardClicked)
            setButtonsVisible(binding, false)
        } else {
            binding.btnAddCard.setOnClickListener(::onEmptyClick)
            // setButtonsVisible(true) runs before the isShowButton checks below, so the visibility
            // those checks set for tvDelete and btnDefault wins.
            setButtonsVisible(binding, true)
            binding.tvCardNumber.text = cardItem.cardNumber
            val image = getCardIcon(cardItem.cardType)
            if (image != null) {
                binding.ivCardType.setImageResource(image)
            }
            if (isShowButton) {
                binding.tvDelete.visibility = View.VISIBLE
                binding.tvDelete.setOnClickListener { showDeleteConfirm(cardItem, it) }
            } else {
                binding.tvDelete.visibility = View.GONE
            }
            // A card that is already the default gets no set-default button. INVISIBLE rather than
            // GONE keeps the button's space in the layout, unlike tvDelete.
            if (!cardItem.isDefault && isShowButton) {
                binding.btnDefault.visibility = View.VISIBLE
                binding.btnDefault.setOnClickListener { setDefaultCard(cardItem, it) }
            } else {
                binding.btnDefault.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * btnAddCard is always set opposite to the four card-detail views, so a page shows either the
     * add button or the card details.
     */
    private fun setButtonsVisible(binding: CardBinding, visible: Boolean) =
        with(binding) {
            btnAddCard.setVisible(!visible)
            tvCardNumber.setVisible(visible)
            ivCardType.setVisible(visible)
            tvDelete.setVisible(visible)
            btnDefault.setVisible(visible)
        }

    /**
     * Brands not listed here return null, so the check in bindCard skips setImageResource and
     * leaves ivCardType as the layout supplies it.
     */
    private fun getCardIcon(cardType: CardType): Int? = when (cardType) {
        CardType.VISA       -> R.drawable.visa
        CardType.MASTER     -> R.drawable.mastercard
        CardType.MAESTRO    -> R.drawable.maestro
        CardType.JCB        -> R.drawable.jcb
        CardType.AMEX       -> R.drawable.amex
        else                -> null
    }
}
