/*
 * Holds one shared instance of d whose a() returns a new HomePresenter via
 * HomeModule.provideHomeScreen(). That factory gathers all five constructor arguments.
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;

final class HomeScreenProvider implements d {

    private static final HomeScreenProvider INSTANCE = new HomeScreenProvider();

    private HomeScreenProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return HomeModule.provideHomeScreen();
    }

}
