/*
 * Binds a RelativeLayout root that holds a RecyclerView and a SwipeRefreshLayout, and exposes both
 * as final fields. bind looks up the list first and then the refresh layout, and reports the first
 * one missing by resource name in a NullPointerException. inflate builds the layout detached,
 * attaches it to the parent only on request, and then runs bind; getRoot returns the cast root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class SwipeListBinding
{
    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    private final RelativeLayout rootView;

    private SwipeListBinding( final RelativeLayout rootView, final RecyclerView recyclerView,
                              final SwipeRefreshLayout refreshLayout )
    {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public static SwipeListBinding bind( View view )
    {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        missingId: {
            // The same list id, 2131296863, is looked up as a RecyclerView in ListScreenBinding
            // and MapSearchBinding too.
            id = 2131296863;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById( view, id );
            if( recyclerView == null )
            {
                break missingId;
            }
            id = 2131296967;
            // The refresh layout is found with the same search as the list. This class does not
            // check whether one contains the other.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById( view, id );
            if( refreshLayout == null )
            {
                break missingId;
            }

            return new SwipeListBinding( (RelativeLayout) view, recyclerView,
                                                           refreshLayout );
        }
        String resourceName = view.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( resourceName ) );
    }

    public static SwipeListBinding inflate( LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent )
    {
        // Inflated unattached so that the returned view is the layout root; the parent must be
        // non-null if attachToParent is true.
        final View view = inflater.inflate( 2131492946, parent, false );
        if( attachToParent )
        {
            parent.addView( view );
        }
        return bind( view );
    }

    public RelativeLayout getRoot()
    {
        return rootView;
    }
}
