/*
 * Holds one shared instance of d whose a() builds a new DisplayPresenter through
 * HomeModule.provideDisplayEditor() on each call. The private constructor leaves INSTANCE as the
 * only object.
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;

final class DisplayEditorProvider implements d {

    private static final DisplayEditorProvider INSTANCE = new DisplayEditorProvider();

    private DisplayEditorProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return HomeModule.provideDisplayEditor();
    }

}
