/*
 * Wraps a LinearLayout row holding a RelativeLayout container, an image view exposed as backButton
 * and a button exposed as nextButton. bind checks the three IDs in order and throws with the first
 * missing one's resource name. FragmentAutoPayBinding and EditFormBinding call it on their
 * image_button_row child before finishing their own lookups.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import om.awasr.R;
import om.awasr.view.AWButton;
import om.awasr.view.AWImageView;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the row that FragmentAutoPayBinding and EditFormBinding include under image_button_row. rootView
 * and rootLayout are the same view.
 */
public final class ImageButtonBinding {
  private final LinearLayout rootView;

  public final RelativeLayout container;

  public final AWImageView backButton;

  public final AWButton nextButton;

  public final LinearLayout rootLayout;

  /**
   * image and button are stored as backButton and nextButton.
   */
  private ImageButtonBinding(LinearLayout rootView, RelativeLayout container, AWImageView image,
      AWButton button, LinearLayout rootLayout) {
    this.rootView = rootView;
    this.container = container;
    this.backButton = image;
    this.nextButton = button;
    this.rootLayout = rootLayout;
  }

  public static ImageButtonBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_container;
      RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.backButton;
      AWImageView image = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.nextButton;
      AWButton button = (AWButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root view doubles as the rootLayout field.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The root cast runs before construction here. A row that is not a LinearLayout therefore
      // throws ClassCastException from inside the bind of whichever binding includes it.
      return new ImageButtonBinding(rootLayout, container, image, button, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
