package app.ui.extensions

import androidx.fragment.app.Fragment

/**
 * Returns the string resource called [name], or [name] itself when there is none.
 */
fun Fragment.getFragmentStringByName(name:String):String{
    val id = resources.getIdentifier(name, "string", this.activity?.packageName)
    // getIdentifier returns 0 when nothing matches, so the name is shown instead.
    return if(id == 0){
        name

    }else{
        this.getString(id)
    }
}
