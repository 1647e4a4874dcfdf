/*
 * Gives callers typed fields for the scroll_picker layout, whose root is an AWScrollView: a picker
 * and its image, six sections, an input layout and four labels. inflate builds
 * R.layout.scroll_picker and passes the root to bind. bind can also be used on a tree inflated
 * elsewhere. It checks the thirteen child IDs in a fixed order, stops at the first absent one and
 * throws naming it, so an instance exists only when all of them are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import om.awasr.R;
import om.awasr.view.AWImageView;
import om.awasr.view.AWPicker;
import om.awasr.view.AWScrollView;
import om.awasr.view.AWTextInputLayout;
import om.awasr.view.AWTextView;

/**
 * Holds the views of scroll_picker. The constructor is private and used only by bind, so
 * all fourteen references are non-null.
 */
public final class ScrollPickerBinding {
  /**
   * Typed as AWScrollView because bind casts the given root to it; callers reach it through
   * getRoot.
   */
  @NonNull
  private final AWScrollView rootView;

  /**
   * Holds the view found under R.id.picker_image.
   */
  @NonNull
  public final AWImageView imageView;

  @NonNull
  public final AWPicker picker;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final LinearLayout sectionFour;

  @NonNull
  public final LinearLayout sectionFive;

  @NonNull
  public final LinearLayout sectionSix;

  @NonNull
  public final AWTextInputLayout inputLayout;

  @NonNull
  public final AWTextView labelOne;

  @NonNull
  public final AWTextView labelTwo;

  @NonNull
  public final AWTextView labelThree;

  @NonNull
  public final AWTextView labelFour;

  private ScrollPickerBinding(
      @NonNull AWScrollView rootView,
      @NonNull AWImageView imageView,
      @NonNull AWPicker picker,
      @NonNull LinearLayout sectionOne,
      @NonNull LinearLayout sectionTwo,
      @NonNull LinearLayout sectionThree,
      @NonNull LinearLayout sectionFour,
      @NonNull LinearLayout sectionFive,
      @NonNull LinearLayout sectionSix,
      @NonNull AWTextInputLayout inputLayout,
      @NonNull AWTextView labelOne,
      @NonNull AWTextView labelTwo,
      @NonNull AWTextView labelThree,
      @NonNull AWTextView labelFour
  ) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.picker = picker;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.sectionSix = sectionSix;
    this.inputLayout = inputLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  @NonNull
  public AWScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root take that parent's layout params while inflate
    // still returns the scroll view itself, which bind needs; if attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.scroll_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollPickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each lookup first sets id, so a break leaves it on the failing child; for example, with
    // picker_image and picker present but sectionOne absent, the third check breaks and the
    // message names the sectionOne resource.
    missingId: {
      id = R.id.picker_image;
      AWImageView imageView = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.picker;
      // A view of another class under this ID fails the cast with ClassCastException instead of
      // reaching the missing-view branch.
      AWPicker picker = (AWPicker) ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.sectionOne;
      LinearLayout sectionOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.sectionTwo;
      LinearLayout sectionTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.sectionThree;
      LinearLayout sectionThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.sectionFour;
      LinearLayout sectionFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = R.id.sectionFive;
      LinearLayout sectionFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionFive == null) {
        break missingId;
      }

      id = R.id.sectionSix;
      LinearLayout sectionSix = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionSix == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      AWTextInputLayout inputLayout = (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.labelOne;
      AWTextView labelOne = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      AWTextView labelTwo = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      AWTextView labelThree = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelFour;
      AWTextView labelFour = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast requires the root passed to bind
      // to be an AWScrollView.
      return new ScrollPickerBinding((AWScrollView) rootView, imageView, picker, sectionOne,
          sectionTwo, sectionThree, sectionFour, sectionFive, sectionSix, inputLayout, labelOne,
          labelTwo, labelThree, labelFour);
    }
    // The resource name, in package:type/entry form, makes the failing ID readable in the message;
    // throwing instead of returning null means callers never receive a partly bound instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
