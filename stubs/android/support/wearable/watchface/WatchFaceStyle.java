// Stand-in for the wearable support library's WatchFaceStyle: the settings a watch face asks of
// the system UI, kept as plain values.
package android.support.wearable.watchface;

import android.app.Service;

/**
 * How the system UI should show over a watch face. Made with {@link Builder}.
 */
public class WatchFaceStyle {

    private final int cardPeekMode;
    private final boolean showSystemUiTime;

    private WatchFaceStyle(Builder builder) {
        cardPeekMode = builder.cardPeekMode;
        showSystemUiTime = builder.showSystemUiTime;
    }

    /**
     * Collects a style's values; unset values are 0 and false.
     */
    public static class Builder {
        private int cardPeekMode;
        private boolean showSystemUiTime;

        /**
         * The service is not needed here: nothing outside the process reads the style.
         */
        public Builder(Service service) {
        }

        public Builder setCardPeekMode(int cardPeekMode) {
            this.cardPeekMode = cardPeekMode;
            return this;
        }

        public Builder setShowSystemUiTime(boolean showSystemUiTime) {
            this.showSystemUiTime = showSystemUiTime;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(this);
        }
    }
}
