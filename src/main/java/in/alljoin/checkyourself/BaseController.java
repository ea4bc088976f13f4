package in.alljoin.checkyourself;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A base controller which handles some boilerplate code.
 */
public abstract class BaseController<T> {

    /**
     * Each controller owns its own repository. clear() and execute() act only on it, never on
     * another controller's.
     */
    private final CompositeSubscription repository;

    public BaseController() {
        repository = new CompositeSubscription();
    }

    /**
     * Passes through to the repository.
     */
    public void clear() {
        repository.clear();
    }

    protected void execute(Subscription transaction) {
        repository.add(transaction);
    }
}
