/*
 * Binds a RelativeLayout root that holds a back image, a search AWEditText, a clear image, a
 * MapWrapperLayout, a result RecyclerView and an empty-state AWTextView. bind looks the six
 * children up in that order by fixed ids and only then builds the instance. If one is missing, it
 * throws a NullPointerException that names the first absent id. The class has no inflate or
 * getRoot, so callers supply an already inflated root and keep their own reference to it.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import om.awasr.view.AWEditText;
import om.awasr.view.AWImageView;
import om.awasr.view.AWTextView;
import om.awasr.view.mapwrapper.MapWrapperLayout;
import androidx.viewbinding.ViewBindings;

public final class MapSearchBinding
{
    public final AWImageView backImage;

    public final AWEditText searchField;

    public final AWImageView clearImage;

    public final MapWrapperLayout mapWrapper;

    public final RecyclerView resultList;

    public final AWTextView emptyText;

    private final RelativeLayout rootView;

    private MapSearchBinding( final RelativeLayout rootView, final AWImageView backImage, final AWEditText searchField,
                              final AWImageView clearImage,
                              final MapWrapperLayout mapWrapper, final RecyclerView resultList, final AWTextView emptyText )
    {
        this.rootView = rootView;
        this.backImage = backImage;
        this.searchField = searchField;
        this.clearImage = clearImage;
        this.mapWrapper = mapWrapper;
        this.resultList = resultList;
        this.emptyText = emptyText;
    }

    public static MapSearchBinding bind( View view )
    {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        missingId: {
            // This id, 2131296355, is also used in ListScreenBinding, where it is cast to
            // RelativeLayout. Here the view under it must be an AWImageView.
            id = 2131296355;
            AWImageView backImage = (AWImageView) ViewBindings.findChildViewById( view, id );
            if( backImage == null )
            {
                break missingId;
            }
            id = 2131296514;
            AWEditText searchField = (AWEditText) ViewBindings.findChildViewById( view, id );
            if( searchField == null )
            {
                break missingId;
            }
            id = 2131296613;
            AWImageView clearImage = (AWImageView) ViewBindings.findChildViewById( view, id );
            if( clearImage == null )
            {
                break missingId;
            }
            // The map wrapper is looked up after the search controls, so a layout missing both the
            // clear image and the map reports the clear image.
            id = 2131296729;
            MapWrapperLayout mapWrapper = (MapWrapperLayout) ViewBindings.findChildViewById( view, id );
            if( mapWrapper == null )
            {
                break missingId;
            }
            // ListScreenBinding and SwipeListBinding look up the same id, 2131296863, as a
            // RecyclerView, and so does this file.
            id = 2131296863;
            RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById( view, id );
            if( resultList == null )
            {
                break missingId;
            }
            id = 2131297098;
            AWTextView emptyText = (AWTextView) ViewBindings.findChildViewById( view, id );
            if( emptyText == null )
            {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all six lookups succeed, so a wrong
            // root type shows up as ClassCastException and never as the missing-view error.
            return new MapSearchBinding( (RelativeLayout) view, backImage, searchField,
                                                               clearImage, mapWrapper, resultList,
                                                               emptyText );
        }
        String resourceName = view.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( resourceName ) );
    }
}
