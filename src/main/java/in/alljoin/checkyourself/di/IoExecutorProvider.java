/*
 * Holds one shared instance of d whose a() returns RxJava's Schedulers.io(). CoreModule passes
 * this provider to c.a under the name "io".
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;
import rx.schedulers.Schedulers;

final class IoExecutorProvider implements d {

    private static final IoExecutorProvider INSTANCE = new IoExecutorProvider();

    private IoExecutorProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return Schedulers.io();
    }

}
