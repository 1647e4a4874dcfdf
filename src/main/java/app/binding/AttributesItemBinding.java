/*
 * Binds a LinearLayout-rooted layout with six required children, an AWImageView and five
 * AWTextViews. inflate creates the view unattached, attaches it to parent only when asked, and
 * passes it to bind. bind resolves the children in a fixed order and throws a NullPointerException
 * for the first id that is missing. The returned object only holds references and sets no text.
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
 * The home card of the double-your-speed add-on: icon, description and the current and new
 * speeds.
 */
public final class AttributesItemBinding {
  private final LinearLayout rootView;

  public final AWImageView ivIcon;

  public final AWTextView tvFourGLTE;

  public final AWTextView tvCurrentSpeed;

  public final AWTextView tvCurrentSpeedUnit;

  public final AWTextView tvNewSpeed;

  public final AWTextView tvNewSpeedUnit;

  private AttributesItemBinding(LinearLayout rootView, AWImageView ivIcon, AWTextView tvFourGLTE,
      AWTextView tvCurrentSpeed, AWTextView tvCurrentSpeedUnit, AWTextView tvNewSpeed,
      AWTextView tvNewSpeedUnit) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvFourGLTE = tvFourGLTE;
    this.tvCurrentSpeed = tvCurrentSpeed;
    this.tvCurrentSpeedUnit = tvCurrentSpeedUnit;
    this.tvNewSpeed = tvNewSpeed;
    this.tvNewSpeedUnit = tvNewSpeedUnit;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AttributesItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.attributes_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id in order and reports the first one missing.
   */
  public static AttributesItemBinding bind(View rootView) {
    // id always names the lookup in progress, so when one returns null the break leaves it
    // pointing at that id. With both tv_new_speed and tv_new_speed_unit missing, tv_new_speed is
    // reported.
    int id;
    missingId: {
      id = R.id.iv_icon;
      AWImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_four_glte;
      AWTextView tvFourGLTE = ViewBindings.findChildViewById(rootView, id);
      if (tvFourGLTE == null) {
        break missingId;
      }

      // tv_current_speed and tv_current_speed_unit are also bound by AddOnItemBinding. Each
      // binding searches only under its own root, so the ids do not clash, but both layouts must
      // hold AWTextViews under them.
      id = R.id.tv_current_speed;
      AWTextView tvCurrentSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSpeed == null) {
        break missingId;
      }

      id = R.id.tv_current_speed_unit;
      AWTextView tvCurrentSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSpeedUnit == null) {
        break missingId;
      }

      id = R.id.tv_new_speed;
      AWTextView tvNewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvNewSpeed == null) {
        break missingId;
      }

      id = R.id.tv_new_speed_unit;
      AWTextView tvNewSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvNewSpeedUnit == null) {
        break missingId;
      }

      return new AttributesItemBinding((LinearLayout) rootView, ivIcon, tvFourGLTE,
          tvCurrentSpeed, tvCurrentSpeedUnit, tvNewSpeed, tvNewSpeedUnit);
    }
    // Resources.getResourceName throws Resources.NotFoundException instead if the id is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
