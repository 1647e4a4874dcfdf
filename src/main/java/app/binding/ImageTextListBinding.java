/*
 * Inflates a RelativeLayout-rooted layout with one image, a LinearLayout and five texts, and
 * bundles typed references to them in an immutable holder. inflate creates the root view and
 * always passes it to bind. bind checks each child in declaration order, so the constructor only
 * ever receives non-null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import om.awasr.view.AWImageView;
import om.awasr.view.AWTextView;

import androidx.viewbinding.ViewBindings;

public final class ImageTextListBinding {
  /**
   * Stored as RelativeLayout, so the cast in bind fixes the root type that getRoot promises.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AWImageView image;

  @NonNull
  public final LinearLayout listLayout;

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

  private ImageTextListBinding(@NonNull RelativeLayout rootView, @NonNull AWImageView image,
      @NonNull LinearLayout listLayout, @NonNull AWTextView firstText,
      @NonNull AWTextView secondText, @NonNull AWTextView thirdText,
      @NonNull AWTextView fourthText, @NonNull AWTextView fifthText) {
    this.rootView = rootView;
    this.image = image;
    this.listLayout = listLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching while still deriving layout params from
    // parent. addView below does the attaching, and then parent must not be null.
    View root = inflater.inflate(2131492998, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each step stores its id before the lookup. A null result breaks out of this block, so id is
    // left at the view that was absent.
    missingId: {
      id = 2131296621;
      AWImageView image = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131296682;
      LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = 2131297092;
      AWTextView firstText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131297130;
      AWTextView secondText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131297169;
      AWTextView thirdText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131297171;
      AWTextView fourthText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131297172;
      AWTextView fifthText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      // Eight references go into the constructor: the cast root plus the seven found children.
      return new ImageTextListBinding((RelativeLayout) rootView, image, listLayout, firstText,
          secondText, thirdText, fourthText, fifthText);
    }
    // Runs only after a break. For example, if the first four lookups succeed and thirdText is
    // absent, the message carries thirdText's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
