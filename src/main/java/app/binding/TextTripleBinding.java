/*
 * Inflates a LinearLayout-rooted layout with three texts and keeps typed references to them, plus
 * the root a second time as container. inflate passes the root to bind, which resolves the texts
 * in order or throws, naming the first absent one.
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

public final class TextTripleBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AWTextView firstText;

  @NonNull
  public final AWTextView secondText;

  @NonNull
  public final AWTextView thirdText;

  private TextTripleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AWTextView firstText, @NonNull AWTextView secondText,
      @NonNull AWTextView thirdText) {
    this.rootView = rootView;
    this.container = container;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextTripleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(2131492989, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextTripleBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container.
    final LinearLayout container = (LinearLayout) rootView;

    int id;
    // The container cast above has already run, so a root that is not a LinearLayout throws
    // ClassCastException before any of these lookups.
    missingId: {
      id = 2131297130;
      AWTextView firstText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131297173;
      AWTextView secondText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131297174;
      AWTextView thirdText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // rootView and container are the same LinearLayout, passed in both slots.
      return new TextTripleBinding((LinearLayout) rootView, container, firstText, secondText,
          thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
