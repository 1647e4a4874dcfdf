/*
 * Binds a RelativeLayout tree that holds one action button, one cover image, twelve LinearLayout
 * rows and sixteen AWTextView values, and exposes each one as a public final field. The static
 * bind walks the given root and looks up each child by a fixed resource id, in field order. Only
 * when all thirty lookups succeed does it pass them, with the root cast to RelativeLayout, to the
 * private constructor. The first id that is absent stops the walk and is reported by resource name
 * in a NullPointerException, so a partly filled binding is never built. The class has no inflate
 * method, so bind is its only entry point.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import om.awasr.view.AWButton;
import om.awasr.view.AWImageView;
import om.awasr.view.AWTextView;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable holders: every field is final and set once in the constructor, and no
 * method here reassigns them.
 */
public final class DetailsBinding
{
    /**
     * Looked up first, so if the root lacks it, none of the other twenty-nine lookups run.
     */
    public final AWButton actionButton;

    public final AWImageView coverImage;

    /**
     * The rows are looked up in number order, but their ids do not rise in that order: detailRow8
     * uses 2131296651, which is lower than detailRow1's 2131296655. The order of the lookups, not
     * the size of the ids, decides which missing row is reported when several are absent.
     */
    public final LinearLayout detailRow1;

    public final LinearLayout detailRow2;

    public final LinearLayout detailRow3;

    public final LinearLayout detailRow4;

    public final LinearLayout detailRow5;

    public final LinearLayout detailRow6;

    public final LinearLayout detailRow7;

    public final LinearLayout detailRow8;

    public final LinearLayout detailRow9;

    public final LinearLayout detailRow10;

    public final LinearLayout detailRow11;

    public final LinearLayout detailRow12;

    /**
     * There are sixteen value views against twelve rows, and nothing in this class pairs a value
     * with a particular row.
     */
    public final AWTextView detailValue1;

    public final AWTextView detailValue2;

    public final AWTextView detailValue3;

    public final AWTextView detailValue4;

    public final AWTextView detailValue5;

    public final AWTextView detailValue6;

    public final AWTextView detailValue7;

    public final AWTextView detailValue8;

    public final AWTextView detailValue9;

    public final AWTextView detailValue10;

    public final AWTextView detailValue11;

    public final AWTextView detailValue12;

    public final AWTextView detailValue13;

    public final AWTextView detailValue14;

    public final AWTextView detailValue15;

    public final AWTextView detailValue16;

    /**
     * Holds the same object that was passed to bind, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Only bind calls this, and it passes arguments that have all been null-checked. Every row
     * shares one type and every value shares another, so swapping two arguments in the call from
     * bind would still compile and would silently cross the fields. The argument order there must
     * match this parameter list exactly.
     */
    private DetailsBinding( final RelativeLayout rootView, final AWButton actionButton, final AWImageView coverImage,
                            final LinearLayout detailRow1,
                            final LinearLayout detailRow2, final LinearLayout detailRow3, final LinearLayout detailRow4,
                            final LinearLayout detailRow5,
                            final LinearLayout detailRow6, final LinearLayout detailRow7, final LinearLayout detailRow8,
                            final LinearLayout detailRow9,
                            final LinearLayout detailRow10, final LinearLayout detailRow11,
                            final LinearLayout detailRow12,
                            final AWTextView detailValue1, final AWTextView detailValue2,
                            final AWTextView detailValue3,
                            final AWTextView detailValue4, final AWTextView detailValue5, final AWTextView detailValue6,
                            final AWTextView detailValue7,
                            final AWTextView detailValue8, final AWTextView detailValue9, final AWTextView detailValue10,
                            final AWTextView detailValue11,
                            final AWTextView detailValue12, final AWTextView detailValue13, final AWTextView detailValue14,
                            final AWTextView detailValue15,
                            final AWTextView detailValue16 )
    {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.coverImage = coverImage;
        this.detailRow1 = detailRow1;
        this.detailRow2 = detailRow2;
        this.detailRow3 = detailRow3;
        this.detailRow4 = detailRow4;
        this.detailRow5 = detailRow5;
        this.detailRow6 = detailRow6;
        this.detailRow7 = detailRow7;
        this.detailRow8 = detailRow8;
        this.detailRow9 = detailRow9;
        this.detailRow10 = detailRow10;
        this.detailRow11 = detailRow11;
        this.detailRow12 = detailRow12;
        this.detailValue1 = detailValue1;
        this.detailValue2 = detailValue2;
        this.detailValue3 = detailValue3;
        this.detailValue4 = detailValue4;
        this.detailValue5 = detailValue5;
        this.detailValue6 = detailValue6;
        this.detailValue7 = detailValue7;
        this.detailValue8 = detailValue8;
        this.detailValue9 = detailValue9;
        this.detailValue10 = detailValue10;
        this.detailValue11 = detailValue11;
        this.detailValue12 = detailValue12;
        this.detailValue13 = detailValue13;
        this.detailValue14 = detailValue14;
        this.detailValue15 = detailValue15;
        this.detailValue16 = detailValue16;
    }

