/*
 * Binds a LinearLayout root that holds a RelativeLayout, an image, a button, a nested header
 * binding and a RecyclerView. bind looks up the five children in that order and hands the header
 * subtree to ImageTextPairBinding.bind as soon as it is found. It throws NullPointerException
 * naming the first id that is absent. inflate builds the layout detached, optionally adds it to
 * the parent, and then runs bind; getRoot returns the root that bind cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import om.awasr.view.AWButton;
import om.awasr.view.AWImageView;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding
{
    public final RelativeLayout container;

    public final AWImageView image;

    public final AWButton button;

    public final ImageTextPairBinding header;

    public final RecyclerView list;

    private final LinearLayout rootView;

    private ListScreenBinding( final LinearLayout rootView, final RelativeLayout container, final AWImageView image,
                               final AWButton button,
                               final ImageTextPairBinding header, final RecyclerView list )
    {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.button = button;
        this.header = header;
        this.list = list;
    }

    public static ListScreenBinding bind( View view )
    {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        missingId: {
            id = 2131296355;
            // The same id, 2131296355, is cast to AWImageView in MapSearchBinding, but in this
            // layout it must be a RelativeLayout or the cast fails.
            RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById( view, id );
            if( container == null )
            {
                break missingId;
            }
            id = 2131296356;
            AWImageView image = (AWImageView) ViewBindings.findChildViewById( view, id );
            if( image == null )
            {
                break missingId;
            }
            id = 2131296369;
            AWButton button = (AWButton) ViewBindings.findChildViewById( view, id );
            if( button == null )
            {
                break missingId;
            }
            id = 2131296724;
            View header = ViewBindings.findChildViewById( view, id );
            if( header == null )
            {
                break missingId;
            }
            // The header is bound before the list is looked up, so anything thrown from
            // ImageTextPairBinding.bind surfaces even when the list is also missing.
            ImageTextPairBinding bindingHeader = ImageTextPairBinding.bind( header );
            id = 2131296863;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById( view, id );
            if( list == null )
            {
                break missingId;
            }

            // The root must be a LinearLayout, and this is checked only here, after every child
            // lookup has passed.
            return new ListScreenBinding( (LinearLayout) view, container, image, button, bindingHeader,
                                          list );
        }
        String resourceName = view.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( resourceName ) );
    }

    public static ListScreenBinding inflate( LayoutInflater inflater, ViewGroup parent, boolean attachToParent )
    {
        // Inflating with attachToRoot set to false makes inflate return the layout's own root
        // rather than the parent, which is the view that bind needs. The parent still supplies
        // layout parameters and may be null when attachToParent is false.
        final View view = inflater.inflate( 2131492939, parent, false );
        if( attachToParent )
        {
            // The parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView( view );
        }
        return bind( view );
    }

    public LinearLayout getRoot()
    {
        return rootView;
    }
}
