// Stand-in for the push SDK com.obsalio, which no registry here serves: what a push shows, its
// title and text, and the pages of a carousel push (null for other pushes).
package com.obsalio;

import java.util.List;

public class ObsalioPushStyle {

    private final String contentTitle;

    private final String contentText;

    private final List<ObsalioCarouselObject> carouselObjects;

    public ObsalioPushStyle(String contentTitle, String contentText, List<ObsalioCarouselObject> carouselObjects) {
        this.contentTitle = contentTitle;
        this.contentText = contentText;
        this.carouselObjects = carouselObjects;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public List<ObsalioCarouselObject> getCarouselObjects() {
        return carouselObjects;
    }
}
