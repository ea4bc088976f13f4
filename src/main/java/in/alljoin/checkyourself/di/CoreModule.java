/*
 * Holds the application Context and, in a(), passes c.a one provider for each core type: Context,
 * Gson, Prefs, SvgCache, EventLogger and two Scheduler entries. Several of these providers keep
 * this module and call back into its package-private provide methods, so each object they return
 * is built on this one Context.
 */
package in.alljoin.checkyourself.di;

import android.content.Context;

import com.c.c;
import com.c.l;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import rx.Scheduler;

import in.alljoin.checkyourself.analytics.EventLogger;
import in.alljoin.checkyourself.analytics.FirebaseEventLogger;
import in.alljoin.checkyourself.common.prefs.Prefs;
import in.alljoin.checkyourself.common.svg.SvgCache;

/**
 * Basic core functionality including the context object.
 */
public class CoreModule implements l {

    private final Context context;

    public CoreModule(Context context) {
        this.context = context;
    }

    final Context getContext() {
        return context;
    }

    @Override
    public void a() {
        c.a(Context.class, ContextProvider.create(this));
        c.a(Gson.class, GsonProvider.getInstance());
        c.a(Prefs.class, PreferencesProvider.create(this));
        c.a(SvgCache.class, StoreProvider.create(this));
        c.a(EventLogger.class, EventLoggerProvider.create(this));
        // Scheduler.class is given twice, so the names "ui" and "io" are what tell the main-thread
        // scheduler and the io scheduler apart.
        c.a(Scheduler.class, "ui", UiExecutorProvider.getInstance());
        c.a(Scheduler.class, "io", IoExecutorProvider.getInstance());
    }

    static Gson createGson() {
        return new GsonBuilder().create();
    }

    /**
     * The name chooses which Prefs set is built. Other modules pass "preferences" or
     * "face_records".
     */
    final Prefs providePreferences(String name) {
        return new Prefs(context, name);
    }

    final SvgCache provideSvgCache() {
        return new SvgCache(context);
    }

    final EventLogger provideEventLogger() {
        return new FirebaseEventLogger(context);
    }

}
