/*
 * Gives callers typed access to the recycler layout: a LinearLayout root holding a header
 * sub-layout and a RecyclerView. inflate builds R.layout.recycler and calls bind. bind finds the
 * header, wraps it with ImageTextPairBinding.bind, then finds the RecyclerView, and throws with
 * the first missing ID's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import om.awasr.R;

/**
 * Holds the views of recycler. The constructor is private and only bind calls it,
 * so every field is non-null.
 */
public final class RecyclerBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the view under R.id.header, rather than the raw header view.
   */
  @NonNull
  public final ImageTextPairBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageTextPairBinding header,
      @NonNull RecyclerView recyclerView
  ) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // false keeps the returned view as this layout's root; attaching, when requested, is done by
    // addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wrapped as soon as the header is found, before the RecyclerView is looked up.
      ImageTextPairBinding binding_header = ImageTextPairBinding.bind(header);

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout.
      return new RecyclerBinding((LinearLayout) rootView, binding_header, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
