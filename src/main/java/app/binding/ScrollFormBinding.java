/*
 * Binds the scroll_form layout, a ScrollView holding a button, three edit texts, three input
 * layouts and a message text. inflate creates the tree detached, optionally adds it to parent and
 * hands it to bind. bind searches eight IDs in a fixed order and breaks out at the first missing
 * one to throw with its resource name. It builds the binding only when all are present, and
 * getRoot returns the same ScrollView that bind was given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import om.awasr.R;
import om.awasr.view.AWButton;
import om.awasr.view.AWEditText;
import om.awasr.view.AWTextInputLayout;
import om.awasr.view.AWTextView;
import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding {
  private final ScrollView rootView;

  public final AWButton button;

  public final AWEditText firstEditText;

  public final AWEditText secondEditText;

  public final AWEditText thirdEditText;

  public final AWTextInputLayout inputLayout1;

  public final AWTextInputLayout inputLayout2;

  public final AWTextInputLayout inputLayout3;

  public final AWTextView messageText;

  /**
   * Arguments are stored by position. The three AWEditText and three AWTextInputLayout parameters
   * share types, so only their order in bind ties scroll_form_text_2 to secondEditText and
   * scroll_form_input_2 to inputLayout2.
   */
  private ScrollFormBinding(ScrollView rootView, AWButton button, AWEditText firstEditText,
      AWEditText secondEditText, AWEditText thirdEditText, AWTextInputLayout inputLayout1,
      AWTextInputLayout inputLayout2, AWTextInputLayout inputLayout3, AWTextView messageText) {
    this.rootView = rootView;
    this.button = button;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.messageText = messageText;
  }

  /**
   * Lookups run in this order: the button, then the texts, then the input layouts, then
   * message_text. If several views are missing, only the earliest in this order is reported; with
   * both scroll_form_text_3 and message_text absent, the exception names scroll_form_text_3.
   */
  public static ScrollFormBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.scroll_form_button;
      AWButton button = (AWButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.scroll_form_text_1;
      AWEditText firstEditText = (AWEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.scroll_form_text_2;
      AWEditText secondEditText = (AWEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.scroll_form_text_3;
      AWEditText thirdEditText = (AWEditText) ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.scroll_form_input_1;
      AWTextInputLayout inputLayout1 =
          (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = R.id.scroll_form_input_2;
      AWTextInputLayout inputLayout2 =
          (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.scroll_form_input_3;
      AWTextInputLayout inputLayout3 =
          (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = R.id.message_text;
      AWTextView messageText = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The ScrollView cast on the root runs last, so a root of another class is reported as
      // ClassCastException only when all eight children exist.
      return new ScrollFormBinding((ScrollView) rootView, button, firstEditText, secondEditText,
          thirdEditText, inputLayout1, inputLayout2, inputLayout3, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The inflater never attaches, so the returned binding always wraps scroll_form's own root.
   * Attaching is done by addView, which needs a non-null parent when attachToParent is true.
   */
  public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the view passed to bind, typed as ScrollView.
   */
  public ScrollView getRoot() {
    return rootView;
  }
}
