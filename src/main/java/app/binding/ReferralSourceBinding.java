/*
 * Inflates a RelativeLayout-rooted form with an edit text, a picker, a text input layout and a
 * bottom navigation bar, and exposes them as typed final fields. bind looks each one up in order
 * and wraps the bar in a nested binding right after finding it. It builds the holder only when all
 * four are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import om.awasr.view.AWEditText;
import om.awasr.view.AWPicker;
import om.awasr.view.AWTextInputLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for a RelativeLayout root. The bottom navigation bar is wrapped in its own
 * ImageButtonBinding.
 */
public final class ReferralSourceBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Assigned from the constructor's editText argument.
   */
  @NonNull
  public final AWEditText etReferralCode;

  @NonNull
  public final ImageButtonBinding bottomNavigation;

  /**
   * Assigned from the constructor's picker argument.
   */
  @NonNull
  public final AWPicker referralSourcePicker;

  @NonNull
  public final AWTextInputLayout inputLayout;

  private ReferralSourceBinding(@NonNull RelativeLayout rootView, @NonNull AWEditText editText,
      @NonNull ImageButtonBinding bottomNavigation, @NonNull AWPicker picker,
      @NonNull AWTextInputLayout inputLayout) {
    this.rootView = rootView;
    this.etReferralCode = editText;
    this.bottomNavigation = bottomNavigation;
    this.referralSourcePicker = picker;
    this.inputLayout = inputLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached. Attaching below needs a non-null
    // parent.
    View root = inflater.inflate(2131492929, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralSourceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131296513;
      AWEditText editText = (AWEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131296721;
      // Uses the same id as the header in NestedScrollBinding and is bound the same way, through
      // ImageButtonBinding.bind.
      View bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }
      ImageButtonBinding binding_bottomNavigation = ImageButtonBinding.bind(bottomNavigation);

      id = 2131296871;
      AWPicker picker = (AWPicker) ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = 2131297034;
      AWTextInputLayout inputLayout = (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // Arguments follow the lookup order: editText, the nested navigation binding, picker, then
      // inputLayout.
      return new ReferralSourceBinding((RelativeLayout) rootView, editText, binding_bottomNavigation, picker,
          inputLayout);
    }
    // For example, if the edit text and navigation bar resolve but the picker does not, the
    // message names the picker's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
