/*
 * Holds one shared instance of d whose a() returns RxAndroid's AndroidSchedulers.mainThread(), so
 * work scheduled on it runs on Android's main thread. CoreModule passes it to c.a under the name
 * "ui".
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;
import rx.android.schedulers.AndroidSchedulers;

final class UiExecutorProvider implements d {

    private static final UiExecutorProvider INSTANCE = new UiExecutorProvider();

    private UiExecutorProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return AndroidSchedulers.mainThread();
    }

}
