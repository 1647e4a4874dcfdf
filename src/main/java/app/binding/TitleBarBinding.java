package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import om.awasr.R;
import om.awasr.view.AWButton;

/**
 * The bar the register forms include under the id header: one submit button that moves the
 * form on.
 */
public final class TitleBarBinding {
  public final AWButton submitButton;

  private TitleBarBinding(AWButton submitButton) {
    this.submitButton = submitButton;
  }

  /**
   * Looks each view up by id in order and reports the first one missing.
   */
  public static TitleBarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.submit_button;
      AWButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new TitleBarBinding(submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
