/*
 * Binds a ScrollView root that holds a submit button, a picker, two expandable sections, a phone
 * field, two icons, two rows, a nested date-picker form, two RelativeLayout blocks and two
 * text-input layouts. bind looks the fourteen children up in a fixed order, binds the nested form
 * as soon as its view is found, and throws a NullPointerException that names the first missing id.
 * inflate creates the layout detached and optionally adds it to the parent before binding, and
 * getRoot returns the ScrollView. Every field is final and set once by the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import om.awasr.view.AWButton;
import om.awasr.view.AWImageView;
import om.awasr.view.AWPhoneEditText;
import om.awasr.view.AWPicker;
import om.awasr.view.AWTextInputLayout;
import om.awasr.view.expandablelayout.ExpandableLinearLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Public field names differ from the local names used in bind for several views, so matching a
 * field to its lookup means following the constructor argument order.
 */
public final class SettingsFormBinding
{
    public final AWButton submitButton;

    public final AWPicker picker;

    public final ExpandableLinearLayout firstSection;

    public final ExpandableLinearLayout secondSection;

    public final AWPhoneEditText etAlternativePhone;

    public final AWImageView ivIdentificationInfoDropdown;

    public final AWImageView ivPersonalInfoDropdown;

    public final LinearLayout llDetailContainer;

    public final LinearLayout secondRow;

    public final DatePickerFormBinding footer;

    public final RelativeLayout firstBlock;

    public final RelativeLayout secondBlock;

    public final AWTextInputLayout tilAlternativePhone;

    public final AWTextInputLayout tilLanguage;

    private final ScrollView rootView;

    /**
     * Arguments map to fields by position: phoneField becomes etAlternativePhone, firstIcon
     * becomes ivIdentificationInfoDropdown, secondIcon becomes ivPersonalInfoDropdown and firstRow
     * becomes llDetailContainer. The two sections, two icons, two rows, two blocks and two input
     * layouts come in pairs of the same type, so swapping either member of a pair in the call from
     * bind would compile and silently cross the fields.
     */
    private SettingsFormBinding( final ScrollView rootView, final AWButton submitButton, final AWPicker picker,
                                 final ExpandableLinearLayout firstSection,
                                 final ExpandableLinearLayout secondSection, final AWPhoneEditText phoneField,
                                 final AWImageView firstIcon,
                                 final AWImageView secondIcon, final LinearLayout firstRow, final LinearLayout secondRow,
                                 final DatePickerFormBinding footer,
                                 final RelativeLayout firstBlock, final RelativeLayout secondBlock,
                                 final AWTextInputLayout alternativePhoneLayout,
                                 final AWTextInputLayout languageLayout )
    {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.picker = picker;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.etAlternativePhone = phoneField;
        this.ivIdentificationInfoDropdown = firstIcon;
        this.ivPersonalInfoDropdown = secondIcon;
        this.llDetailContainer = firstRow;
        this.secondRow = secondRow;
        this.footer = footer;
        this.firstBlock = firstBlock;
        this.secondBlock = secondBlock;
        this.tilAlternativePhone = alternativePhoneLayout;
        this.tilLanguage = languageLayout;
    }

    public static SettingsFormBinding bind( View view )
    {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        missingId: {
            // The submit button is checked first; a missing button stops the walk before any other
            // lookup.
            id = 2131296380;
            AWButton submitButton = (AWButton) ViewBindings.findChildViewById( view, id );
            if( submitButton == null )
            {
                break missingId;
            }
            id = 2131296425;
            AWPicker picker = (AWPicker) ViewBindings.findChildViewById( view, id );
            if( picker == null )
            {
                break missingId;
            }
            id = 2131296482;
            // The two sections use adjacent ids, 2131296482 and 2131296483, and are checked in
            // that order, so if both are missing the first one is reported.
            ExpandableLinearLayout firstSection = (ExpandableLinearLayout) ViewBindings.findChildViewById( view, id );
            if( firstSection == null )
            {
                break missingId;
            }
            id = 2131296483;
            ExpandableLinearLayout secondSection = (ExpandableLinearLayout) ViewBindings.findChildViewById( view,
                                                                                            id );
            if( secondSection == null )
            {
                break missingId;
            }
            id = 2131296491;
            AWPhoneEditText phoneField = (AWPhoneEditText) ViewBindings.findChildViewById( view, id );
            if( phoneField == null )
            {
                break missingId;
            }
            id = 2131296622;
            AWImageView firstIcon = (AWImageView) ViewBindings.findChildViewById( view, id );
            if( firstIcon == null )
            {
                break missingId;
            }
            id = 2131296626;
            AWImageView secondIcon = (AWImageView) ViewBindings.findChildViewById( view, id );
            if( secondIcon == null )
            {
                break missingId;
            }
            id = 2131296675;
            LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( firstRow == null )
            {
                break missingId;
            }
            id = 2131296695;
            LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById( view, id );
            if( secondRow == null )
            {
                break missingId;
            }
            // HeaderFooterBinding uses the same id, 2131296723, for its content and also binds it
            // with DatePickerFormBinding.
            id = 2131296723;
            View footer = ViewBindings.findChildViewById( view, id );
            if( footer == null )
            {
                break missingId;
            }
            // The nested form is bound here, before the blocks and input layouts are looked up, so
            // anything thrown from DatePickerFormBinding.bind surfaces ahead of a missing view
            // further down.
            DatePickerFormBinding bindingFooter = DatePickerFormBinding.bind( footer );
            id = 2131296888;
            RelativeLayout firstBlock = (RelativeLayout) ViewBindings.findChildViewById( view, id );
            if( firstBlock == null )
            {
                break missingId;
            }
            id = 2131296891;
            RelativeLayout secondBlock = (RelativeLayout) ViewBindings.findChildViewById( view, id );
            if( secondBlock == null )
            {
                break missingId;
            }
            id = 2131297009;
            AWTextInputLayout alternativePhoneLayout = (AWTextInputLayout) ViewBindings.findChildViewById( view, id );
            if( alternativePhoneLayout == null )
            {
                break missingId;
            }
            id = 2131297012;
            AWTextInputLayout languageLayout = (AWTextInputLayout) ViewBindings.findChildViewById( view, id );
            if( languageLayout == null )
            {
                break missingId;
            }

            // This is the one return path; the root is cast to ScrollView here, after all fourteen
            // lookups have passed.
            return new SettingsFormBinding( (ScrollView) view, submitButton, picker,
                                            firstSection, secondSection, phoneField, firstIcon,
                                            secondIcon, firstRow, secondRow,
                                            bindingFooter, firstBlock,
                                            secondBlock, alternativePhoneLayout, languageLayout );
        }
        // If the failing id has no resource name, getResourceName throws
        // Resources.NotFoundException and that exception escapes instead of the message below.
        String resourceName = view.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( resourceName ) );
    }

    public static SettingsFormBinding inflate( LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent )
    {
        // attachToRoot is false so that inflate returns the ScrollView root itself; the parent
        // only supplies layout parameters and may be null when attachToParent is false.
        final View view = inflater.inflate( 2131492941, parent, false );
        if( attachToParent )
        {
            // Adding the view here is the only way it gets attached, and a null parent fails with
            // NullPointerException when attachToParent is true.
            parent.addView( view );
        }
        return bind( view );
    }

    /**
     * Returns the same ScrollView that was passed to bind.
     */
    public ScrollView getRoot()
    {
        return rootView;
    }
}
