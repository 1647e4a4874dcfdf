/*
 * Inflates a RelativeLayout-rooted card layout and keeps typed references to its button, image,
 * two LinearLayouts, three texts and a KonfettiView from the Konfetti library. Both inflate
 * overloads create the root and pass it to bind. bind resolves all eight children in a fixed order
 * before building the holder. The binding only holds references: it neither starts or configures
 * the confetti view nor wires the button.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.dionsegijn.konfetti.KonfettiView;

import om.awasr.view.AWButton;
import om.awasr.view.AWImageView;
import om.awasr.view.AWTextView;

import androidx.viewbinding.ViewBindings;

public final class KonfettiCardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AWButton button;

  @NonNull
  public final AWImageView image;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final AWTextView firstText;

  @NonNull
  public final AWTextView secondText;

  @NonNull
  public final AWTextView thirdText;

  /**
   * Typed as KonfettiView, so callers can use the library's API directly without a cast.
   */
  @NonNull
  public final KonfettiView konfettiView;

  private KonfettiCardBinding(@NonNull RelativeLayout rootView, @NonNull AWButton button,
      @NonNull AWImageView image, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull AWTextView firstText,
      @NonNull AWTextView secondText, @NonNull AWTextView thirdText,
      @NonNull KonfettiView konfettiView) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.konfettiView = konfettiView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KonfettiCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is created detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KonfettiCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater only to derive layout params, and attaching is done below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(2131492901, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KonfettiCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run from button first to konfettiView last. The first null one breaks out here with
    // id at that view, so later ones are never tried.
    missingId: {
      id = 2131296364;
      AWButton button = (AWButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131296621;
      AWImageView image = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131296690;
      LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131296719;
      LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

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

      id = 2131297185;
      AWTextView thirdText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131297196;
      KonfettiView konfettiView = (KonfettiView) ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all eight lookups succeed.
      return new KonfettiCardBinding((RelativeLayout) rootView, button, image, firstLayout,
          secondLayout, firstText, secondText, thirdText, konfettiView);
    }
    // For example, a layout lacking both the second LinearLayout and the KonfettiView reports only
    // the second LinearLayout, because its lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
