/*
 * Runs a canvas watch face that draws a tiled background and a time display, both chosen from a
 * face spec, and keeps them in step with faces sent over the Wear data layer. The engine starts
 * with the first stored spec. It listens for JSON faces on "/set" and writes them to Prefs under
 * "face", and while visible it follows that key, parses each value as a FaceRecord and rebuilds
 * its drawers. The shared Calendar is advanced by the system minute tick and, while visible and
 * interactive, by a 16 ms timer, and each update is passed to the current drawer before
 * invalidate. The background is painted into an offscreen bitmap only after a rebuild, then copied
 * under the display on each draw.
 */
package in.alljoin.checkyourself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

import in.alljoin.checkyourself.common.TiledDrawable;
import in.alljoin.checkyourself.common.svg.SvgCache;
import in.alljoin.checkyourself.common.wear.WearDataListener;
import in.alljoin.checkyourself.common.face.FaceMapper;
import in.alljoin.checkyourself.common.face.FaceRecord;
import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.common.face.FaceStore;
import in.alljoin.checkyourself.common.face.display.DisplayFactory;
import in.alljoin.checkyourself.common.face.display.TimedDrawable;
import in.alljoin.checkyourself.common.face.tile.TileDrawableFactory;
import in.alljoin.checkyourself.common.face.tile.TileRepository;
import in.alljoin.checkyourself.common.prefs.Prefs;
import in.alljoin.checkyourself.common.util.ColorUtils;
import in.alljoin.wrapyourself.R;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The engine factory method returns a fresh FaceEngine, so no two callers share subscriptions,
 * buffers or receivers.
 */
public class CheckWatchFaceService extends CanvasWatchFaceService {

    @Override
    public CanvasWatchFaceService.Engine onCreateEngine() {
        return newEngine();
    }

    public FaceEngine newEngine() {
        return new FaceEngine();
    }

    class FaceEngine extends CanvasWatchFaceService.Engine {


