/*
 * Holds fourteen required views of a LinearLayout-rooted layout as final fields, found once so
 * callers need not look them up again. inflate creates the layout unattached, optionally adds it
 * to parent, then hands it to bind. bind looks up every child by id, and if any lookup returns
 * null it stops and throws a NullPointerException naming that id. The root is cast to LinearLayout
 * only after all children are found, so a wrong root type shows up as a ClassCastException rather
 * than the missing-view error.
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
 * One add-on card of the add-on lists: icon, title, description, details, the speed boost row,
 * prices and the select button.
 */
public final class AddOnItemBinding {
  /**
   * The view handed to bind; getRoot returns this same object.
   */
  private final LinearLayout rootView;

  public final AWImageView addOnIcon;

  public final AWTextView tvTitle;

  public final AWTextView tvDescription;

  public final AWTextView tvDetailsList;

  /**
   * Looked up as a LinearLayout, so the view under layout_speed_boost must be one, or the
   * assignment in bind throws ClassCastException.
   */
  public final LinearLayout layoutSpeedBoost;

  public final AWTextView tvCurrentSpeed;

  public final AWTextView tvCurrentSpeedUnit;

  public final AWTextView tvDoubleSpeed;

  public final AWTextView tvDoubleSpeedUnit;

  public final AWTextView tvPromotionText;

  public final AWTextView tvPackagePart0Price;

  public final AWTextView tvPrice;

  public final AWTextView labelContract;

  public final AWTextView tvSelectAddon;

  private AddOnItemBinding(LinearLayout rootView, AWImageView addOnIcon, AWTextView tvTitle,
      AWTextView tvDescription, AWTextView tvDetailsList, LinearLayout layoutSpeedBoost,
      AWTextView tvCurrentSpeed, AWTextView tvCurrentSpeedUnit, AWTextView tvDoubleSpeed,
      AWTextView tvDoubleSpeedUnit, AWTextView tvPromotionText, AWTextView tvPackagePart0Price,
      AWTextView tvPrice, AWTextView labelContract, AWTextView tvSelectAddon) {
    this.rootView = rootView;
    this.addOnIcon = addOnIcon;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvDetailsList = tvDetailsList;
    this.layoutSpeedBoost = layoutSpeedBoost;
    this.tvCurrentSpeed = tvCurrentSpeed;
    this.tvCurrentSpeedUnit = tvCurrentSpeedUnit;
    this.tvDoubleSpeed = tvDoubleSpeed;
    this.tvDoubleSpeedUnit = tvDoubleSpeedUnit;
    this.tvPromotionText = tvPromotionText;
    this.tvPackagePart0Price = tvPackagePart0Price;
    this.tvPrice = tvPrice;
    this.labelContract = labelContract;
    this.tvSelectAddon = tvSelectAddon;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AddOnItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_on_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id in order and reports the first one missing.
   */
  public static AddOnItemBinding bind(View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id holding the exact id that
    // came back null, and the throw after the block reports it. If both tv_price and
    // tv_select_addon were missing, the message would name tv_price, the earlier of the two.
    missingId: {
      id = R.id.add_on_icon;
      // findChildViewById is generic, so the result is cast to the declared type here. A view of
      // another type under this id throws ClassCastException instead of reaching the null check.
      AWImageView addOnIcon = ViewBindings.findChildViewById(rootView, id);
      if (addOnIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AWTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AWTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_details_list;
      AWTextView tvDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsList == null) {
        break missingId;
      }

      id = R.id.layout_speed_boost;
      LinearLayout layoutSpeedBoost = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeedBoost == null) {
        break missingId;
      }

      id = R.id.tv_current_speed;
      AWTextView tvCurrentSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSpeed == null) {
        break missingId;
      }

      id = R.id.tv_current_speed_unit;
      AWTextView tvCurrentSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSpeedUnit == null) {
        break missingId;
      }

      id = R.id.tv_double_speed;
      AWTextView tvDoubleSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleSpeed == null) {
        break missingId;
      }

      id = R.id.tv_double_speed_unit;
      AWTextView tvDoubleSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleSpeedUnit == null) {
        break missingId;
      }

      id = R.id.tv_promotion_text;
      AWTextView tvPromotionText = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionText == null) {
        break missingId;
      }

      id = R.id.tv_package_part0_price;
      AWTextView tvPackagePart0Price = ViewBindings.findChildViewById(rootView, id);
      if (tvPackagePart0Price == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AWTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.label_contract;
      AWTextView labelContract = ViewBindings.findChildViewById(rootView, id);
      if (labelContract == null) {
        break missingId;
      }

      id = R.id.tv_select_addon;
      AWTextView tvSelectAddon = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAddon == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The LinearLayout cast on rootView comes
      // last, so a root of another type fails here with ClassCastException.
      return new AddOnItemBinding((LinearLayout) rootView, addOnIcon, tvTitle, tvDescription,
          tvDetailsList, layoutSpeedBoost, tvCurrentSpeed, tvCurrentSpeedUnit, tvDoubleSpeed,
          tvDoubleSpeedUnit, tvPromotionText, tvPackagePart0Price, tvPrice, labelContract,
          tvSelectAddon);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, for example
    // package:id/tv_price, and throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
