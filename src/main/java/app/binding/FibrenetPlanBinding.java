/*
 * Binds a LinearLayout-rooted layout with three required children: an AWImageView under
 * iv_plan_image and AWTextViews under tv_title and tv_price. inflate creates the view unattached,
 * adds it to parent only when attachToParent is true, and passes it to bind. bind checks the ids
 * in that order and throws a NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import om.awasr.R;
import om.awasr.view.AWImageView;
import om.awasr.view.AWTextView;

/**
 * The home card of the customer's fibre plan: plan image, name and price.
 */
public final class FibrenetPlanBinding {
  private final LinearLayout rootView;

  public final AWImageView ivPlanImage;

  public final AWTextView tvTitle;

  public final AWTextView tvPrice;

  private FibrenetPlanBinding(LinearLayout rootView, AWImageView ivPlanImage, AWTextView tvTitle,
      AWTextView tvPrice) {
    this.rootView = rootView;
    this.ivPlanImage = ivPlanImage;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FibrenetPlanBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false keeps the new view as the root, so bind sees it and not parent. parent
    // only lends layout params and must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fibrenet_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id in order and reports the first one missing.
   */
  public static FibrenetPlanBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_plan_image;
      AWImageView ivPlanImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPlanImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AWTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AWTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Only reached with all three children non-null. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new FibrenetPlanBinding((LinearLayout) rootView, ivPlanImage, tvTitle, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
