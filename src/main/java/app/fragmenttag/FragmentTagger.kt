/*
 * Contract for turning a fragment into a string tag.
 */
package app.fragmenttag

import androidx.fragment.app.Fragment

interface FragmentTagger {
    fun buildTag(fragment: Fragment): String
}
