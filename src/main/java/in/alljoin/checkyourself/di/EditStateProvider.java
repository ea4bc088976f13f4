/*
 * Holds one shared instance of d whose a() returns a fresh EditorState on every call, so the
 * provider itself keeps no editor state between callers. The private constructor keeps INSTANCE
 * unique.
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;

import in.alljoin.checkyourself.edit.EditorState;

final class EditStateProvider implements d {

    private static final EditStateProvider INSTANCE = new EditStateProvider();

    private EditStateProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return new EditorState();
    }

}
