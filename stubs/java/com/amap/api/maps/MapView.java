// Stand-in for the AMap 3D map SDK's MapView: a plain FrameLayout (the real one needs a native renderer).
// It owns one AMap; the map counts as loaded once the view is attached to a window after onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap map;

    private final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            getMap().onLoaded();
        }
    };

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        // a runnable posted before attachment runs when the view is attached
        post(loadTask);
    }

    public void onResume() {
        // nothing is rendered, so there is nothing to resume
    }

    public void onPause() {
        // nothing is rendered, so there is nothing to pause
    }

    public void onSaveInstanceState(Bundle outState) {
        // the map keeps no state beyond this view's life
    }

    public void onDestroy() {
        removeCallbacks(loadTask);
    }
}
