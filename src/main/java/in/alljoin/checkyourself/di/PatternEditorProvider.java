/*
 * Holds one shared instance of d whose a() returns a new PatternEditorPresenter via
 * HomeModule.providePatternEditor(). The presenter is built with EditorState, TileRepository and
 * the DEBUG flag.
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;

final class PatternEditorProvider implements d {

    private static final PatternEditorProvider INSTANCE = new PatternEditorProvider();

    private PatternEditorProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return HomeModule.providePatternEditor();
    }

}
