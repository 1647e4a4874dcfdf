/*
 * Binds a scrolling pager screen whose root is a ScrollView and holds its views in final fields.
 * The views include six buttons, two images, a page indicator, five linear layouts, a radio group,
 * two panels, four text views and a stack view pager. inflate builds the tree, can attach it to a
 * parent, and passes the root to bind. bind resolves each id in a fixed order and throws with the
 * resource name of the first one that is missing. Only when all ids are found does the private
 * constructor assign the views by position.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import om.awasr.view.AWButton;
import om.awasr.view.AWCirclePageIndicator;
import om.awasr.view.AWImageView;
import om.awasr.view.AWTextView;
import om.awasr.view.stackviewpager.AWStackViewPager;
import om.awasr.R;

public final class ScrollPagerBinding {
  /**
   * The ScrollView root, returned by getRoot. All other fields are views found beneath it.
   */
  private final ScrollView rootView;

  public final AWButton firstButton;

  public final AWImageView firstImage;

  public final AWButton secondButton;

  public final AWButton thirdButton;

  public final AWButton fourthButton;

  /**
   * Comes from the btn6 id, so the view at that id must be an AWImageView, not an AWButton.
   */
  public final AWImageView secondImage;

  public final AWButton fifthButton;

  public final AWButton sixthButton;

  public final AWCirclePageIndicator pageIndicator;

  public final LinearLayout layoutOne;

  public final LinearLayout layoutTwo;

  public final LinearLayout layoutThree;

  public final LinearLayout layoutFour;

  public final LinearLayout layoutFive;

  public final RadioGroup optionGroup;

  public final RelativeLayout panelOne;

  public final RelativeLayout panelTwo;

  public final AWTextView textOne;

  public final AWTextView textTwo;

  public final AWTextView textThree;

  public final AWTextView textFour;

  /**
   * A stack view pager found under the viewPager1 id.
   */
  public final AWStackViewPager pager;

  /**
   * Arguments are taken by position, and buttons and images alternate in the list, so the order in
   * bind's call must match. For example, swapping firstImage and secondButton there would not
   * compile, but swapping two AWButton or two LinearLayout arguments would.
   */
  private ScrollPagerBinding(ScrollView rootView, AWButton firstButton, AWImageView firstImage,
      AWButton secondButton, AWButton thirdButton, AWButton fourthButton,
      AWImageView secondImage, AWButton fifthButton, AWButton sixthButton,
      AWCirclePageIndicator pageIndicator, LinearLayout layoutOne, LinearLayout layoutTwo,
      LinearLayout layoutThree, LinearLayout layoutFour, LinearLayout layoutFive,
      RadioGroup optionGroup, RelativeLayout panelOne, RelativeLayout panelTwo, AWTextView textOne,
      AWTextView textTwo, AWTextView textThree, AWTextView textFour, AWStackViewPager pager) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstImage = firstImage;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.secondImage = secondImage;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.pageIndicator = pageIndicator;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.optionGroup = optionGroup;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.pager = pager;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters; the view is attached on the next line only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(2131492962, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ScrollView containing every listed id with the expected view
   * types.
   */
  public static ScrollPagerBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Runs the lookups in order from the numeric button id down to viewPager1, and the first one
    // that returns null ends the block. For example, if btn4 and panel_2 are both absent, btn4 is
    // checked first and is the only id reported.
    missingId: {
      id = 2131296354;
      // findChildViewById is generic, so the cast to AWButton happens at this assignment. A view
      // of another type at this id throws ClassCastException instead of breaking.
      AWButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131296360;
      AWImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.btn3;
      AWButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.btn4;
      AWButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.btn5;
      AWButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.btn6;
      // The btn6 id is bound to an AWImageView here, matching the secondImage field.
      AWImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.btn7;
      AWButton fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.btn8;
      AWButton sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = R.id.circlePageIndicator1;
      AWCirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.layout_1_1;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layout_2_1;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.layout_3_1;
      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.layout_4_1;
      LinearLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = R.id.layout_5_1;
      LinearLayout layoutFive = ViewBindings.findChildViewById(rootView, id);
      if (layoutFive == null) {
        break missingId;
      }

      id = R.id.option_group;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.panel_1;
      RelativeLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = R.id.panel_2;
      RelativeLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = 2131297067;
      AWTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131297140;
      AWTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131297141;
      AWTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131297160;
      AWTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.viewPager1;
      // Must be an AWStackViewPager rather than a plain ViewPager; a plain ViewPager at this id
      // fails the cast at this assignment.
      AWStackViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast to ScrollView only at this point, after every lookup has passed.
      return new ScrollPagerBinding((ScrollView) rootView, firstButton, firstImage, secondButton,
          thirdButton, fourthButton, secondImage, fifthButton, sixthButton, pageIndicator,
          layoutOne, layoutTwo, layoutThree, layoutFour, layoutFive, optionGroup, panelOne,
          panelTwo, textOne, textTwo, textThree, textFour, pager);
    }
    // Reached only through a break. getResourceName turns the failed id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