        /**
         * Holds the tiled source and texture overlay; it is painted into buffer only when
         * redrawPending is set, not on every frame.
         */
        private final TiledDrawable background = new TiledDrawable();
        private final CompositeSubscription visibilitySubscription = new CompositeSubscription();
        private final CompositeSubscription tickSubscription = new CompositeSubscription();
        /**
         * One Calendar instance is updated in place and handed to each new drawer, so ticks, time
         * zone changes and rebuilds all act on the same object.
         */
        private final Calendar calendar = Calendar.getInstance();
        private final Gson gson = new Gson();
        /**
         * Moves the calendar to the device default zone and redraws; the instant itself is left
         * unchanged.
         */
        private final BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                calendar.setTimeZone(TimeZone.getDefault());
                invalidate();
            }
        };


        /**
         * This is allocated on the first draw at the size of its bounds and kept after that.
         */
        private Bitmap buffer;
        private Canvas bufferCanvas;
        /**
         * Set by rebuildFace and cleared by onDraw, so the background is repainted into buffer
         * once per face or mode change rather than every frame.
         */
        private boolean redrawPending;
        private WearDataListener dataClient;
        /**
         * Read from the properties bundle; when this and ambient mode are both on, onDraw skips
         * the background bitmap.
         */
        private boolean lowBitAmbient;
        private boolean burnInProtection;
        private boolean inAmbientMode;
        private TimedDrawable faceDrawer;
        private FaceMapper faceMapper;
        private FaceSpec faceConfig;
        private Prefs dataStore;
        private SvgCache resourceLoader;
        private DisplayFactory faceDrawerFactory;
        private TileDrawableFactory tileFactory;
        private TileRepository tileSet;
        private boolean roundScreen;
        private int bottomInset;

        private FaceEngine() {
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // Hides the system time, since the face draws its own.
            WatchFaceStyle appearance = new WatchFaceStyle.Builder(CheckWatchFaceService.this)
                    .setCardPeekMode(1)
                    .setShowSystemUiTime(false)
                    .build();
            this.setWatchFaceStyle(appearance);
            dataClient = new WearDataListener(CheckWatchFaceService.this.getApplicationContext());
            // Once connected, store every face sent to the "/set" path
            dataClient.connectionStates()
                    .filter(this::isConnected)
                    .flatMap(this::observeSetPath)
                    .map(this::getFaceJson)
                    .subscribe(this::storeFace, this::logFaceError);

            dataClient.connect();
            installCrashHandler();
            // Prefs comes from the application, so the engine and WearDataLayerListenerService
            // share the same "data_layer" store.
            dataStore = WearApplication.fromContext(CheckWatchFaceService.this.getApplicationContext()).getDataStore();
            background.setOverlay((BitmapDrawable) ContextCompat.getDrawable(CheckWatchFaceService.this.getApplicationContext(), R.drawable.texture));
            resourceLoader = new SvgCache(CheckWatchFaceService.this.getApplicationContext());
            faceDrawerFactory = new DisplayFactory(CheckWatchFaceService.this.getApplicationContext(), resourceLoader);
            tileFactory = new TileDrawableFactory(resourceLoader);
            tileSet = new TileRepository();
            // FaceMapper needs the TileRepository and FaceStore needs the mapper, so these lines
            // must stay in this order.
            faceMapper = new FaceMapper(tileSet);
            FaceStore store = new FaceStore(dataStore, gson, faceMapper);
            // Every factory and the background used by setFaceConfig exist by now; the store's
            // first spec is the starting face until a stored record arrives while visible.
            setFaceConfig(store.getSpecs().get(0));

        }

        /**
         * Identity filter: only true connection states let the chain go on to observe "/set".
         */
        private Boolean isConnected(Boolean connected) {
            return connected;
        }

        private Observable<DataMap> observeSetPath(Boolean ignored) {
            return dataClient.observePath("/set");
        }

        /**
         * Returns the JSON string under "face"; a map without that key yields null, which
         * storeFace writes as it is.
         */
        private String getFaceJson(DataMap map) {
            return map.getString("face");
        }

        /**
         * The JSON is written under "face", the same key that onVisibilityChanged follows and that
         * WearDataLayerListenerService writes. The stored string is later parsed as a FaceRecord.
         */
        final void storeFace(String faceJson) {
            dataStore.putString("face", faceJson);
        }


        private void logFaceError(Throwable e) {
            Timber.e(e, "Error setting initial face");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            dataClient.disconnect();

        }

        /**
         * Wraps the current default handler, so an uncaught exception on any thread is first
         * reported and then handled as before.
         */
        private void installCrashHandler() {
            Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> reportCrash(previousHandler, thread, e));
        }

        // Sends the crash to the phone, then hands it on to the previous handler
        final void reportCrash(Thread.UncaughtExceptionHandler next, Thread thread, Throwable e) {
            Map<String, String> report = ColorUtils.buildCrashReport(e, gson);
            // The timestamp is milliseconds since the epoch, as a decimal string.
            report.put("timestamp", String.valueOf(System.currentTimeMillis()));
            dataClient.sendData("/report/crash", report);
            // Passing the crash on afterwards keeps whatever the previous handler did.
            next.uncaughtException(thread, e);
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // Both flags default to false when the bundle omits them.
            lowBitAmbient = properties.getBoolean("low_bit_ambient", false);
            burnInProtection = properties.getBoolean("burn_in_protection", false);
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            // In ambient mode this minute tick is the only time source, because the 16 ms timer
            // runs only while interactive.
            calendar.setTimeInMillis(System.currentTimeMillis());
            faceDrawer.setCalendar(calendar);
            invalidate();
        }

        @Override
        public void onAmbientModeChanged(boolean ambient) {
            super.onAmbientModeChanged(ambient);
            inAmbientMode = ambient;
            // rebuildFace hands the calendar to the new faceDrawer; updateTickSubscription then
            // sets it to now when interactive.
            rebuildFace();
            updateTickSubscription();
            invalidate();
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            roundScreen = insets.isRound();
            bottomInset = insets.getSystemWindowInsetBottom();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // Clearing to black first means that, in low-bit ambient mode, everything outside the
            // display stays black.
            canvas.drawColor(Color.BLACK);
            if (buffer == null) {
                buffer = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                bufferCanvas = new Canvas(buffer);
            }
            // The background is drawn into the buffer only after rebuildFace, so frames between
            // rebuilds just copy the bitmap.
            if (redrawPending) {
                redrawPending = false;
                background.draw(bufferCanvas);
            }
            // The textured bitmap is skipped only when ambient and low-bit are both on.
            if (!inAmbientMode || !lowBitAmbient) {
                canvas.drawBitmap(buffer, 0, 0, null);
            }
            // The display is drawn last, on top of the background, on every frame.
            faceDrawer.draw(canvas);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // Follow the stored face, starting with its current value
                visibilitySubscription.add(dataStore.keyChanges()
                        .filter(this::isFaceKey)
                        .map(this::getStoredValue)
                        .startWith(dataStore.getString("face", null))
                        .filter(this::isNotNull)
                        .map(this::parseFaceRecord)
                        .doOnError(this::logParseError)
                        .onErrorResumeNext(Observable.empty())
                        .subscribe(this::applyFaceRecord));
                // Time zone changes are watched only while the face is visible.
                registerReceiver(timeZoneReceiver, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
            } else {
                // Clearing ends the key subscription but keeps the CompositeSubscription usable
                // for the next visible period.
                visibilitySubscription.clear();
                unregisterReceiver(timeZoneReceiver);
            }
            // Called on both branches, so the 16 ms timer starts or stops along with visibility.
            updateTickSubscription();

        }

        Boolean isFaceKey(String key) {
            return key.equals("face");
        }

        /**
         * Reads the store again instead of using the event, so the emitted string is whatever is
         * stored at that moment.
         */
        final String getStoredValue(String key) {
            return dataStore.getString(key, null);
        }

        private Boolean isNotNull(String t) {
            return t != null;
        }

        /**
         * A malformed string throws here; doOnError logs it and onErrorResumeNext ends the chain,
         * so later changes to "face" are not followed until the face is hidden and shown again.
         */
        private FaceRecord parseFaceRecord(String encoded) {
            return gson.fromJson(encoded, FaceRecord.class);
        }

        private void logParseError(Throwable e) {
            Timber.e(e, "Parsing face record");
        }

        /**
         * Converts the record through FaceMapper and swaps in the new face, which also rebuilds
         * both drawers.
         */
        private void applyFaceRecord(FaceRecord rec) {
            setFaceConfig(faceMapper.toSpec(rec));
        }

        // Redraws every 16 ms while visible and interactive
        private void updateTickSubscription() {
            if (isVisible() && !inAmbientMode) {
                // The interval runs on the io scheduler; onBackpressureDrop discards ticks that
                // the main thread cannot keep up with, and observeOn delivers the rest on the main
                // thread, about 62 per second (1000 / 16).
                tickSubscription.add(Observable.interval(16L, TimeUnit.MILLISECONDS, Schedulers.io())
                        .onBackpressureDrop()
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(Observable.empty())
                        .subscribe(this::refreshTime));
                // Setting the calendar here lets the drawer show the current time before the first
                // tick arrives.
                calendar.setTimeInMillis(System.currentTimeMillis());
                faceDrawer.setCalendar(calendar);
            } else {
                // Stops the timer when hidden or ambient, while leaving the composite reusable.
                tickSubscription.clear();
            }
        }

        private void refreshTime(Long ignored) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            faceDrawer.setCalendar(calendar);
            invalidate();
        }

        /**
         * faceConfig is assigned before rebuildFace, which reads its names, palettes and tile.
         */
        private void setFaceConfig(FaceSpec config) {
            faceConfig = config;
            rebuildFace();
            // Matrix values change only here, so a mode change through rebuildFace alone keeps the
            // current matrix.
            background.setMatrixValues(config.getMatrixValues());
            invalidate();
        }

        private void rebuildFace() {
            // Ambient mode uses only the display name, with no palette; interactive mode adds the
            // spec's display palette.
            faceDrawer = inAmbientMode ? faceDrawerFactory.createAmbient(faceConfig.getDisplayName()) :
                    faceDrawerFactory.createDisplay(faceConfig.getDisplayName(), faceConfig.getDisplayPalette());
            faceDrawer.setInteractive(!inAmbientMode);
            faceDrawer.setCalendar(calendar);
            // The tile follows the same choice: the ambient tile without a palette, or the tile
            // with the spec's tile palette.
            background.setSource(inAmbientMode ? tileFactory.createAmbient(faceConfig.getTile()) :
                    tileFactory.createDrawable(faceConfig.getTile(), faceConfig.getTilePalette()));
            // Marks the buffer stale so the next onDraw repaints the new tile source into it.
            redrawPending = true;
        }

    }
}
