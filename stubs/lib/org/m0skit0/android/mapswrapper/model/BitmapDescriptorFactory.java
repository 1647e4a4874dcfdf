// Stand-in for the maps-wrapper library (org.m0skit0.android.mapswrapper), which no registry here
// serves.
package org.m0skit0.android.mapswrapper.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
