/*
 * Declares the four callbacks a subscriber gets: the subscription, each item, an error, and
 * completion.
 */
package reactive;

public interface Subscriber {
    void onSubscribe(Subscription subscription);
    void onNext(Object item);
    void onError(Throwable throwable);
    void onComplete();
}
