/*
 * Binds a LinearLayout holding an image and two text views. It exposes the root a second time as
 * emptyLayout and the texts as emptyTitle and emptyMessage. bind checks pair_image, casts the
 * root, then checks pair_text_1 and label_text, throwing with the resource name of the first
 * absent ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import om.awasr.R;
import om.awasr.view.AWImageView;
import om.awasr.view.AWTextView;
import androidx.viewbinding.ViewBindings;

public final class ImageTextPairBinding {
  private final LinearLayout rootView;

  public final AWImageView image;

  public final LinearLayout emptyLayout;

  public final AWTextView emptyTitle;

  public final AWTextView emptyMessage;

  /**
   * container fills emptyLayout, firstText fills emptyTitle and secondText fills emptyMessage;
   * bind passes the root for both rootView and container.
   */
  private ImageTextPairBinding(LinearLayout rootView, AWImageView image, LinearLayout container,
      AWTextView firstText, AWTextView secondText) {
    this.rootView = rootView;
    this.image = image;
    this.emptyLayout = container;
    this.emptyTitle = firstText;
    this.emptyMessage = secondText;
  }

  public static ImageTextPairBinding bind(View rootView) {
    int id;
    missingId: {
      // pair_image is checked before the root is cast, so a missing image is reported even if the
      // root is not a LinearLayout. A root of the wrong class fails before either text lookup
      // runs.
      id = R.id.pair_image;
      AWImageView image = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root view doubles as the container field.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.pair_text_1;
      AWTextView firstText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // FragmentAutoPayBinding uses the same ID for its label. In this layout it must likewise be an
      // AWTextView.
      id = R.id.label_text;
      AWTextView secondText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new ImageTextPairBinding(container, image, container, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
