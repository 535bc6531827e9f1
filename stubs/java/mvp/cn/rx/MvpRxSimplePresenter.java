// Stand-in for the mvp.cn MVP library's RxJava presenter base: holds the attached view and keeps every
// request's Subscription in a CompositeSubscription, so detaching the view unsubscribes them all.
package mvp.cn.rx;

import mvp.cn.common.MvpView;
import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class MvpRxSimplePresenter<V extends MvpView> {

    private V view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        // clear() unsubscribes all and leaves the composite usable if a view is attached again
        subscriptions.clear();
        view = null;
    }

    public V getView() {
        return view;
    }

    protected <T> void getNetWork(Observable<T> observable, Subscriber<T> subscriber) {
        subscriptions.add(observable.subscribe(subscriber));
    }
}
