package app.cards

import app.auth2.RememberMessage
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The session's events for the login screen: [messages] carries the password-recovery message the
 * server sends, [progress] is true while a session request runs.
 */
class SessionEvents {
    val messages: PublishSubject<RememberMessage> = PublishSubject.create()
    val progress: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
}
