package app.fragmenttag

import androidx.fragment.app.Fragment

/**
 * A [FragmentTagger] that builds the tag from the class
 * name of the [Fragment] and the fragment hash to uniquely identify the tag.
 */
class DefaultFragmentTagger : FragmentTagger {
    override fun buildTag(fragment: Fragment): String {
        // Fragment's hashCode is identity-based, so two instances of one class get different tags,
        // such as "a.HomeFragment-_-1234".
        return fragment::class.java.name + TAG_DIVIDER + fragment.hashCode()
    }

    companion object {
        private const val TAG_DIVIDER = "-_-"
    }
}