    /**
     * The view must be the root of this layout and must be a RelativeLayout.
     * ViewBindings.findChildViewById searches the descendants of view, not view itself. A child
     * found under the right id but of another class fails its cast with ClassCastException instead
     * of the missing-view exception.
     */
    public static DetailsBinding bind( View view )
    {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // This labeled block is the single failure path: each failed null check runs break
        // missingId, which skips the return and falls through to the throw after the block. At
        // that point id still holds the lookup that failed.
        missingId: {
            // The id is assigned before each lookup so that it already names this view if the null
            // check below breaks out.
            id = 2131296374;
            // Casting null is legal in Java, so a missing view gets past this cast and reaches the
            // null check instead of failing here.
            AWButton actionButton = (AWButton) ViewBindings.findChildViewById( view, id );
            if( actionButton == null )
            {
                break missingId;
            }
            id = 2131296629;
            AWImageView coverImage = (AWImageView) ViewBindings.findChildViewById( view, id );
            if( coverImage == null )
            {
                break missingId;
            }
            id = 2131296655;
            LinearLayout detailRow1 = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( detailRow1 == null )
            {
                break missingId;
            }
            id = 2131296656;
            LinearLayout detailRow2 = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( detailRow2 == null )
            {
                break missingId;
            }
            id = 2131296657;
            LinearLayout detailRow3 = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( detailRow3 == null )
            {
                break missingId;
            }
            id = 2131296664;
            LinearLayout detailRow4 = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( detailRow4 == null )
            {
                break missingId;
            }
            id = 2131296673;
            LinearLayout detailRow5 = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( detailRow5 == null )
            {
                break missingId;
            }
            id = 2131296680;
            LinearLayout detailRow6 = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( detailRow6 == null )
            {
                break missingId;
            }
            id = 2131296688;
            LinearLayout detailRow7 = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( detailRow7 == null )
            {
                break missingId;
            }
            // For example, if detailRow8 alone were missing, id would hold 2131296651 when the
            // break runs, and the exception message would carry that id's resource name.
            id = 2131296651;
            LinearLayout detailRow8 = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( detailRow8 == null )
            {
                break missingId;
            }
            id = 2131296693;
            LinearLayout detailRow9 = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( detailRow9 == null )
            {
                break missingId;
            }
            id = 2131296699;
            LinearLayout detailRow10 = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( detailRow10 == null )
            {
                break missingId;
            }
            id = 2131296712;
            LinearLayout detailRow11 = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( detailRow11 == null )
            {
                break missingId;
            }
            id = 2131296906;
            LinearLayout detailRow12 = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( detailRow12 == null )
            {
                break missingId;
            }
            // The sixteen value lookups follow the rows. Their ids rise in field order, so here
            // the first missing value in number order is the one reported.
            id = 2131297069;
            AWTextView detailValue1 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue1 == null )
            {
                break missingId;
            }
            id = 2131297070;
            AWTextView detailValue2 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue2 == null )
            {
                break missingId;
            }
            id = 2131297080;
            AWTextView detailValue3 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue3 == null )
            {
                break missingId;
            }
            id = 2131297090;
            AWTextView detailValue4 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue4 == null )
            {
                break missingId;
            }
            id = 2131297096;
            AWTextView detailValue5 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue5 == null )
            {
                break missingId;
            }
            id = 2131297112;
            AWTextView detailValue6 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue6 == null )
            {
                break missingId;
            }
            id = 2131297115;
            AWTextView detailValue7 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue7 == null )
            {
                break missingId;
            }
            id = 2131297116;
            AWTextView detailValue8 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue8 == null )
            {
                break missingId;
            }
            id = 2131297118;
            AWTextView detailValue9 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue9 == null )
            {
                break missingId;
            }
            id = 2131297119;
            AWTextView detailValue10 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue10 == null )
            {
                break missingId;
            }
            id = 2131297128;
            AWTextView detailValue11 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue11 == null )
            {
                break missingId;
            }
            id = 2131297143;
            AWTextView detailValue12 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue12 == null )
            {
                break missingId;
            }
            id = 2131297157;
            AWTextView detailValue13 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue13 == null )
            {
                break missingId;
            }
            id = 2131297158;
            AWTextView detailValue14 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue14 == null )
            {
                break missingId;
            }
            id = 2131297159;
            AWTextView detailValue15 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue15 == null )
            {
                break missingId;
            }
            id = 2131297178;
            AWTextView detailValue16 = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( detailValue16 == null )
            {
                break missingId;
            }

            // Reached only after all thirty checks pass. The root is cast last, so a root of the
            // wrong type is detected only after every child has been found.
            return new DetailsBinding( (RelativeLayout) view, actionButton, coverImage,
                                                         detailRow1, detailRow2,
                                                         detailRow3, detailRow4,
                                                         detailRow5, detailRow6,
                                                         detailRow7, detailRow8,
                                                         detailRow9, detailRow10,
                                                         detailRow11, detailRow12,
                                                         detailValue1, detailValue2,
                                                         detailValue3, detailValue4,
                                                         detailValue5, detailValue6,
                                                         detailValue7, detailValue8,
                                                         detailValue9, detailValue10,
                                                         detailValue11, detailValue12,
                                                         detailValue13, detailValue14,
                                                         detailValue15, detailValue16 );
        }
        // getResourceName throws Resources.NotFoundException when the id has no name in these
        // resources, and in that case that exception escapes instead of the NullPointerException
        // below.
        String resourceName = view.getResources().getResourceName( id );
        // A missing view is signalled as a NullPointerException whose message starts with a fixed
        // prefix followed by the resource name. Callers that catch it cannot tell it apart from
        // other null errors by type alone.
        throw new NullPointerException( "Missing required view with ID: ".concat( resourceName ) );
    }
}
