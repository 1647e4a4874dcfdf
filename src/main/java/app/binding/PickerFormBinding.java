/*
 * Binds a form screen whose root is a RelativeLayout: a checkbox, a date picker, two phone inputs,
 * a picker, four text input layouts and a container. The header is not stored as a raw view but as
 * its own TitleBarBinding. inflate builds the tree and hands it to bind, and bind checks each id
 * in order and throws with the name of the first one that is missing. The result is an object
 * whose fields never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import om.awasr.view.AWCheckbox;
import om.awasr.view.AWDatePicker;
import om.awasr.view.AWPhoneEditText;
import om.awasr.view.AWPicker;
import om.awasr.view.AWTextInputLayout;
import om.awasr.R;

public final class PickerFormBinding {
  private final RelativeLayout rootView;

  public final AWCheckbox checkbox;

  public final AWDatePicker datePicker;

  public final AWPhoneEditText etPhone;

  public final AWPhoneEditText etPhoneOptional;

  public final LinearLayout container;

  /**
   * A nested binding that TitleBarBinding.bind builds from the view with the header id.
   */
  public final TitleBarBinding header;

  public final AWPicker nationalityPicker;

  public final AWTextInputLayout tilPhone;

  public final AWTextInputLayout tilPhoneOptional;

  public final AWTextInputLayout tilDatePicker;

  public final AWTextInputLayout tilNationalityPicker;

  /**
   * Parameter names differ from field names: firstPhoneInput becomes etPhone, picker becomes
   * nationalityPicker, and the four input layouts go in order to tilPhone, tilPhoneOptional,
   * tilDatePicker and tilNationalityPicker. All four share a type, so only the argument order in
   * bind decides which field gets which view.
   */
  private PickerFormBinding(RelativeLayout rootView, AWCheckbox checkbox, AWDatePicker datePicker,
      AWPhoneEditText firstPhoneInput, AWPhoneEditText secondPhoneInput, LinearLayout container,
      TitleBarBinding header, AWPicker picker, AWTextInputLayout firstInputLayout,
      AWTextInputLayout secondInputLayout, AWTextInputLayout thirdInputLayout,
      AWTextInputLayout fourthInputLayout) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.datePicker = datePicker;
    this.etPhone = firstPhoneInput;
    this.etPhoneOptional = secondPhoneInput;
    this.container = container;
    this.header = header;
    this.nationalityPicker = picker;
    this.tilPhone = firstInputLayout;
    this.tilPhoneOptional = secondInputLayout;
    this.tilDatePicker = thirdInputLayout;
    this.tilNationalityPicker = fourthInputLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PickerFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters here; if attachToParent is true it must be non-null
    // for addView.
    View root = inflater.inflate(2131492961, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout holding every id below, and the header view
   * must satisfy TitleBarBinding.bind.
   */
  public static PickerFormBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run from the checkbox through the fourth input layout, so the order of the steps
    // below decides which id an error names.
    missingId: {
      id = 2131296401;
      AWCheckbox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.datePicker;
      AWDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.etPhone;
      AWPhoneEditText firstPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (firstPhoneInput == null) {
        break missingId;
      }

      id = R.id.etPhone2;
      AWPhoneEditText secondPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (secondPhoneInput == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View because only TitleBarBinding needs its concrete children.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before the picker lookups, so any exception from binding the header propagates out
      // before the later ids are checked.
      TitleBarBinding bindingHeader = TitleBarBinding.bind(header);

      id = R.id.picker;
      AWPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.pickerFormFirstInput;
      AWTextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = R.id.pickerFormSecondInput;
      AWTextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.pickerFormThirdInput;
      AWTextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      id = R.id.pickerFormFourthInput;
      AWTextInputLayout fourthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthInputLayout == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type gets past every lookup and then
      // throws ClassCastException.
      return new PickerFormBinding((RelativeLayout) rootView, checkbox, datePicker,
          firstPhoneInput, secondPhoneInput, container, bindingHeader, picker, firstInputLayout,
          secondInputLayout, thirdInputLayout, fourthInputLayout);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
