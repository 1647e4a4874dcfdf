/*
 * Holds typed references to the views of a LinearLayout-rooted form: two checkboxes, a date
 * picker, an ID-number field, a picker, six image views, four containers, three input layouts and
 * three text views. The static bind method looks up twenty-one child IDs in a fixed order. It
 * stops at the first absent one and throws with that ID's resource name. Only when every lookup
 * succeeds does it cast the root and pass all views to the private constructor, so callers hand
 * bind a root that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import om.awasr.R;
import om.awasr.view.AWCheckbox;
import om.awasr.view.AWDatePicker;
import om.awasr.view.AWEditText;
import om.awasr.view.AWImageView;
import om.awasr.view.AWPicker;
import om.awasr.view.AWTextInputLayout;
import om.awasr.view.AWTextView;
import androidx.viewbinding.ViewBindings;

public final class DatePickerFormBinding {
  /**
   * Set from the view passed to bind, cast to LinearLayout only after every child lookup has
   * succeeded.
   */
  private final LinearLayout rootView;

  public final AWCheckbox cbFrontSide;

  public final AWCheckbox cbBackSide;

  public final AWDatePicker dateOfExpiry;

  public final AWEditText etIdNumber;

  public final AWPicker idTypePicker;

  /**
   * The six AWImageView fields take image_1 through image_6 in declaration order, so image_1 lands
   * in btnUploadFrontSide and image_6 in ivBackSideFile.
   */
  public final AWImageView btnUploadFrontSide;

  public final AWImageView btnUploadBackSide;

  public final AWImageView ivRemoveFrontSide;

  public final AWImageView ivRemoveBackSide;

  public final AWImageView ivFrontSideFile;

  public final AWImageView ivBackSideFile;

  public final LinearLayout idFrontSide;

  public final LinearLayout idBackSide;

  public final RelativeLayout idFrontSideAttachment;

  public final RelativeLayout idBackSideAttachment;

  public final AWTextInputLayout tilIdTypePicker;

  public final AWTextInputLayout tilIdNumber;

  public final AWTextInputLayout tilDateOfExpiry;

  public final AWTextView tvFrontSide;

  public final AWTextView tvBackSide;

  public final AWTextView tvAttachmentError;

  /**
   * Each argument is stored by position only. The parameters carry layout-style names while the
   * fields carry other names, and many parameters share a type. If bind passed them in another
   * order, the code would still compile and views would silently land in the wrong fields.
   */
  private DatePickerFormBinding(LinearLayout rootView, AWCheckbox firstCheckbox,
      AWCheckbox secondCheckbox, AWDatePicker datePicker, AWEditText editText, AWPicker picker,
      AWImageView image1, AWImageView image2, AWImageView image3, AWImageView image4,
      AWImageView image5, AWImageView image6, LinearLayout firstContainer,
      LinearLayout secondContainer, RelativeLayout firstRelativeContainer,
      RelativeLayout secondRelativeContainer, AWTextInputLayout inputLayout1,
      AWTextInputLayout inputLayout2, AWTextInputLayout inputLayout3, AWTextView text1,
      AWTextView text2, AWTextView text3) {
    this.rootView = rootView;
    this.cbFrontSide = firstCheckbox;
    this.cbBackSide = secondCheckbox;
    this.dateOfExpiry = datePicker;
    this.etIdNumber = editText;
    this.idTypePicker = picker;
    this.btnUploadFrontSide = image1;
    this.btnUploadBackSide = image2;
    this.ivRemoveFrontSide = image3;
    this.ivRemoveBackSide = image4;
    this.ivFrontSideFile = image5;
    this.ivBackSideFile = image6;
    this.idFrontSide = firstContainer;
    this.idBackSide = secondContainer;
    this.idFrontSideAttachment = firstRelativeContainer;
    this.idBackSideAttachment = secondRelativeContainer;
    this.tilIdTypePicker = inputLayout1;
    this.tilIdNumber = inputLayout2;
    this.tilDateOfExpiry = inputLayout3;
    this.tvFrontSide = text1;
    this.tvBackSide = text2;
    this.tvAttachmentError = text3;
  }

  /**
   * Each step stores its ID in id before searching, so a break leaves id holding exactly the
   * missing ID for the code after the block. For example, if first_checkbox and second_checkbox
   * are found but date_picker is not, the remaining eighteen lookups are skipped and the exception
   * names date_picker. A view that exists but has another class fails its cast with
   * ClassCastException instead.
   */
  public static DatePickerFormBinding bind(View rootView) {
    int id;
    // The throw below can only be reached by breaking out of this block; running to the end of the
    // block always returns a binding.
    missingId: {
      id = R.id.first_checkbox;
      AWCheckbox firstCheckbox = (AWCheckbox) ViewBindings.findChildViewById(rootView, id);
      if (firstCheckbox == null) {
        break missingId;
      }

      id = R.id.second_checkbox;
      AWCheckbox secondCheckbox = (AWCheckbox) ViewBindings.findChildViewById(rootView, id);
      if (secondCheckbox == null) {
        break missingId;
      }

      id = R.id.date_picker;
      AWDatePicker datePicker = (AWDatePicker) ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AWEditText editText = (AWEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.picker;
      AWPicker picker = (AWPicker) ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.image_1;
      AWImageView image1 = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_2;
      AWImageView image2 = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_3;
      AWImageView image3 = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image_4;
      AWImageView image4 = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image_5;
      AWImageView image5 = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image_6;
      AWImageView image6 = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.first_container;
      LinearLayout firstContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.second_container;
      LinearLayout secondContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.first_relative_container;
      RelativeLayout firstRelativeContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeContainer == null) {
        break missingId;
      }

      id = R.id.second_relative_container;
      RelativeLayout secondRelativeContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeContainer == null) {
        break missingId;
      }

      id = R.id.input_layout_1;
      AWTextInputLayout inputLayout1 =
          (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = R.id.input_layout_2;
      AWTextInputLayout inputLayout2 =
          (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.input_layout_3;
      AWTextInputLayout inputLayout3 =
          (AWTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = R.id.text_1;
      AWTextView text1 = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      AWTextView text2 = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_3;
      AWTextView text3 = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout fails with
      // ClassCastException, and only when all children were found.
      return new DatePickerFormBinding((LinearLayout) rootView, firstCheckbox, secondCheckbox,
          datePicker, editText, picker, image1, image2, image3, image4, image5, image6,
          firstContainer, secondContainer, firstRelativeContainer, secondRelativeContainer,
          inputLayout1, inputLayout2, inputLayout3, text1, text2, text3);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as this exception rather than as a null field, so no field of a
    // returned binding is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
