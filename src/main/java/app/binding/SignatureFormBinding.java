/*
 * Binds a signature form with a RelativeLayout root: a submit button, a checkbox, two containers,
 * a signature pad and a header wrapped as its own TitleBarBinding. Only the static bind method
 * creates instances, from a view tree that was inflated elsewhere. bind checks each id in order
 * and throws with the name of the first one that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import om.awasr.view.AWButton;
import om.awasr.view.AWCheckbox;

import se.warting.signatureview.views.SignaturePad;
import om.awasr.R;

public final class SignatureFormBinding {
  private final RelativeLayout rootView;

  public final AWButton submitButton;

  public final AWCheckbox checkbox;

  public final LinearLayout firstContainer;

  public final LinearLayout secondContainer;

  /**
   * Nested binding that TitleBarBinding.bind builds from the header view.
   */
  public final TitleBarBinding header;

  public final SignaturePad signaturePad;

  private SignatureFormBinding(RelativeLayout rootView, AWButton submitButton, AWCheckbox checkbox,
      LinearLayout firstContainer, LinearLayout secondContainer, TitleBarBinding header,
      SignaturePad signaturePad) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.checkbox = checkbox;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.header = header;
    this.signaturePad = signaturePad;
  }

  /**
   * Precondition: rootView must be a RelativeLayout containing the six ids below.
   */
  public static SignatureFormBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The header is checked after the two containers and before the signature pad, so a missing
    // signaturePad is reported only once everything earlier has been found.
    missingId: {
      id = R.id.btn10;
      AWButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131296403;
      AWCheckbox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.formFirstContainer;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.formSecondContainer;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception from binding the header propagates before signaturePad is looked up.
      TitleBarBinding bindingHeader = TitleBarBinding.bind(header);

      id = R.id.signaturePad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      // The root is cast here, so a root of the wrong type throws ClassCastException only after
      // every lookup has passed.
      return new SignatureFormBinding((RelativeLayout) rootView, submitButton, checkbox,
          firstContainer, secondContainer, bindingHeader, signaturePad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
