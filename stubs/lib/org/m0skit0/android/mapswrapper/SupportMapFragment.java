// Stand-in for the maps-wrapper library (org.m0skit0.android.mapswrapper), which no registry here
// serves: the fragment that shows a map (CommonMap) and hands it over once its view exists.
package org.m0skit0.android.mapswrapper;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    private CommonMap map;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        mapView.setBackgroundColor(Color.rgb(229, 227, 223));
        map = new CommonMap(mapView);
        return mapView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pendingCallbacks) {
            deliver(callback);
        }
        pendingCallbacks.clear();
    }

    @Override
    public void onDestroyView() {
        map = null;
        super.onDestroyView();
    }

    /**
     * The callback gets the map on the main thread, after the current main-loop turn, once the
     * fragment's view exists.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            deliver(callback);
        } else {
            pendingCallbacks.add(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        handler.post(() -> {
            if (map != null) {
                // The first showing of the map is reported before anything the callback does
                // to the camera.
                map.onLoaded();
                callback.onMapReady(map);
            }
        });
    }
}
