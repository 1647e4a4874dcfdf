/*
 * Inflates a LinearLayout-rooted layout with one image and two texts and keeps typed references to
 * them. inflate builds the root and hands it to bind. bind resolves the three children in order
 * and throws, naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import om.awasr.view.AWImageView;
import om.awasr.view.AWTextView;

import androidx.viewbinding.ViewBindings;

public final class ImageWithTwoTextsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AWImageView image;

  @NonNull
  public final AWTextView firstText;

  @NonNull
  public final AWTextView secondText;

  private ImageWithTwoTextsBinding(@NonNull LinearLayout rootView, @NonNull AWImageView image,
      @NonNull AWTextView firstText, @NonNull AWTextView secondText) {
    this.rootView = rootView;
    this.image = image;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageWithTwoTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached but with layout params from parent. Attaching, when asked, needs a
    // non-null parent.
    View root = inflater.inflate(2131492999, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageWithTwoTextsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks straight to the error code with id at that view, skipping the later
    // lookups.
    missingId: {
      id = 2131296630;
      AWImageView image = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131297093;
      AWTextView firstText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131297176;
      AWTextView secondText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new ImageWithTwoTextsBinding((LinearLayout) rootView, image, firstText, secondText);
    }
    // For example, if image is found but firstText is not, the message names firstText's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
