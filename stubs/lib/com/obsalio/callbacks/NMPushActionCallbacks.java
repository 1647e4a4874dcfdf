// Stand-in for the push SDK com.obsalio, which no registry here serves: what the app is told
// about pushes (set as Obsalio.nmPushActionCallbacks).
package com.obsalio.callbacks;

import android.content.Context;
import android.os.Bundle;

import com.obsalio.ObsalioCarouselObject;
import com.obsalio.ObsalioPushObject;

public interface NMPushActionCallbacks {

    void onPushOpen(Context context, Bundle bundle, ObsalioPushObject pushObject);

    void onPushReceive(Context context, Bundle bundle, ObsalioPushObject pushObject);

    void onCarouselObjectSelected(Context context, Bundle bundle, ObsalioPushObject pushObject, int index,
            ObsalioCarouselObject carouselObject);

    void onPushDismiss(Context context, Bundle bundle, ObsalioPushObject pushObject);

    void onPushButtonClicked(Context context, Bundle bundle, ObsalioPushObject pushObject);

    void onPushRegister(Context context, String senderId, String token);
}
