/*
 * Gives callers typed fields for the views of the form layout: two edit texts with their input
 * layouts, an image, a toggle, a text view, a RelativeLayout and an included sub-layout. The root
 * of the layout is a RelativeLayout. inflate creates the tree from R.layout.form and passes its
 * root to bind. bind looks up each child by ID, stops at the first absent one and throws with that
 * ID's name. The included child is passed to ImageButtonBinding.bind, so this class holds a nested
 * binding for it instead of the raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import om.awasr.R;
import om.awasr.view.AWEditText;
import om.awasr.view.AWImageView;
import om.awasr.view.AWTextInputLayout;
import om.awasr.view.AWTextView;
import om.awasr.view.AWToggleButton;

/**
 * Holds the views of form. Only bind constructs it, so no field is ever null once an
 * instance exists.
 */
public final class FormBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the view found under R.id.first_input; inputPassword likewise holds the one under
   * R.id.second_input.
   */
  @NonNull
  public final AWEditText inputEmail;

  @NonNull
  public final AWEditText inputPassword;

  @NonNull
  public final AWImageView imageView;

  /**
   * A nested binding built from the view under R.id.included, not a View itself; the sub-layout's
   * children are reached through it.
   */
  @NonNull
  public final ImageButtonBinding included;

  /**
   * Holds the view found under R.id.rl.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AWToggleButton toggle;

  /**
   * Holds the view under R.id.first_layout; layoutPassword holds the one under R.id.second_layout.
   */
  @NonNull
  public final AWTextInputLayout layoutEmail;

  @NonNull
  public final AWTextInputLayout layoutPassword;

  @NonNull
  public final AWTextView textView;

  private FormBinding(
      @NonNull RelativeLayout rootView,
      @NonNull AWEditText firstInput,
      @NonNull AWEditText secondInput,
      @NonNull AWImageView imageView,
      @NonNull ImageButtonBinding included,
      @NonNull RelativeLayout container,
      @NonNull AWToggleButton toggle,
      @NonNull AWTextInputLayout firstLayout,
      @NonNull AWTextInputLayout secondLayout,
      @NonNull AWTextView textView
  ) {
    this.rootView = rootView;
    this.inputEmail = firstInput;
    this.inputPassword = secondInput;
    this.imageView = imageView;
    this.included = included;
    this.container = container;
    this.toggle = toggle;
    this.layoutEmail = firstLayout;
    this.layoutPassword = secondLayout;
    this.textView = textView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view as the form root even when a parent is given, while the parent
    // still supplies layout params; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing child; for example,
    // with both inputs present but no image, it ends on R.id.image_view.
    missingId: {
      id = R.id.first_input;
      AWEditText firstInput = (AWEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.second_input;
      AWEditText secondInput = (AWEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.image_view;
      AWImageView imageView = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.included;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Called as soon as included is found, before rl is looked up, so the nested binding is
      // created within this same pass.
      ImageButtonBinding binding_included = ImageButtonBinding.bind(included);

      id = R.id.rl;
      RelativeLayout rl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.toggle;
      AWToggleButton toggle = (AWToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.first_layout;
      AWTextInputLayout firstLayout = (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      AWTextInputLayout secondLayout = (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      AWTextView textView = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a RelativeLayout.
      return new FormBinding((RelativeLayout) rootView, firstInput, secondInput, imageView,
          binding_included, rl, toggle, firstLayout, secondLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
