package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import om.awasr.R;
import om.awasr.view.AWGuideline;
import om.awasr.view.AWTextView;

/**
 * One order of the my-orders list: plan and code, the status steps (track, labels, dates),
 * the voucher, the add-ons and the address.
 */
public final class ItemOrderBinding {
  private final LinearLayout rootView;

  public final AWTextView planName;

  public final AWTextView orderCode;

  public final FrameLayout progressTrackLayout;

  public final LinearLayout progressLineContainer;

  public final AWGuideline progressGuideline;

  public final LinearLayout progressLabelsLayout;

  public final AWTextView firstStepLabel;

  public final LinearLayout stepLabelsContainer;

  public final AWTextView lastStepLabel;

  public final AWTextView firstStepDate;

  public final LinearLayout stepDatesContainer;

  public final AWTextView lastStepDate;

  public final LinearLayout voucherLayout;

  public final AWTextView voucherText;

  public final LinearLayout addOnsLayout;

  public final LinearLayout addOnContainer;

  public final LinearLayout addressContainer;

  private ItemOrderBinding(LinearLayout rootView, AWTextView planName, AWTextView orderCode,
      FrameLayout progressTrackLayout, LinearLayout progressLineContainer,
      AWGuideline progressGuideline, LinearLayout progressLabelsLayout, AWTextView firstStepLabel,
      LinearLayout stepLabelsContainer, AWTextView lastStepLabel, AWTextView firstStepDate,
      LinearLayout stepDatesContainer, AWTextView lastStepDate, LinearLayout voucherLayout,
      AWTextView voucherText, LinearLayout addOnsLayout, LinearLayout addOnContainer,
      LinearLayout addressContainer) {
    this.rootView = rootView;
    this.planName = planName;
    this.orderCode = orderCode;
    this.progressTrackLayout = progressTrackLayout;
    this.progressLineContainer = progressLineContainer;
    this.progressGuideline = progressGuideline;
    this.progressLabelsLayout = progressLabelsLayout;
    this.firstStepLabel = firstStepLabel;
    this.stepLabelsContainer = stepLabelsContainer;
    this.lastStepLabel = lastStepLabel;
    this.firstStepDate = firstStepDate;
    this.stepDatesContainer = stepDatesContainer;
    this.lastStepDate = lastStepDate;
    this.voucherLayout = voucherLayout;
    this.voucherText = voucherText;
    this.addOnsLayout = addOnsLayout;
    this.addOnContainer = addOnContainer;
    this.addressContainer = addressContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemOrderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id in order and reports the first one missing.
   */
  public static ItemOrderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.plan_name;
      AWTextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.order_code;
      AWTextView orderCode = ViewBindings.findChildViewById(rootView, id);
      if (orderCode == null) {
        break missingId;
      }

      id = R.id.progress_track_layout;
      FrameLayout progressTrackLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressTrackLayout == null) {
        break missingId;
      }

      id = R.id.progress_line_container;
      LinearLayout progressLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressLineContainer == null) {
        break missingId;
      }

      id = R.id.progress_guideline;
      AWGuideline progressGuideline = ViewBindings.findChildViewById(rootView, id);
      if (progressGuideline == null) {
        break missingId;
      }

      id = R.id.progress_labels_layout;
      LinearLayout progressLabelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLabelsLayout == null) {
        break missingId;
      }

      id = R.id.first_step_label;
      AWTextView firstStepLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstStepLabel == null) {
        break missingId;
      }

      id = R.id.step_labels_container;
      LinearLayout stepLabelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepLabelsContainer == null) {
        break missingId;
      }

      id = R.id.last_step_label;
      AWTextView lastStepLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastStepLabel == null) {
        break missingId;
      }

      id = R.id.first_step_date;
      AWTextView firstStepDate = ViewBindings.findChildViewById(rootView, id);
      if (firstStepDate == null) {
        break missingId;
      }

      id = R.id.step_dates_container;
      LinearLayout stepDatesContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepDatesContainer == null) {
        break missingId;
      }

      id = R.id.last_step_date;
      AWTextView lastStepDate = ViewBindings.findChildViewById(rootView, id);
      if (lastStepDate == null) {
        break missingId;
      }

      id = R.id.voucher_layout;
      LinearLayout voucherLayout = ViewBindings.findChildViewById(rootView, id);
      if (voucherLayout == null) {
        break missingId;
      }

      id = R.id.voucher_text;
      AWTextView voucherText = ViewBindings.findChildViewById(rootView, id);
      if (voucherText == null) {
        break missingId;
      }

      id = R.id.add_ons_layout;
      LinearLayout addOnsLayout = ViewBindings.findChildViewById(rootView, id);
      if (addOnsLayout == null) {
        break missingId;
      }

      id = R.id.add_on_container;
      LinearLayout addOnContainer = ViewBindings.findChildViewById(rootView, id);
      if (addOnContainer == null) {
        break missingId;
      }

      id = R.id.address_container;
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      return new ItemOrderBinding((LinearLayout) rootView, planName, orderCode,
          progressTrackLayout, progressLineContainer, progressGuideline, progressLabelsLayout,
          firstStepLabel, stepLabelsContainer, lastStepLabel, firstStepDate, stepDatesContainer,
          lastStepDate, voucherLayout, voucherText, addOnsLayout, addOnContainer,
          addressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
