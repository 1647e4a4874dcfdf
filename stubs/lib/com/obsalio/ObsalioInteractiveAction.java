// Stand-in for the push SDK com.obsalio, which no registry here serves: a button of a push.
package com.obsalio;

import android.net.Uri;

public class ObsalioInteractiveAction {

    private final String id;

    private final String title;

    private final Uri deepLink;

    private final String customJson;

    public ObsalioInteractiveAction(String id, String title, Uri deepLink, String customJson) {
        this.id = id;
        this.title = title;
        this.deepLink = deepLink;
        this.customJson = customJson;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Uri getDeepLink() {
        return deepLink;
    }

    public String getCustomJson() {
        return customJson;
    }
}
