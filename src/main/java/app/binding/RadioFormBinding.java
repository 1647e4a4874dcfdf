/*
 * Binds a name-entry form with a RelativeLayout root: three edit texts with their input layouts, a
 * segmented radio group with three radio buttons, and a header bound through TitleBarBinding.
 * inflate builds the tree and delegates to bind. bind resolves the ids in a fixed order and throws
 * a NullPointerException naming the first absent one. Otherwise it calls the private constructor,
 * which maps the views to fields by position.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import om.awasr.view.AWEditText;
import om.awasr.view.AWRadioButton;
import om.awasr.view.AWSegmentedRadioGroup;
import om.awasr.view.AWTextInputLayout;
import om.awasr.R;

public final class RadioFormBinding {
  private final RelativeLayout rootView;

  public final AWEditText etFirstName;

  public final AWEditText etMiddleName;

  public final AWEditText etLastName;

  /**
   * Nested binding for the header view, created by TitleBarBinding.bind during bind.
   */
  public final TitleBarBinding header;

  public final AWRadioButton rbTitle1;

  public final AWRadioButton rbTitle2;

  public final AWRadioButton rbTitle3;

  public final AWSegmentedRadioGroup radioGroup;

  public final AWTextInputLayout tilFirstName;

  public final AWTextInputLayout tilMiddleName;

  public final AWTextInputLayout tilLastName;

  /**
   * Parameters go to fields by position: firstEditText goes to etFirstName, firstRadio to
   * rbTitle1, firstInputLayout to tilFirstName, and so on. Arguments of the same type can be
   * swapped without a compile error.
   */
  private RadioFormBinding(RelativeLayout rootView, AWEditText firstEditText,
      AWEditText secondEditText, AWEditText thirdEditText, TitleBarBinding header,
      AWRadioButton firstRadio, AWRadioButton secondRadio, AWRadioButton thirdRadio,
      AWSegmentedRadioGroup radioGroup, AWTextInputLayout firstInputLayout,
      AWTextInputLayout secondInputLayout, AWTextInputLayout thirdInputLayout) {
    this.rootView = rootView;
    this.etFirstName = firstEditText;
    this.etMiddleName = secondEditText;
    this.etLastName = thirdEditText;
    this.header = header;
    this.rbTitle1 = firstRadio;
    this.rbTitle2 = secondRadio;
    this.rbTitle3 = thirdRadio;
    this.radioGroup = radioGroup;
    this.tilFirstName = firstInputLayout;
    this.tilMiddleName = secondInputLayout;
    this.tilLastName = thirdInputLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RadioFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters; if attachToParent is true, parent must be non-null.
    View root = inflater.inflate(2131492960, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout containing every listed id, or the method
   * throws.
   */
  public static RadioFormBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The edit texts are checked first, then the header, radios, group and input layouts, so if
    // form_first_edit and third_radio are both absent, only form_first_edit is reported.
    missingId: {
      id = R.id.form_first_edit;
      AWEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.form_second_edit;
      AWEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.form_third_edit;
      AWEditText thirdEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.header;
      // Kept as a plain View and handed to TitleBarBinding.bind, which binds the header's own
      // children.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception from binding the header propagates before the radio ids are checked.
      TitleBarBinding bindingHeader = TitleBarBinding.bind(header);

      id = 2131296858;
      AWRadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.second_radio;
      AWRadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = R.id.third_radio;
      AWRadioButton thirdRadio = ViewBindings.findChildViewById(rootView, id);
      if (thirdRadio == null) {
        break missingId;
      }

      id = R.id.form_radiogroup;
      AWSegmentedRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.form_first_input;
      AWTextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = R.id.form_second_input;
      AWTextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.form_third_input;
      AWTextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of the wrong type throws
      // ClassCastException here.
      return new RadioFormBinding((RelativeLayout) rootView, firstEditText, secondEditText,
          thirdEditText, bindingHeader, firstRadio, secondRadio, thirdRadio, radioGroup,
          firstInputLayout, secondInputLayout, thirdInputLayout);
    }
    // id still holds the id whose lookup failed, because each step sets it before looking up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
