/*
 * Inflates a LinearLayout-rooted layout and keeps typed references to its root and five children:
 * an image, a content layout, a frame, and a title and subtitle text. Each inflate path hands the
 * new root to bind. bind resolves every child before the constructor runs, so no holder is ever
 * partly filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import om.awasr.view.AWImageView;
import om.awasr.view.AWTextView;

import androidx.viewbinding.ViewBindings;

public final class ImageFrameTextsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AWImageView image;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AWTextView titleText;

  @NonNull
  public final AWTextView subtitleText;

  private ImageFrameTextsBinding(@NonNull LinearLayout rootView, @NonNull AWImageView image,
      @NonNull RelativeLayout contentLayout, @NonNull FrameLayout frameLayout,
      @NonNull AWTextView titleText, @NonNull AWTextView subtitleText) {
    this.rootView = rootView;
    this.image = image;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFrameTextsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the caller decides where the root
    // goes and which layout params it gets.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageFrameTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params. Attaching
    // happens below, and only when asked, which needs a non-null parent.
    View root = inflater.inflate(2131492898, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFrameTextsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, and any null one jumps past the return to the error code,
    // leaving id at the failed lookup.
    missingId: {
      id = 2131296356;
      AWImageView image = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131296360;
      RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296428;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131297099;
      AWTextView titleText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297174;
      AWTextView subtitleText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, after all lookups, so a wrong root type shows up as a
      // ClassCastException only when every child exists.
      return new ImageFrameTextsBinding((LinearLayout) rootView, image, contentLayout, frameLayout,
          titleText, subtitleText);
    }
    // getResourceName turns the saved numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
