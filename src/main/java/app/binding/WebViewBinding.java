/*
 * Binds a small screen with a LinearLayout root: an image, a title text view and a WebView.
 * inflate builds the tree and delegates to bind, which looks up the three ids in order and throws
 * with the resource name of the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import om.awasr.view.AWImageView;
import om.awasr.view.AWTextView;
import om.awasr.R;

public final class WebViewBinding {
  private final LinearLayout rootView;

  public final AWImageView image;

  public final AWTextView title;

  public final WebView webView;

  private WebViewBinding(LinearLayout rootView, AWImageView image, AWTextView title,
      WebView webView) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.webView = webView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters; if attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(2131492964, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebViewBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks im1, then txtTitle, then webView. If both im1 and webView are absent, only im1 is
    // named.
    missingId: {
      id = R.id.im1;
      AWImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AWTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed.
      return new WebViewBinding((LinearLayout) rootView, image, title, webView);
    }
    // id still holds the id that failed, because each step sets it before looking up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
