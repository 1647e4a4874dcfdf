/*
 * Gives callers typed fields for the rows, divider, panel, scroll view and nine text views of the
 * detail layout, so they need no repeated ID lookups. inflate builds the tree from
 * R.layout.detail, can add it to a parent, and hands the root to bind. bind can also be called on
 * a tree inflated elsewhere. It resolves every child by ID in a fixed order and builds an instance
 * only when all are present; otherwise it throws, naming the first ID it could not find. An
 * instance holds nothing but the final view references set at construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import om.awasr.R;
import om.awasr.view.AWScrollView;
import om.awasr.view.AWTextView;

/**
 * Holds the views of detail. It is built only by bind, so every field is non-null once an
 * instance exists.
 */
public final class DetailBinding {
  /**
   * The layout's root, typed as LinearLayout because bind casts the given view to that type;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowOne;

  /**
   * Holds the view found under R.id.row_two: the constructor stores its rowTwo argument here under
   * this field name.
   */
  @NonNull
  public final LinearLayout llPropertyContainer;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final AWScrollView scrollView;

  @NonNull
  public final AWTextView textOne;

  @NonNull
  public final AWTextView textTwo;

  @NonNull
  public final AWTextView textThree;

  @NonNull
  public final AWTextView textFour;

  @NonNull
  public final AWTextView textFive;

  @NonNull
  public final AWTextView textSix;

  @NonNull
  public final AWTextView textSeven;

  @NonNull
  public final AWTextView textEight;

  @NonNull
  public final AWTextView textNine;

  private DetailBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout rowThree,
      @NonNull LinearLayout rowFour,
      @NonNull View divider,
      @NonNull LinearLayout rowFive,
      @NonNull RelativeLayout panel,
      @NonNull AWScrollView scrollView,
      @NonNull AWTextView textOne,
      @NonNull AWTextView textTwo,
      @NonNull AWTextView textThree,
      @NonNull AWTextView textFour,
      @NonNull AWTextView textFive,
      @NonNull AWTextView textSix,
      @NonNull AWTextView textSeven,
      @NonNull AWTextView textEight,
      @NonNull AWTextView textNine
  ) {
    this.rootView = rootView;
    this.rowOne = rowOne;
    this.llPropertyContainer = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.divider = divider;
    this.rowFive = rowFive;
    this.panel = panel;
    this.scrollView = scrollView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params suited to that parent, while
    // false makes inflate return the layout's own root rather than the parent, which is the view
    // bind expects.
    View root = inflater.inflate(R.layout.detail, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; with
    // false, parent may be null and the root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id on
    // the child that was not found, and only a full pass reaches the return inside. For example,
    // if row_one and row_two exist but row_three does not, the third check breaks with id equal to
    // R.id.row_three and the message carries that resource's name.
    missingId: {
      id = R.id.row_one;
      // A view under this ID that is not a LinearLayout fails the cast with ClassCastException
      // instead of reaching the missing-view branch.
      LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.row_two;
      LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.row_three;
      LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.row_four;
      LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is kept as a plain View, so no cast is applied and any view type under this ID
      // is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.row_five;
      LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = R.id.panel;
      RelativeLayout panel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      AWScrollView scrollView = (AWScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_one;
      AWTextView textOne = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      AWTextView textTwo = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      AWTextView textThree = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_four;
      AWTextView textFour = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_five;
      AWTextView textFive = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.text_six;
      AWTextView textSix = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.text_seven;
      AWTextView textSeven = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.text_eight;
      AWTextView textEight = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.text_nine;
      AWTextView textNine = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      // The root itself is cast here, so bind also requires the view passed in to be a
      // LinearLayout.
      return new DetailBinding((LinearLayout) rootView, rowOne, rowTwo, rowThree, rowFour, divider,
          rowFive, panel, scrollView, textOne, textTwo, textThree, textFour, textFive, textSix,
          textSeven, textEight, textNine);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name; throwing
    // rather than returning null means no caller ever gets a partly bound instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
