package in.alljoin.checkyourself;

/**
 * Provide some global build flags as a central location.
 */
public final class BuildFlags {

    /**
     * This is a boxed Boolean. HomeModule passes it to PatternEditorPresenter and
     * DisplayPresenter.
     */
    public static final Boolean DEBUG = false;

}
