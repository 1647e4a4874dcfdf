// Stand-in for the maps-wrapper library (org.m0skit0.android.mapswrapper), which no registry here
// serves. The stand-in map needs no maps service to be set up, so initializing always succeeds.
package org.m0skit0.android.mapswrapper;

import android.content.Context;

public class MapsInitializer {

    /** The result of a successful initialize. */
    private static final int SUCCESS = 0;

    public static int initialize(Context context) {
        return SUCCESS;
    }
}
