package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Holds only nested bindings: a footer button bar and a content form under a RelativeLayout root.
 */
public final class HeaderFooterBinding
{
    public final ImageButtonBinding footer;

    public final DatePickerFormBinding content;

    private final RelativeLayout rootView;

    private HeaderFooterBinding( final RelativeLayout rootView, final ImageButtonBinding footer,
                                 final DatePickerFormBinding content )
    {
        this.rootView = rootView;
        this.footer = footer;
        this.content = content;
    }

    public static HeaderFooterBinding bind( View view )
    {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        missingId: {
            id = 2131296721;
            View footer = ViewBindings.findChildViewById( view, id );
            if( footer == null )
            {
                break missingId;
            }
            // Nested bind failures propagate before the content is checked.
            ImageButtonBinding bindingFooter = ImageButtonBinding.bind( footer );
            id = 2131296723;
            View content = ViewBindings.findChildViewById( view, id );
            if( content == null )
            {
                break missingId;
            }
            DatePickerFormBinding bindingContent = DatePickerFormBinding.bind( content );

            // Throws ClassCastException unless the given view is a RelativeLayout.
            return new HeaderFooterBinding( (RelativeLayout) view, bindingFooter,
                                            bindingContent );
        }
        String resourceName = view.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( resourceName ) );
    }
}
