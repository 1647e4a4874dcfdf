/*
 * Inflates or wraps a LinearLayout-rooted view and exposes its one required text child, tv_title,
 * as a final field. inflate calls bind after inflating, so both entry points share the same
 * missing-view check and fail with a NullPointerException naming the missing ID.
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
 * The home card that offers a new fibre plan.
 */
public final class AddFibrenetBinding {
  private final LinearLayout rootView;

  public final AWTextView tvTitle;

  private AddFibrenetBinding(LinearLayout rootView, AWTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AddFibrenetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets parent supply layout params without attaching the view. The
    // addView below attaches it only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.add_fibrenet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id in order and reports the first one missing.
   */
  public static AddFibrenetBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      AWTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AddFibrenetBinding((LinearLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
