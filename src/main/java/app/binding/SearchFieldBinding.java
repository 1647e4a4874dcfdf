/*
 * Binds a RelativeLayout root that holds an AWEditText, a nested ImageButtonBinding toolbar and an
 * AWTextInputLayout. bind looks these up in that order and binds the toolbar subtree as soon as it
 * is found. The first absent id is reported by resource name in a NullPointerException. inflate
 * builds the layout detached, optionally attaches it, and then binds it; getRoot returns the cast
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import om.awasr.view.AWEditText;
import om.awasr.view.AWTextInputLayout;
import androidx.viewbinding.ViewBindings;

public final class SearchFieldBinding
{
    public final AWEditText etEmail;

    public final ImageButtonBinding toolbar;

    public final AWTextInputLayout tilEmail;

    private final RelativeLayout rootView;

    /**
     * The constructor parameters inputField and inputLayout land in the public fields etEmail and
     * tilEmail, so code outside uses those field names.
     */
    private SearchFieldBinding( final RelativeLayout rootView, final AWEditText inputField,
                                final ImageButtonBinding toolbar,
                                final AWTextInputLayout inputLayout )
    {
        this.rootView = rootView;
        this.etEmail = inputField;
        this.toolbar = toolbar;
        this.tilEmail = inputLayout;
    }

    public static SearchFieldBinding bind( View view )
    {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        missingId: {
            id = 2131296497;
            AWEditText inputField = (AWEditText) ViewBindings.findChildViewById( view, id );
            if( inputField == null )
            {
                break missingId;
            }
            // HeaderFooterBinding uses the same id, 2131296721, for its footer and also binds it
            // with ImageButtonBinding.
            id = 2131296721;
            View toolbar = ViewBindings.findChildViewById( view, id );
            if( toolbar == null )
            {
                break missingId;
            }
            // The toolbar is bound before the input layout is looked up, so a failure thrown from
            // the nested bind wins over a missing input layout.
            ImageButtonBinding bindingToolbar = ImageButtonBinding.bind( toolbar );
            id = 2131297017;
            AWTextInputLayout inputLayout = (AWTextInputLayout) ViewBindings.findChildViewById( view, id );
            if( inputLayout == null )
            {
                break missingId;
            }

            return new SearchFieldBinding( (RelativeLayout) view, inputField, bindingToolbar,
                                           inputLayout );
        }
        String resourceName = view.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( resourceName ) );
    }

    public static SearchFieldBinding inflate( LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent )
    {
        // Inflated with attachToRoot false so that the returned view is this layout's root;
        // attaching is then done by hand only when asked, and in that case the parent must be
        // non-null.
        final View view = inflater.inflate( 2131492945, parent, false );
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
