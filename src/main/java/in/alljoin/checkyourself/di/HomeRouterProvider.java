/*
 * Holds one shared instance of d whose a() returns a new FacePublishers on each call.
 * NavigationModule pairs it with the FacePublishers class, which the home and picker presenters
 * take.
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;

import in.alljoin.checkyourself.home.FacePublishers;

final class HomeRouterProvider implements d {

    private static final HomeRouterProvider INSTANCE = new HomeRouterProvider();

    private HomeRouterProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return new FacePublishers();
    }

}
