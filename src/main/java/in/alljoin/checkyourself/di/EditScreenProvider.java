/*
 * Holds one shared instance of e whose a(Object) casts its argument to Integer and passes it to
 * HomeModule.provideEditScreen as the face index. A non-Integer argument throws
 * ClassCastException.
 */
package in.alljoin.checkyourself.di;

import com.c.a.e;

final class EditScreenProvider implements e {

    private static final EditScreenProvider INSTANCE = new EditScreenProvider();

    private EditScreenProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static e getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object params) {
        return HomeModule.provideEditScreen((Integer) params);
    }

}
