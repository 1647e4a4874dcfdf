/*
 * Wraps a LinearLayout-rooted layout with one required AWTextView under title. inflate inflates
 * unattached, optionally adds the view to parent, and always ends in bind, which throws a
 * NullPointerException naming title if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import om.awasr.R;
import om.awasr.view.AWTextView;

/**
 * One row of the active add-ons list: the add-on title.
 */
public final class AddonItemBinding {
  private final LinearLayout rootView;

  public final AWTextView title;

  private AddonItemBinding(LinearLayout rootView, AWTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AddonItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Here false means parent only supplies layout params. Attaching is done by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.addon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id in order and reports the first one missing.
   */
  public static AddonItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      AWTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the child check, so a missing title is reported before a
      // wrong root type.
      return new AddonItemBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
