/*
 * Inflates a LinearLayout-rooted layout with two texts and keeps typed references to them. inflate
 * passes the new root to bind, which resolves both texts or throws, naming the absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import om.awasr.view.AWTextView;

import androidx.viewbinding.ViewBindings;

public final class TextPairBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AWTextView firstText;

  @NonNull
  public final AWTextView secondText;

  private TextPairBinding(@NonNull LinearLayout rootView, @NonNull AWTextView firstText,
      @NonNull AWTextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens below and then needs a non-null
    // parent.
    View root = inflater.inflate(2131492991, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // If firstText is absent the block exits at once, so secondText is never looked up.
    missingId: {
      id = 2131297099;
      AWTextView firstText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131297174;
      AWTextView secondText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Both texts exist here, and the root cast to LinearLayout is the last check.
      return new TextPairBinding((LinearLayout) rootView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
