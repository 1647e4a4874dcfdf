/*
 * Inflates one RelativeLayout-rooted layout and keeps final, typed references to its root and five
 * child views. Both inflate overloads end in bind, so a holder exists only after every child has
 * been found. bind also accepts a view hierarchy inflated elsewhere. No field changes after
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import om.awasr.view.AWImageView;
import om.awasr.view.AWTextView;

import androidx.viewbinding.ViewBindings;

public final class ImageFrameBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AWImageView image;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final AWTextView text;

  private ImageFrameBinding(@NonNull RelativeLayout rootView, @NonNull AWImageView image,
      @NonNull FrameLayout frameLayout, @NonNull ImageView icon,
      @NonNull RelativeLayout contentLayout, @NonNull AWTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.frameLayout = frameLayout;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.text = text;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root gets no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater with false yields layout params that fit parent, while
    // attaching is left to the addView below. attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(2131492902, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFrameBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still holding its id, so later lookups never run
    // and only that one view is reported.
    missingId: {
      id = 2131296360;
      AWImageView image = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131296428;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131296845;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131296893;
      RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297067;
      AWTextView text = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ImageFrameBinding((RelativeLayout) rootView, image, frameLayout, icon,
          contentLayout, text);
    }
    // For example, if image and frameLayout resolve but icon does not, id holds the icon's id and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
