// Stand-in for the push SDK com.obsalio, which no registry here serves: one page of a carousel
// push.
package com.obsalio;

import android.net.Uri;

public class ObsalioCarouselObject {

    private final String title;

    private final String text;

    private final String imageUrl;

    private final Uri deepLink;

    public ObsalioCarouselObject(String title, String text, String imageUrl, Uri deepLink) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.deepLink = deepLink;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Uri getDeepLink() {
        return deepLink;
    }
}
