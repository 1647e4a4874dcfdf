/*
 * Wraps an intro screen whose root is a RelativeLayout and holds its views in final fields, so
 * callers do not have to look them up again. inflate builds the view tree from a layout resource,
 * can attach it to a parent, and passes the root to bind. bind looks up each required id in a
 * fixed order and stops at the first one that is absent, throwing an exception that names that id.
 * If every id is found, bind passes the views to the private constructor, and the fields never
 * change after that.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import om.awasr.view.AWButton;
import om.awasr.view.AWCirclePageIndicator;
import om.awasr.view.AWImageView;
import om.awasr.view.AWTextView;
import om.awasr.R;

public final class PagerIntroBinding {
  /**
   * Private and exposed only through getRoot. bind stores the same object here and in panel.
   */
  private final RelativeLayout rootView;

  public final AWButton firstButton;

  public final AWButton secondButton;

  public final AWCirclePageIndicator pageIndicator;

  public final AWImageView firstImage;

  public final AWImageView secondImage;

  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  /**
   * Not found by a child lookup: bind fills it with the root view itself, so it is the same object
   * that getRoot returns.
   */
  public final RelativeLayout panel;

  public final AWTextView firstText;

  public final AWTextView secondText;

  public final TextView plainText;

  public final AWTextView thirdText;

  public final AWTextView fourthText;

  public final AWTextView fifthText;

  public final AWTextView sixthText;

  public final AWTextView seventhText;

  public final ViewPager pager;

  /**
   * Takes the views by position only. Several arguments share a type, such as the AWTextView ones,
   * so a reordered call in bind would still compile and would put views in the wrong fields.
   */
  private PagerIntroBinding(RelativeLayout rootView, AWButton firstButton, AWButton secondButton,
      AWCirclePageIndicator pageIndicator, AWImageView firstImage, AWImageView secondImage,
      LinearLayout firstLayout, LinearLayout secondLayout, RelativeLayout panel,
      AWTextView firstText, AWTextView secondText, TextView plainText, AWTextView thirdText,
      AWTextView fourthText, AWTextView fifthText, AWTextView sixthText, AWTextView seventhText,
      ViewPager pager) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.pageIndicator = pageIndicator;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.panel = panel;
    this.firstText = firstText;
    this.secondText = secondText;
    this.plainText = plainText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.pager = pager;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PagerIntroBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes false so that parent only supplies layout parameters; the next step attaches the view
    // when asked. If attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(2131492965, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout that contains every listed id. Otherwise a
   * cast throws ClassCastException, or the method throws NullPointerException.
   */
  public static PagerIntroBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before the lookup, so a break leaves id holding the id that failed. For
    // example, if img1 and txt5 are both absent, img1 is checked first, so only img1 is reported.
    missingId: {
      id = 2131296368;
      AWButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131296377;
      AWButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.circlePageIndicator1;
      AWCirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.img1;
      AWImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.img2;
      AWImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.layout_1;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.layout_2;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      // This cast runs before the text lookups, so a root of another type fails here before any
      // later missing id can be reported.
      RelativeLayout panel = (RelativeLayout) rootView;

      id = 2131297077;
      AWTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131297099;
      AWTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131297102;
      TextView plainText = ViewBindings.findChildViewById(rootView, id);
      if (plainText == null) {
        break missingId;
      }

      id = 2131297103;
      AWTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.txt5;
      AWTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.txt6;
      AWTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.txt7;
      AWTextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.txt8;
      AWTextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = R.id.viewPager1;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast again here, so panel and rootView end up as the same instance.
      return new PagerIntroBinding((RelativeLayout) rootView, firstButton, secondButton,
          pageIndicator, firstImage, secondImage, firstLayout, secondLayout, panel, firstText,
          secondText, plainText, thirdText, fourthText, fifthText, sixthText, seventhText, pager);
    }
    // Reached only through a break. getResourceName returns a name in package:type/entry form, so
    // the message carries the readable id name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that a required view is absent from the layout. No partly bound object is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
