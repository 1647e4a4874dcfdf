package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Binds a RelativeLayout root that holds two LinearLayout panels and a RelativeLayout content
 * panel. bind looks up leftPanel, rightPanel and contentPanel in that order. It throws
 * NullPointerException with the resource name of the first id that is absent, and otherwise casts
 * the root and builds the holder. inflate creates the layout detached, optionally adds it to the
 * parent, and then binds it; getRoot returns the root.
 */
public final class TwoPanelBinding
{
    public final LinearLayout leftPanel;

    public final LinearLayout rightPanel;

    public final RelativeLayout contentPanel;

    private final RelativeLayout rootView;

    /**
     * The two LinearLayout parameters share a type, so their order must match the call in bind, or
     * the panels would be swapped without any compile error.
     */
    private TwoPanelBinding( final RelativeLayout rootView, final LinearLayout leftPanel, final LinearLayout rightPanel,
                             final RelativeLayout contentPanel )
    {
        this.rootView = rootView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.contentPanel = contentPanel;
    }

    public static TwoPanelBinding bind( View view )
    {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        missingId: {
            id = 2131296713;
            LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( leftPanel == null )
            {
                break missingId;
            }
            // rightPanel and contentPanel use adjacent ids, 2131296885 and 2131296886, but of
            // different classes, so each cast below must match the view type declared in the
            // layout.
            id = 2131296885;
            LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( rightPanel == null )
            {
                break missingId;
            }
            id = 2131296886;
            RelativeLayout contentPanel = (RelativeLayout) ViewBindings.findChildViewById( view, id );
            if( contentPanel == null )
            {
                break missingId;
            }

            // The root cast runs last, so a root that is not a RelativeLayout fails with
            // ClassCastException only after all three panels have been found.
            return new TwoPanelBinding( (RelativeLayout) view, leftPanel, rightPanel,
                                                            contentPanel );
        }
        String resourceName = view.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( resourceName ) );
    }

    public static TwoPanelBinding inflate( LayoutInflater inflater, ViewGroup parent,
                                                           boolean attachToParent )
    {
        // attachToRoot false makes inflate return this layout's own root rather than the parent,
        // which is what bind expects.
        final View view = inflater.inflate( 2131492940, parent, false );
        if( attachToParent )
        {
            // Reached only when attachToParent is true; a null parent throws NullPointerException
            // here before bind runs.
            parent.addView( view );
        }
        return bind( view );
    }

    public RelativeLayout getRoot()
    {
        return rootView;
    }
}
