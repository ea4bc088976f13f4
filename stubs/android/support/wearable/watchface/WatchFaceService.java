// Stand-in for the wearable support library's WatchFaceService: a plain WallpaperService whose
// Engine keeps the watch face state (style, visibility) that a host or a test
// drives by calling its methods.
package android.support.wearable.watchface;

import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.WindowInsets;

/**
 * A wallpaper service for watch faces.
 */
public abstract class WatchFaceService extends WallpaperService {

    /**
     * A watch face engine.
     */
    public class Engine extends WallpaperService.Engine {

        private boolean visible;
        private WatchFaceStyle watchFaceStyle;

        /**
         * Told the device's display properties. Does nothing by default.
         */
        public void onPropertiesChanged(Bundle properties) {
        }

        /**
         * Told once a minute (and in ambient mode). Does nothing by default.
         */
        public void onTimeTick() {
        }

        /**
         * Told when the watch enters or leaves ambient mode. Does nothing by default.
         */
        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        public void setWatchFaceStyle(WatchFaceStyle style) {
            // Only keeps the style, where the library's engine passes it on to the system UI.
            watchFaceStyle = style;
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
        }

        /**
         * Records the visibility; isVisible() returns it.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
        }

        /**
         * The last value given to onVisibilityChanged (the framework's own flag stays false when
         * nothing attaches the engine to a window, as under Robolectric).
         */
        @Override
        public boolean isVisible() {
            return visible;
        }
    }
}
