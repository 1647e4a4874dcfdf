// Stand-in for the push SDK com.obsalio, which no registry here serves: one page of a carousel
// push, which opens its link.
package com.obsalio;

import android.net.Uri;

public class ObsalioCarouselObject {

    private final Uri deepLink;

    public ObsalioCarouselObject(Uri deepLink) {
        this.deepLink = deepLink;
    }

    public Uri getDeepLink() {
        return deepLink;
    }
}
