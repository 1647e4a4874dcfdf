package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Holds only nested bindings: a toolbar and a footer under a RelativeLayout root.
 */
public final class HeaderFooterBinding
{
    public final ImageButtonBinding footer;

    public final DatePickerFormBinding content;

    private final RelativeLayout rootView;

    private HeaderFooterBinding( final RelativeLayout rootView, final ImageButtonBinding toolbar,
                                 final DatePickerFormBinding footer )
    {
        this.rootView = rootView;
        this.footer = toolbar;
        this.content = footer;
    }

    public static HeaderFooterBinding bind( View view )
    {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        missingId: {
            id = 2131296721;
            View toolbar = ViewBindings.findChildViewById( view, id );
            if( toolbar == null )
            {
                break missingId;
            }
            // Nested bind failures propagate before the footer is checked.
            ImageButtonBinding bindingToolbar = ImageButtonBinding.bind( toolbar );
            id = 2131296723;
            View footer = ViewBindings.findChildViewById( view, id );
            if( footer == null )
            {
                break missingId;
            }
            DatePickerFormBinding bindingFooter = DatePickerFormBinding.bind( footer );

            // Throws ClassCastException unless the given view is a RelativeLayout.
            return new HeaderFooterBinding( (RelativeLayout) view, bindingToolbar,
                                            bindingFooter );
        }
        String resourceName = view.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( resourceName ) );
    }
}
