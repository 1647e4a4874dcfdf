/*
 * Inflates a layout whose root is a NestedScrollView and keeps typed references to eleven
 * children: two LinearLayouts, two radio buttons, a segmented radio group, two RecyclerViews,
 * three texts and a ViewFlipper. inflate creates the root and passes it to bind, which checks all
 * eleven lookups in order before building the immutable holder. The binding only collects views.
 * Nothing here links the radio group, the flipper or the lists to each other, so that wiring is
 * left to the code using it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import om.awasr.view.AWRadioButton;
import om.awasr.view.AWSegmentedRadioGroup;
import om.awasr.view.AWTextView;

import androidx.viewbinding.ViewBindings;

public final class SegmentedListBinding {
  /**
   * Typed as NestedScrollView, so the scroll container is what getRoot hands back.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final AWRadioButton firstRadio;

  @NonNull
  public final AWRadioButton secondRadio;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final AWSegmentedRadioGroup radioGroup;

  @NonNull
  public final AWTextView firstText;

  @NonNull
  public final AWTextView secondText;

  @NonNull
  public final AWTextView thirdText;

  /**
   * A ViewFlipper shows one child at a time, and callers must switch it themselves because nothing
   * here does.
   */
  @NonNull
  public final ViewFlipper flipper;

  private SegmentedListBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull AWRadioButton firstRadio, @NonNull AWRadioButton secondRadio,
      @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
      @NonNull AWSegmentedRadioGroup radioGroup, @NonNull AWTextView firstText,
      @NonNull AWTextView secondText, @NonNull AWTextView thirdText,
      @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.firstList = firstList;
    this.secondList = secondList;
    this.radioGroup = radioGroup;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.flipper = flipper;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params to the inflater, while attaching stays with addView below and
    // requires a non-null parent.
    View root = inflater.inflate(2131492930, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentedListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Eleven lookups follow in declaration order. The first null one breaks out with id still set
    // to that view, so the error names only it.
    missingId: {
      id = 2131296691;
      LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131296692;
      LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131296851;
      AWRadioButton firstRadio = (AWRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = 2131296852;
      AWRadioButton secondRadio = (AWRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = 2131296864;
      RecyclerView firstList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = 2131296865;
      RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = 2131296922;
      // Cast to the custom segmented group type. A view of another class under this id would throw
      // ClassCastException here rather than reach the error below.
      AWSegmentedRadioGroup radioGroup =
          (AWSegmentedRadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = 2131297104;
      AWTextView firstText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131297132;
      AWTextView secondText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131297134;
      AWTextView thirdText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131297197;
      ViewFlipper flipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      // The NestedScrollView cast is the last check, made only once all eleven children exist.
      return new SegmentedListBinding((NestedScrollView) rootView, firstLayout, secondLayout,
          firstRadio, secondRadio, firstList, secondList, radioGroup, firstText, secondText,
          thirdText, flipper);
    }
    // For example, if both layouts, both radio buttons and both lists resolve but the radio group
    // does not, the message carries the radio group's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
