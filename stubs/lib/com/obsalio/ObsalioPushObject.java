// Stand-in for the push SDK com.obsalio, which no registry here serves: one push, as delivered
// and as kept in the inbox with its status there (1 read, 2 unread).
package com.obsalio;

import android.net.Uri;

import java.util.List;

public class ObsalioPushObject {

    private final String id;

    private final ObsalioPushStyle pushStyle;

    private final long sendDate;

    private final Uri deepLink;

    private final List<ObsalioInteractiveAction> interactiveActions;

    private int inboxStatus;

    private String customJson;

    private String actionId;

    public ObsalioPushObject(String id, ObsalioPushStyle pushStyle, long sendDate, Uri deepLink,
            List<ObsalioInteractiveAction> interactiveActions, int inboxStatus) {
        this.id = id;
        this.pushStyle = pushStyle;
        this.sendDate = sendDate;
        this.deepLink = deepLink;
        this.interactiveActions = interactiveActions;
        this.inboxStatus = inboxStatus;
    }

    public String getId() {
        return id;
    }

    public ObsalioPushStyle getPushStyle() {
        return pushStyle;
    }

    /** When the push was sent, in milliseconds since the epoch. */
    public long getSendDate() {
        return sendDate;
    }

    public Uri getDeepLink() {
        return deepLink;
    }

    public List<ObsalioInteractiveAction> getInteractiveActions() {
        return interactiveActions;
    }

    public int getInboxStatus() {
        return inboxStatus;
    }

    public void setInboxStatus(int inboxStatus) {
        this.inboxStatus = inboxStatus;
    }

    /** The custom JSON of the button the push was opened with. */
    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }

    /** The id of the button the push was opened with. */
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }
}
