// Stand-in for the push SDK com.obsalio, which no registry here serves: the carousel push's key
// for the page it was opened on.
package com.obsalio

object NMCarouselManager {
    const val KEY_CAROUSEL_PUSH_START_INDEX = "key.carousel.push.start.index"
}
