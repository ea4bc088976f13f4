/*
 * Holds one shared instance of d whose a() returns a new FacePickerPresenter from
 * HomeModule.provideHomeMenu(). The presenter is built from FacePublishers and FaceStore values.
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;

final class HomeMenuProvider implements d {

    private static final HomeMenuProvider INSTANCE = new HomeMenuProvider();

    private HomeMenuProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return HomeModule.provideHomeMenu();
    }

}
