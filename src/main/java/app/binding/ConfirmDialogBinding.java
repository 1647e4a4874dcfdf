/*
 * Wraps two required AWButtons, found under confirm_button and cancel_button, in final fields.
 * There is no inflate and no root field: the caller inflates the view, passes it to bind, and must
 * keep its own reference to it.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import om.awasr.R;
import om.awasr.view.AWButton;

/**
 * The confirm sheet of the location form.
 */
public final class ConfirmDialogBinding {
  public final AWButton confirmButton;

  public final AWButton cancelButton;

  private ConfirmDialogBinding(AWButton confirmButton,
      AWButton cancelButton) {
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  /**
   * Looks each view up by id in order and reports the first one missing.
   */
  public static ConfirmDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.confirm_button;
      AWButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AWButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new ConfirmDialogBinding(confirmButton, cancelButton);
    }
    // Reached only after a break, when id holds confirm_button or cancel_button, whichever lookup
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
