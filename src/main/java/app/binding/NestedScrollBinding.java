/*
 * Inflates a RelativeLayout-rooted screen and keeps typed references to a title, a list, a nested
 * scroll view and a header that is itself wrapped in an ImageButtonBinding. bind resolves the
 * children in order and binds the header's subtree through ImageButtonBinding.bind as soon as it
 * is found. It reuses the root as the content layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import om.awasr.view.AWNestedScrollView;
import om.awasr.view.AWTextView;

import androidx.viewbinding.ViewBindings;

public final class NestedScrollBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AWTextView title;

  /**
   * Holds the nested binding, not the raw header view, and its own fields reach the header's
   * children.
   */
  @NonNull
  public final ImageButtonBinding header;

  @NonNull
  public final RecyclerView list;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final AWNestedScrollView scrollView;

  private NestedScrollBinding(@NonNull RelativeLayout rootView, @NonNull AWTextView title,
      @NonNull ImageButtonBinding header, @NonNull RecyclerView list,
      @NonNull RelativeLayout contentLayout, @NonNull AWNestedScrollView scrollView) {
    this.rootView = rootView;
    this.title = title;
    this.header = header;
    this.list = list;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492931, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedScrollBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131296450;
      AWTextView title = (AWTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131296721;
      // Looked up as a plain View because it is passed on to ImageButtonBinding.bind rather than
      // stored.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // This nested bind runs before the list and scroll view are looked up.
      ImageButtonBinding binding_header = ImageButtonBinding.bind(header);

      id = 2131296863;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root view itself serves as the content layout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = 2131296909;
      AWNestedScrollView scrollView = (AWNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is passed twice, once as root and once as contentLayout.
      return new NestedScrollBinding((RelativeLayout) rootView, title, binding_header, list,
          contentLayout, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
