/*
 * Creates or wraps a fragment_auto_pay view tree and exposes its image, checkbox, picker, inner
 * container, nested button row and label. inflate builds the tree and hands it to bind. bind looks
 * up six IDs in order, breaks at the first absent one to throw with its name, and wraps the row
 * through ImageButtonBinding.bind. getRoot returns the LinearLayout root that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import om.awasr.R;
import om.awasr.view.AWCheckbox;
import om.awasr.view.AWImageView;
import om.awasr.view.AWPicker;
import om.awasr.view.AWTextView;
import androidx.viewbinding.ViewBindings;

/**
 * Binds fragment_auto_pay, a LinearLayout-rooted screen with six children, one of which is the
 * nested row bound by ImageButtonBinding.
 */
public final class FragmentAutoPayBinding {
  private final LinearLayout rootView;

  public final AWImageView image;

  public final AWCheckbox checkbox;

  public final AWPicker picker;

  public final LinearLayout container;

  public final ImageButtonBinding imageButtonRow;

  public final AWTextView label;

  private FragmentAutoPayBinding(LinearLayout rootView, AWImageView image, AWCheckbox checkbox,
      AWPicker picker, LinearLayout container, ImageButtonBinding imageButtonRow,
      AWTextView label) {
    this.rootView = rootView;
    this.image = image;
    this.checkbox = checkbox;
    this.picker = picker;
    this.container = container;
    this.imageButtonRow = imageButtonRow;
    this.label = label;
  }

  public static FragmentAutoPayBinding bind(View rootView) {
    int id;
    missingId: {
      // In this layout leading_view must be an AWImageView. LocationDetailBinding casts the same
      // ID to RelativeLayout, so each cast holds only for its own layout.
      id = R.id.leading_view;
      AWImageView image = (AWImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.row_checkbox;
      AWCheckbox checkbox = (AWCheckbox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.row_picker;
      AWPicker picker = (AWPicker) ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.row_container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_button_row;
      View imageButtonRow = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRow == null) {
        break missingId;
      }
      // The nested row is bound before label_text is checked, so a problem inside the row is
      // reported ahead of a missing label.
      ImageButtonBinding imageButtonRowBinding = ImageButtonBinding.bind(imageButtonRow);

      id = R.id.label_text;
      AWTextView label = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast comes last, so a root other than LinearLayout fails with ClassCastException
      // only after all lookups succeed.
      return new FragmentAutoPayBinding((LinearLayout) rootView, image, checkbox, picker, container,
          imageButtonRowBinding, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The layout is always inflated with attachment off, so parent only supplies layout parameters
   * and the inflater returns the layout's own root rather than parent. That root is what bind must
   * receive. When attachToParent is true, parent must be non-null or addView throws
   * NullPointerException.
   */
  public static FragmentAutoPayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auto_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the same view bind was given, typed as LinearLayout.
   */
  public LinearLayout getRoot() {
    return rootView;
  }
}
