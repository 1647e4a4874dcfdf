/*
 * Binds a RelativeLayout root that holds a circle page indicator, a segmented radio group and a
 * stack view pager. bind finds the three children in that order, stops at the first id that is
 * missing and reports it by resource name in a NullPointerException, and otherwise builds the
 * holder. No inflate method exists here, so the caller provides the inflated root.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import om.awasr.view.AWCirclePageIndicator;
import om.awasr.view.AWSegmentedRadioGroup;
import om.awasr.view.stackviewpager.AWStackViewPager;
import androidx.viewbinding.ViewBindings;

public final class PagerBinding
{
    public final AWCirclePageIndicator pageIndicator;

    public final AWSegmentedRadioGroup tabGroup;

    public final AWStackViewPager pager;

    private final RelativeLayout rootView;

    private PagerBinding( final RelativeLayout rootView, final AWCirclePageIndicator pageIndicator,
                          final AWSegmentedRadioGroup tabGroup,
                          final AWStackViewPager pager )
    {
        this.rootView = rootView;
        this.pageIndicator = pageIndicator;
        this.tabGroup = tabGroup;
        this.pager = pager;
    }

    public static PagerBinding bind( View view )
    {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        missingId: {
            // The indicator is checked first, so if it is missing the tab group and the pager are
            // never looked up.
            id = 2131296418;
            AWCirclePageIndicator pageIndicator = (AWCirclePageIndicator) ViewBindings.findChildViewById( view,
                                                                                          id );
            if( pageIndicator == null )
            {
                break missingId;
            }
            id = 2131296983;
            AWSegmentedRadioGroup tabGroup = (AWSegmentedRadioGroup) ViewBindings.findChildViewById( view, id );
            if( tabGroup == null )
            {
                break missingId;
            }
            id = 2131297200;
            AWStackViewPager pager = (AWStackViewPager) ViewBindings.findChildViewById( view, id );
            if( pager == null )
            {
                break missingId;
            }

            // The three views are stored as they were found. This class does not connect the
            // indicator or the tab group to the pager.
            return new PagerBinding( (RelativeLayout) view, pageIndicator,
                                                       tabGroup, pager );
        }
        String resourceName = view.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( resourceName ) );
    }
}
