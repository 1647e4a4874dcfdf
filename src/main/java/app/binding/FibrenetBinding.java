/*
 * Binds a LinearLayout-rooted layout with an AWImageView under close_button and an AWButton under
 * open_button, both required. inflate creates the view unattached, adds it to parent on request,
 * and calls bind, which throws a NullPointerException naming the first of the two ids it cannot
 * find.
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

/**
 * The sheet that offers a new fibre order.
 */
public final class FibrenetBinding {
  private final LinearLayout rootView;

  public final AWImageView closeButton;

  public final AWButton openButton;

  private FibrenetBinding(LinearLayout rootView, AWImageView closeButton, AWButton openButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.openButton = openButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FibrenetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fibrenet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id in order and reports the first one missing.
   */
  public static FibrenetBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      // close_button is assigned to AWImageView, so the layout must hold an AWImageView under this
      // id. Any other view type throws ClassCastException here.
      AWImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.open_button;
      AWButton openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      return new FibrenetBinding((LinearLayout) rootView, closeButton, openButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
