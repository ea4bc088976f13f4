package in.alljoin.checkyourself;

import a.g_2;

/**
 * A base controller which handles some boilerplate code.
 */
public abstract class BaseController<T> {

    /**
     * Each controller owns its own repository. clear() and execute() act only on it, never on
     * another controller's.
     */
    private final a.i.b_2 repository;

    public BaseController() {
        repository = new a.i.b_2();
    }

    /**
     * Passes through to the repository.
     */
    public void clear() {
        repository.a();
    }

    protected void execute(g_2 transaction) {
        repository.a(transaction);
    }
}
