/*
 * Collects twelve required views of one layout into final fields: five AWTextViews, an AWButton, a
 * segmented group, a SwipeRefreshLayout, a ViewFlipper and three RecyclerViews. There is no
 * inflate or root field, so the caller inflates the layout itself, passes its root to bind, and
 * keeps that reference. bind checks the ids in a fixed order and throws a NullPointerException
 * naming the first one it cannot find, so a binding is never returned with a null field.
 */
package app.binding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import om.awasr.R;
import om.awasr.view.AWButton;
import om.awasr.view.AWSegmentedRadioGroup;
import om.awasr.view.AWTextView;

/**
 * The bills tab: balance and pay button, the my-bills / history filter and the lists it
 * flips between.
 */
public final class FragmentBillsBinding {
  public final AWTextView totalBalanceAmount;

  public final AWTextView totalBalanceCurrency;

  public final AWButton payButton;

  public final AWSegmentedRadioGroup filterGroup;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Held as a plain ViewFlipper. Which child it shows is left to the caller, since bind only looks
   * it up.
   */
  public final ViewFlipper contentFlipper;

  public final RecyclerView myBillsRecycler;

  public final AWTextView myBillsEmpty;

  public final RecyclerView paymentHistoryRecycler;

  public final AWTextView transactionsHeader;

  public final RecyclerView transactionRecycler;

  public final AWTextView transactionsEmpty;

  private FragmentBillsBinding(AWTextView totalBalanceAmount,
      AWTextView totalBalanceCurrency, AWButton payButton, AWSegmentedRadioGroup filterGroup,
      SwipeRefreshLayout swipeRefresh, ViewFlipper contentFlipper, RecyclerView myBillsRecycler,
      AWTextView myBillsEmpty, RecyclerView paymentHistoryRecycler, AWTextView transactionsHeader,
      RecyclerView transactionRecycler, AWTextView transactionsEmpty) {
    this.totalBalanceAmount = totalBalanceAmount;
    this.totalBalanceCurrency = totalBalanceCurrency;
    this.payButton = payButton;
    this.filterGroup = filterGroup;
    this.swipeRefresh = swipeRefresh;
    this.contentFlipper = contentFlipper;
    this.myBillsRecycler = myBillsRecycler;
    this.myBillsEmpty = myBillsEmpty;
    this.paymentHistoryRecycler = paymentHistoryRecycler;
    this.transactionsHeader = transactionsHeader;
    this.transactionRecycler = transactionRecycler;
    this.transactionsEmpty = transactionsEmpty;
  }

  /**
   * Looks each view up by id in order and reports the first one missing.
   */
  public static FragmentBillsBinding bind(View rootView) {
    // Unlike the root-holding bindings, bind never casts rootView, so any root works as long as
    // all twelve ids are found under it.
    int id;
    // Each id is set before its lookup, so a break leaves it on the failing one. If pay_button and
    // transactions_empty were both missing, only pay_button would be reported, since the walk
    // stops at the first null.
    missingId: {
      id = R.id.total_balance_amount;
      AWTextView totalBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalBalanceAmount == null) {
        break missingId;
      }

      id = R.id.total_balance_currency;
      AWTextView totalBalanceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (totalBalanceCurrency == null) {
        break missingId;
      }

      id = R.id.pay_button;
      AWButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.filter_group;
      // The generic lookup is cast to the declared type on assignment. Each id must therefore hold
      // that view class or a subclass, or ClassCastException is thrown before the null check.
      AWSegmentedRadioGroup filterGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.content_flipper;
      ViewFlipper contentFlipper = ViewBindings.findChildViewById(rootView, id);
      if (contentFlipper == null) {
        break missingId;
      }

      id = R.id.my_bills_recycler;
      RecyclerView myBillsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (myBillsRecycler == null) {
        break missingId;
      }

      id = R.id.my_bills_empty;
      AWTextView myBillsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (myBillsEmpty == null) {
        break missingId;
      }

      id = R.id.payment_history_recycler;
      RecyclerView paymentHistoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (paymentHistoryRecycler == null) {
        break missingId;
      }

      id = R.id.transactions_header;
      AWTextView transactionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (transactionsHeader == null) {
        break missingId;
      }

      id = R.id.transaction_recycler;
      RecyclerView transactionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (transactionRecycler == null) {
        break missingId;
      }

      id = R.id.transactions_empty;
      AWTextView transactionsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (transactionsEmpty == null) {
        break missingId;
      }

      // All twelve lookups succeeded at this point, so every field of the result is non-null.
      return new FragmentBillsBinding(totalBalanceAmount,
          totalBalanceCurrency, payButton, filterGroup, swipeRefresh, contentFlipper,
          myBillsRecycler, myBillsEmpty, paymentHistoryRecycler, transactionsHeader,
          transactionRecycler, transactionsEmpty);
    }
    // getResourceName yields package:type/entry, so the message reads like Missing required view
    // with ID: package:id/pay_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
