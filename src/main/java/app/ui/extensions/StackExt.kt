package app.ui.extensions

import java.util.Stack

/**
 * Adds an element to the bottom of the stack
 */
fun <T> Stack<T>.addToBottom(add:T){
    // Index 0 is the bottom, because push appends at the end.
    this.insertElementAt(add,0)
}

/**
 * Moves an element that is already in the stack to its top
 */
fun <T> Stack<T>.moveToTop(elm:T){
    // Nothing happens when elm is absent; remove drops only the first equal element.
    if(this.contains(elm)){
        this.remove(elm)
        push(elm)
    }
}
