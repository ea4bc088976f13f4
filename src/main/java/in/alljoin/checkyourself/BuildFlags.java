package in.alljoin.checkyourself;

/**
 * Provide some global build flags as a central location.
 */
public final class BuildFlags {

    public static final Boolean DEBUG = false;

}
