/*
 * Binds a LinearLayout-rooted layout with three required children: an AWImageView under iv_icon
 * and AWTextViews under tv_title and tv_four_glte. inflate creates the view unattached, adds it to
 * parent only on request, and passes it to bind, which throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import om.awasr.R;
import om.awasr.view.AWImageView;
import om.awasr.view.AWTextView;

/**
 * The home card of one add-on: icon, title and description.
 */
public final class AddOnItemBinding2 {
  private final LinearLayout rootView;

  public final AWImageView ivIcon;

  public final AWTextView tvTitle;

  public final AWTextView tvFourGLTE;

  private AddOnItemBinding2(LinearLayout rootView, AWImageView ivIcon, AWTextView tvTitle,
      AWTextView tvFourGLTE) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvFourGLTE = tvFourGLTE;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AddOnItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_on_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id in order and reports the first one missing.
   */
  public static AddOnItemBinding2 bind(View rootView) {
    int id;
    missingId: {
      // iv_icon and tv_four_glte are also read by AttributesItemBinding. Lookups are made under
      // the rootView passed in, so each layout only has to hold the types cast here.
      id = R.id.iv_icon;
      AWImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AWTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_four_glte;
      AWTextView tvFourGLTE = ViewBindings.findChildViewById(rootView, id);
      if (tvFourGLTE == null) {
        break missingId;
      }

      return new AddOnItemBinding2((LinearLayout) rootView, ivIcon, tvTitle, tvFourGLTE);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
