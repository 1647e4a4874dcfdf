/*
 * Holds typed references to a RelativeLayout-rooted form made of five edit texts, two pickers,
 * three input layouts and a nested row. bind looks up eleven child IDs in order and breaks out at
 * the first absent one to throw with its resource name. It delegates the row found under
 * image_button_row to ImageButtonBinding.bind before continuing. The constructor then copies each
 * view into a field whose name differs from the ID it came from.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import om.awasr.R;
import om.awasr.view.AWEditText;
import om.awasr.view.AWPicker;
import om.awasr.view.AWTextInputLayout;
import androidx.viewbinding.ViewBindings;

public final class EditFormBinding {
  private final RelativeLayout rootView;

  /**
   * etArea holds edit_form_text_1; the other four edit texts keep ordinal names matching
   * edit_form_text_2 to edit_form_text_5.
   */
  public final AWEditText etArea;

  public final AWEditText secondEditText;

  public final AWEditText thirdEditText;

  public final AWEditText fourthEditText;

  public final AWEditText fifthEditText;

  /**
   * governoratePicker holds edit_form_picker_1, while wilayatPicker holds edit_form_picker_2, the
   * last view bind looks up.
   */
  public final AWPicker governoratePicker;

  public final ImageButtonBinding includedRow;

  /**
   * The input layouts map in order: edit_form_input_1 to tilGovernoratePicker, edit_form_input_2
   * to tilWilayatPicker and edit_form_input_3 to tilArea.
   */
  public final AWTextInputLayout tilGovernoratePicker;

  public final AWTextInputLayout tilWilayatPicker;

  public final AWTextInputLayout tilArea;

  public final AWPicker wilayatPicker;

  /**
   * Assignment is positional. The two AWPicker and three AWTextInputLayout parameters share types,
   * so reordering the call in bind would compile and silently swap fields.
   */
  private EditFormBinding(RelativeLayout rootView, AWEditText firstEditText,
      AWEditText secondEditText, AWEditText thirdEditText, AWEditText fourthEditText,
      AWEditText fifthEditText, AWPicker firstPicker, ImageButtonBinding includedRow,
      AWTextInputLayout inputLayout1, AWTextInputLayout inputLayout2,
      AWTextInputLayout inputLayout3, AWPicker secondPicker) {
    this.rootView = rootView;
    this.etArea = firstEditText;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.fourthEditText = fourthEditText;
    this.fifthEditText = fifthEditText;
    this.governoratePicker = firstPicker;
    this.includedRow = includedRow;
    this.tilGovernoratePicker = inputLayout1;
    this.tilWilayatPicker = inputLayout2;
    this.tilArea = inputLayout3;
    this.wilayatPicker = secondPicker;
  }

  public static EditFormBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.edit_form_text_1;
      AWEditText firstEditText = (AWEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.edit_form_text_2;
      AWEditText secondEditText = (AWEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.edit_form_text_3;
      AWEditText thirdEditText = (AWEditText) ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.edit_form_text_4;
      AWEditText fourthEditText = (AWEditText) ViewBindings.findChildViewById(rootView, id);
      if (fourthEditText == null) {
        break missingId;
      }

      id = R.id.edit_form_text_5;
      AWEditText fifthEditText = (AWEditText) ViewBindings.findChildViewById(rootView, id);
      if (fifthEditText == null) {
        break missingId;
      }

      id = R.id.edit_form_picker_1;
      AWPicker firstPicker = (AWPicker) ViewBindings.findChildViewById(rootView, id);
      if (firstPicker == null) {
        break missingId;
      }

      id = R.id.image_button_row;
      // The row is fetched as a plain View because its children are checked by its own binding,
      // not here.
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // ImageButtonBinding.bind runs before the remaining lookups, and it also requires the row to
      // be a LinearLayout. So if the row lacks button_container, backButton or nextButton, that
      // inner ID is reported even when later IDs of this form are missing too.
      ImageButtonBinding includedRowBinding = ImageButtonBinding.bind(includedRow);

      id = R.id.edit_form_input_1;
      AWTextInputLayout inputLayout1 =
          (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = R.id.edit_form_input_2;
      AWTextInputLayout inputLayout2 =
          (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.edit_form_input_3;
      AWTextInputLayout inputLayout3 =
          (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = R.id.edit_form_picker_2;
      AWPicker secondPicker = (AWPicker) ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after every child and the nested row are
      // bound.
      return new EditFormBinding((RelativeLayout) rootView, firstEditText, secondEditText,
          thirdEditText, fourthEditText, fifthEditText, firstPicker, includedRowBinding,
          inputLayout1, inputLayout2, inputLayout3, secondPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
