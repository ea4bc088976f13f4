/*
 * Implements d by keeping the CoreModule passed to create() and asking it for an EventLogger each
 * time a() runs. CoreModule answers with a new FirebaseEventLogger for its Context.
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;

/**
 * Provides a {@link in.alljoin.checkyourself.analytics.EventLogger} object.
 */
final class EventLoggerProvider implements d {

    private final CoreModule module;

    private EventLoggerProvider(CoreModule module) {
        this.module = module;
    }

    /**
     * Creates the provider.
     */
    public static d create(CoreModule module) {
        return new EventLoggerProvider(module);
    }

    @Override
    public Object a() {
        return module.provideEventLogger();
    }

}
