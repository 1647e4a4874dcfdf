/*
 * Binds a LinearLayout-rooted layout whose five children are all required: an AWImageView, two
 * AWTextViews, and AWButtons under btn_default and btn_add_card. inflate creates the view
 * unattached, optionally adds it to parent, and hands it to bind. bind throws a
 * NullPointerException naming the first child it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import om.awasr.R;
import om.awasr.view.AWButton;
import om.awasr.view.AWImageView;
import om.awasr.view.AWTextView;

/**
 * One page of the saved cards pager: a card with its type and number, delete and make-default
 * actions, or the add-card button.
 */
public final class CardBinding {
  private final LinearLayout rootView;

  public final AWImageView ivCardType;

  public final AWTextView tvCardNumber;

  public final AWTextView tvDelete;

  /**
   * bind requires both btn_default and btn_add_card, so a layout holding only one of them fails
   * with NullPointerException.
   */
  public final AWButton btnDefault;

  public final AWButton btnAddCard;

  private CardBinding(LinearLayout rootView, AWImageView ivCardType, AWTextView tvCardNumber,
      AWTextView tvDelete, AWButton btnDefault, AWButton btnAddCard) {
    this.rootView = rootView;
    this.ivCardType = ivCardType;
    this.tvCardNumber = tvCardNumber;
    this.tvDelete = tvDelete;
    this.btnDefault = btnDefault;
    this.btnAddCard = btnAddCard;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so that bind receives this view, not parent.
    View root = inflater.inflate(R.layout.card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id in order and reports the first one missing.
   */
  public static CardBinding bind(View rootView) {
    // A break out of missingId skips the constructor call and reaches the throw with id left at
    // the failing lookup. For example, it names tv_delete if the first two lookups were found and
    // that one was not.
    int id;
    missingId: {
      id = R.id.iv_card_type;
      AWImageView ivCardType = ViewBindings.findChildViewById(rootView, id);
      if (ivCardType == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      AWTextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AWTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.btn_default;
      AWButton btnDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnDefault == null) {
        break missingId;
      }

      id = R.id.btn_add_card;
      AWButton btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all five children were found.
      return new CardBinding((LinearLayout) rootView, ivCardType, tvCardNumber, tvDelete,
          btnDefault, btnAddCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
