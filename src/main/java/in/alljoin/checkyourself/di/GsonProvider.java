package in.alljoin.checkyourself.di;

import com.c.a.d;

/**
 * Provides a {@link com.google.gson.Gson} instance.
 */
final class GsonProvider implements d {

    /**
     * It is stateless, so one shared INSTANCE serves every call.
     */
    private static final GsonProvider INSTANCE = new GsonProvider();

    private GsonProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        // Each call returns a new Gson, not a cached one.
        return CoreModule.createGson();
    }

}
