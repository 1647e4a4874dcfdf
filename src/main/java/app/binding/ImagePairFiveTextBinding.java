/*
 * Inflates a LinearLayout-rooted layout holding two images and five texts and exposes each as a
 * public final field. Only the three-argument inflate exists here, so callers always choose the
 * parent and whether to attach. It delegates to bind, which either resolves all seven children or
 * throws. The holder is immutable, and getRoot returns the same root every time.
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

public final class ImagePairFiveTextBinding {
  /**
   * Not public, so getRoot is its only accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AWImageView firstImage;

  @NonNull
  public final AWImageView secondImage;

  @NonNull
  public final AWTextView firstText;

  @NonNull
  public final AWTextView secondText;

  @NonNull
  public final AWTextView thirdText;

  @NonNull
  public final AWTextView fourthText;

  @NonNull
  public final AWTextView fifthText;

  private ImagePairFiveTextBinding(@NonNull LinearLayout rootView, @NonNull AWImageView firstImage,
      @NonNull AWImageView secondImage, @NonNull AWTextView firstText,
      @NonNull AWTextView secondText, @NonNull AWTextView thirdText,
      @NonNull AWTextView fourthText, @NonNull AWTextView fifthText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePairFiveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but false, so the root carries parent-appropriate layout params
    // without being added twice. attachToParent true requires a non-null parent for the addView
    // below.
    View root = inflater.inflate(2131492990, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePairFiveTextBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Seven lookups run in a row. The first one returning null breaks here, skipping the rest, and
    // the error below names exactly that view.
    missingId: {
      id = 2131296608;
      AWImageView firstImage = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131296616;
      AWImageView secondImage = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131297082;
      AWTextView firstText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131297083;
      AWTextView secondText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131297084;
      AWTextView thirdText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131297101;
      AWTextView fourthText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131297174;
      AWTextView fifthText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      // Reaching this return means all seven lookups succeeded, and the root cast to LinearLayout
      // is the only check left.
      return new ImagePairFiveTextBinding((LinearLayout) rootView, firstImage, secondImage,
          firstText, secondText, thirdText, fourthText, fifthText);
    }
    // For instance, if both images and the first three texts resolve but fourthText does not, id
    // holds fourthText's id and its name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
