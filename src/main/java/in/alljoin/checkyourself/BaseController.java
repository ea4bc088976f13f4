package in.alljoin.checkyourself;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A base controller which handles some boilerplate code.
 */
public abstract class BaseController<T> {

    /**
     * Each controller owns its own subscriptions. clear() and execute() act only on it, never on
     * another controller's.
     */
    private final CompositeSubscription subscriptions;

    public BaseController() {
        subscriptions = new CompositeSubscription();
    }

    /**
     * Unsubscribes everything added by execute().
     */
    public void clear() {
        subscriptions.clear();
    }

    protected void execute(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
