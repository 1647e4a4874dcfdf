package app.ui.extensions

import android.app.Activity

/**
 * Returns the string resource called [name], or [name] itself when there is none.
 */
fun Activity.getStringByName(name:String):String{
    val id = resources.getIdentifier(name, "string", packageName)
    // getIdentifier returns 0 when nothing matches, so the name is shown instead.
    return if(id == 0){
        name

    }else{
        this.getString(id)
    }
}
