// Stand-in for the maps-wrapper library (org.m0skit0.android.mapswrapper), which no registry here
// serves: the map of a SupportMapFragment. No map renderer is rebuilt: there are no tiles, only
// a plain ground on which each marker's image sits at its projected point (Projection), and the
// info window the adapter gives, drawn into an image above its marker as a map draws it. The
// camera settles at once on moveCamera and after the current main-loop turn on animateCamera;
// each settling is reported to the camera-idle listener, as is the first showing of the map.
// Tapping a marker opens its info window and centres the camera on it; tapping the info window
// reports it to the info-window-click listener; tapping the ground closes the info window. As
// on a map, a screen reader names each marker by its title; the picture of an info window keeps,
// as its tag, the view it was drawn from.
package org.m0skit0.android.mapswrapper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.m0skit0.android.mapswrapper.model.LatLng;
import org.m0skit0.android.mapswrapper.model.Marker;
import org.m0skit0.android.mapswrapper.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonMap implements Marker.Host {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /**
     * Gives the view of a marker's info window: getInfoWindow for the whole window, or, when it
     * gives null, getInfoContents for what goes inside the map's own frame.
     */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final FrameLayout mapView;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Map<Marker, ImageView> markerViews = new LinkedHashMap<>();

    private final UiSettings uiSettings = new UiSettings();

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), 2f);

    private boolean loaded;

    private OnCameraIdleListener onCameraIdleListener;

    private OnInfoWindowClickListener onInfoWindowClickListener;

    private InfoWindowAdapter infoWindowAdapter;

    private Marker infoWindowMarker;

    private ImageView infoWindowView;

    CommonMap(FrameLayout mapView) {
        this.mapView = mapView;
        mapView.setOnClickListener(v -> {
            if (infoWindowMarker != null) {
                hideInfoWindow(infoWindowMarker);
            }
        });
        mapView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                placeViews();
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        ImageView view = new ImageView(mapView.getContext());
        if (options.getIcon() != null) {
            view.setImageBitmap(options.getIcon().getBitmap());
        } else {
            view.setImageBitmap(defaultPin(mapView.getResources().getDisplayMetrics().density));
        }
        view.setContentDescription(options.getTitle());
        view.setOnClickListener(v -> onMarkerClick(marker));
        markerViews.put(marker, view);
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        placeViews();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        placeViews();
        postCameraIdle();
    }

    public void animateCamera(CameraUpdate update) {
        handler.post(() -> moveCamera(update));
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMapType(int mapType) {
        mapView.setBackgroundColor(mapType == 1 ? Color.rgb(229, 227, 223) : Color.rgb(60, 72, 60));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, mapView.getWidth(), mapView.getHeight(),
                mapView.getResources().getDisplayMetrics().density);
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** The first showing of the map, with the camera where it starts, settles like a move. */
    void onLoaded() {
        if (!loaded) {
            loaded = true;
            postCameraIdle();
        }
    }

    @Override
    public void onMarkerChanged(Marker marker) {
        ImageView view = markerViews.get(marker);
        if (view != null) {
            view.setAlpha(marker.getAlpha());
        }
    }

    @Override
    public void showInfoWindow(Marker marker) {
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null) {
            View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
            if (contents == null) {
                TextView title = new TextView(mapView.getContext());
                title.setText(marker.getTitle());
                contents = title;
            }
            FrameLayout frame = new FrameLayout(mapView.getContext());
            frame.setBackgroundColor(Color.WHITE);
            int padding = Math.round(8 * mapView.getResources().getDisplayMetrics().density);
            frame.setPadding(padding, padding, padding, padding);
            frame.addView(contents);
            window = frame;
        }
        hideInfoWindow(infoWindowMarker);
        infoWindowMarker = marker;
        infoWindowView = new ImageView(mapView.getContext());
        infoWindowView.setImageBitmap(draw(window));
        infoWindowView.setTag(window);
        infoWindowView.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        mapView.addView(infoWindowView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        placeViews();
    }

    private void hideInfoWindow(Marker marker) {
        if (marker != null && marker == infoWindowMarker) {
            mapView.removeView(infoWindowView);
            infoWindowMarker = null;
            infoWindowView = null;
        }
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoWindowMarker;
    }

    private void onMarkerClick(Marker marker) {
        showInfoWindow(marker);
        animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), cameraPosition.zoom));
    }

    /** A marker without an icon shows the map's default pin: here a plain red disc. */
    private static Bitmap defaultPin(float density) {
        int size = Math.round(20 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(234, 67, 53));
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }

    private void postCameraIdle() {
        handler.post(() -> {
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    /** Lays the view out at its own size and draws it into a bitmap, as a map draws a window. */
    private Bitmap draw(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Puts each marker's image with the middle of its bottom edge on the marker's point, and the
     * info window just above its marker's image.
     */
    private void placeViews() {
        Projection projection = getProjection();
        for (Map.Entry<Marker, ImageView> entry : markerViews.entrySet()) {
            ImageView view = entry.getValue();
            Point point = projection.toScreenLocation(entry.getKey().getPosition());
            Bitmap icon = entry.getKey().getIcon() != null ? entry.getKey().getIcon().getBitmap() : null;
            int width = icon != null ? icon.getWidth() : 0;
            int height = icon != null ? icon.getHeight() : 0;
            view.setTranslationX(point.x - width / 2f);
            view.setTranslationY(point.y - height);
        }
        if (infoWindowMarker != null && infoWindowView != null) {
            Point point = projection.toScreenLocation(infoWindowMarker.getPosition());
            Bitmap icon = infoWindowMarker.getIcon() != null ? infoWindowMarker.getIcon().getBitmap() : null;
            Bitmap window = ((android.graphics.drawable.BitmapDrawable) infoWindowView.getDrawable()).getBitmap();
            infoWindowView.setTranslationX(point.x - window.getWidth() / 2f);
            infoWindowView.setTranslationY(point.y - (icon != null ? icon.getHeight() : 0) - window.getHeight());
        }
    }
}
