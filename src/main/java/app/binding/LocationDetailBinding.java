/*
 * Binds a RelativeLayout holding an image view, two RelativeLayout containers and five text views.
 * bind looks up eight IDs in order and stops at the first absent one to throw with its resource
 * name. Only then does it cast the root and pass the views to the private constructor. The text
 * fields keep positional names, with text1 through text5 matching list_text_1 through list_text_5.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import om.awasr.R;
import om.awasr.view.AWImageView;
import om.awasr.view.AWTextView;
import androidx.viewbinding.ViewBindings;

public final class LocationDetailBinding {
  private final RelativeLayout rootView;

  /**
   * image holds button_icon, firstContainer holds leading_view and secondContainer holds
   * trailing_container.
   */
  public final AWImageView image;

  public final RelativeLayout firstContainer;

  public final RelativeLayout secondContainer;

  public final AWTextView text1;

  public final AWTextView text2;

  public final AWTextView text3;

  public final AWTextView text4;

  public final AWTextView text5;

  private LocationDetailBinding(RelativeLayout rootView, AWImageView image,
      RelativeLayout firstContainer, RelativeLayout secondContainer, AWTextView text1,
      AWTextView text2, AWTextView text3, AWTextView text4, AWTextView text5) {
    this.rootView = rootView;
    this.image = image;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
  }

  /**
   * If button_icon is present but leading_view is absent, id has just been set to leading_view
   * when the break runs. The message names it, and the six later IDs are never searched.
   */
  public static LocationDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_icon;
      AWImageView image = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Here leading_view must be a RelativeLayout, while FragmentAutoPayBinding casts the same ID to
      // AWImageView. Each cast holds only for its own layout.
      id = R.id.leading_view;
      RelativeLayout firstContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.trailing_container;
      RelativeLayout secondContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.list_text_1;
      AWTextView text1 = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.list_text_2;
      AWTextView text2 = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.list_text_3;
      AWTextView text3 = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.list_text_4;
      AWTextView text4 = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.list_text_5;
      AWTextView text5 = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; this cast is the last check before construction.
      return new LocationDetailBinding((RelativeLayout) rootView, image, firstContainer,
          secondContainer, text1, text2, text3, text4, text5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
