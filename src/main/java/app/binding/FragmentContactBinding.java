/*
 * Binds the fragment_contact layout, a ScrollView holding a submit button, a multiline field, two
 * edit texts, a phone field, a picker and five input layouts. inflate creates the tree without
 * attaching it, optionally adds it to the parent, and passes it to bind. bind looks up eleven IDs
 * in a fixed order and throws with the resource name of the first one that is missing. A
 * successful bind leaves every field non-null, and getRoot hands back the ScrollView root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import om.awasr.R;
import om.awasr.view.AWButton;
import om.awasr.view.AWEditText;
import om.awasr.view.AWEditTextWithTopPadding;
import om.awasr.view.AWPhoneEditText;
import om.awasr.view.AWPicker;
import om.awasr.view.AWTextInputLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private; all fields are final and fixed
 * for the life of the binding.
 */
public final class FragmentContactBinding {
  private final ScrollView rootView;

  public final AWButton button;

  public final AWEditTextWithTopPadding multilineEditText;

  public final AWEditText firstEditText;

  public final AWEditText secondEditText;

  public final AWPhoneEditText phoneEditText;

  public final AWPicker picker;

  public final AWTextInputLayout inputLayout1;

  public final AWTextInputLayout inputLayout2;

  public final AWTextInputLayout inputLayout3;

  public final AWTextInputLayout inputLayout4;

  public final AWTextInputLayout inputLayout5;

  /**
   * Fields are filled by position. The five AWTextInputLayout and two AWEditText parameters share
   * types, so only the argument order in bind keeps phone_form_input_1 in inputLayout1 and
   * phone_form_text_1 in firstEditText.
   */
  private FragmentContactBinding(ScrollView rootView, AWButton button,
      AWEditTextWithTopPadding multilineEditText, AWEditText firstEditText,
      AWEditText secondEditText, AWPhoneEditText phoneEditText, AWPicker picker,
      AWTextInputLayout inputLayout1, AWTextInputLayout inputLayout2,
      AWTextInputLayout inputLayout3, AWTextInputLayout inputLayout4,
      AWTextInputLayout inputLayout5) {
    this.rootView = rootView;
    this.button = button;
    this.multilineEditText = multilineEditText;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.phoneEditText = phoneEditText;
    this.picker = picker;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.inputLayout4 = inputLayout4;
    this.inputLayout5 = inputLayout5;
  }

  /**
   * id always holds the ID being looked up, so the break leaves it naming the first missing view.
   * For example, with submit_button and multiline_edit_text present but phone_form_text_1 absent,
   * the eight later lookups never run and the message names phone_form_text_1. A view of the wrong
   * class surfaces as ClassCastException at its cast.
   */
  public static FragmentContactBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.submit_button;
      AWButton button = (AWButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.multiline_edit_text;
      AWEditTextWithTopPadding multilineEditText =
          (AWEditTextWithTopPadding) ViewBindings.findChildViewById(rootView, id);
      if (multilineEditText == null) {
        break missingId;
      }

      id = R.id.phone_form_text_1;
      AWEditText firstEditText = (AWEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.phone_form_text_2;
      AWEditText secondEditText = (AWEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      // A view of any other class under phone_edit_text fails this cast with ClassCastException,
      // not the missing-view exception.
      id = R.id.phone_edit_text;
      AWPhoneEditText phoneEditText =
          (AWPhoneEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.phone_form_picker;
      AWPicker picker = (AWPicker) ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.phone_form_input_1;
      AWTextInputLayout inputLayout1 =
          (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = R.id.phone_form_input_2;
      AWTextInputLayout inputLayout2 =
          (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.phone_form_input_3;
      AWTextInputLayout inputLayout3 =
          (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = R.id.phone_form_input_4;
      AWTextInputLayout inputLayout4 =
          (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout4 == null) {
        break missingId;
      }

      id = R.id.phone_form_input_5;
      AWTextInputLayout inputLayout5 =
          (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout5 == null) {
        break missingId;
      }

      // The root must be a ScrollView; this cast runs only after all eleven children have been
      // found.
      return new FragmentContactBinding((ScrollView) rootView, button, multilineEditText,
          firstEditText, secondEditText, phoneEditText, picker, inputLayout1, inputLayout2,
          inputLayout3, inputLayout4, inputLayout5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflating with attachment off and adding the view by hand means bind always receives the
   * fragment_contact root itself. Letting the inflater attach would return parent instead. parent
   * must be non-null whenever attachToParent is true.
   */
  public static FragmentContactBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public ScrollView getRoot() {
    return rootView;
  }
}
