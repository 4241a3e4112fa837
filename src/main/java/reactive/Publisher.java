/*
 * Declares the single subscribe method through which a Subscriber is attached to a source.
 */
package reactive;

public interface Publisher {
    void subscribe(Subscriber subscriber);
}
