/*
 * Defines an abstract builder whose createClient forwards to buildClient, plus two abstract hooks,
 * tokenize and matchLength, for subclasses to implement. Any non-null listener passed to
 * createClient must also be a ClientCallbacks, or the cast throws ClassCastException. The
 * companion's resolveSpacing decides whether a span may surround on its left and right sides by
 * testing the characters at offset -1 of left and offset 1 of right with isBlank and
 * isPunctuation.
 */
package app.util2

import android.content.Context
import android.os.Looper
import androidx.room.y_2
import api.ApiClient
import api.ConnectionCallbacks
import api.ConnectionFailedListener
import callbacks.ClientCallbacks
import com.google.firebase.messaging.x_2
import syntax.LanguageState
import syntax.TokenSink
import views.ActionViews
import kotlin.Pair
import java.util.ArrayList

abstract class ClientBuilder {

    /** Forwards to [buildClient] with both listeners cast to [ClientCallbacks]. */
    open fun createClient(
        context: Context?,
        looper: Looper?,
        callbacks: ActionViews?,
        options: Any?,
        onSuccess: ConnectionCallbacks?,
        onError: ConnectionFailedListener?
    ): ApiClient = buildClient(
        context,
        looper,
        callbacks,
        options,
        onSuccess as ClientCallbacks?,
        onError as ClientCallbacks?
    )

    /**
     * The default body throws, so createClient works only on subclasses that override this method.
     */
    open fun buildClient(
        context: Context?,
        looper: Looper?,
        callbacks: ActionViews?,
        options: Any?,
        onSuccess: ClientCallbacks?,
        onError: ClientCallbacks?
    ): ApiClient {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    abstract fun tokenize(
        data: x_2<*>,
        languageState: LanguageState,
        options: ArrayList<*>,
        menu: TokenSink
    )

    abstract fun matchLength(
        data: x_2<*>,
        menu: y_2,
        options: ArrayList<*>
    ): Int

    companion object {

        /**
         * Returns (surroundLeft, surroundRight)
         */
        fun resolveSpacing(
            tokens: x_2<*>,
            left: y_2,
            right: y_2,
            isSurrounded: Boolean
        ): Pair<Boolean, Boolean> {

            // The right side qualifies when the character at offset 1 of right is not blank and
            // either is not punctuation, or the character at offset -1 of left is blank or
            // punctuation.
            val hasRight = !isBlank(right, 1) &&
                    (!isPunctuation(right, 1) || isBlank(left, -1) || isPunctuation(left, -1))

            val atStart = left.f(-1) == (left.e as x_2<*>).x(left.v(0).b)

            val hasLeft = !atStart && !isBlank(left, -1) &&
                    (!isPunctuation(left, -1) || isBlank(right, 1) || isPunctuation(right, 1))

            val surroundLeft: Boolean
            val surroundRight: Boolean

            // In surrounded mode the sides swap, so surroundLeft follows hasRight and
            // surroundRight follows hasLeft, with no punctuation tie-break.
            if (isSurrounded) {
                surroundLeft = hasRight
                surroundRight = hasLeft
            } else {
                // When both sides qualify, a side only counts next to punctuation
                surroundLeft = hasRight && (!hasLeft || isPunctuation(left, -1))
                // Example: both sides qualify, isPunctuation(left, -1) is true and
                // isPunctuation(right, 1) is false, so surroundLeft = true && (false || true) =
                // true and surroundRight = true && (false || false) = false, giving (true, false).
                surroundRight = hasLeft && (!hasRight || isPunctuation(right, 1))
            }

            return Pair(surroundLeft, surroundRight)
        }

        fun isPunctuation(info: y_2, char: Int): Boolean {
            val c = info.f(char)
            // The three listed ASCII symbols always count; otherwise the character's
            // Character.getType category selects one bit of the constant mask, and a set bit
            // counts as punctuation.
            return "$^`".contains(c) ||
                    (1676673024 shr Character.getType(c) and 1) != 0
        }

        fun isBlank(info: y_2, char: Int): Boolean {
            val c = info.f(char)
            // A NUL character also counts as blank, alongside Unicode space separators and Kotlin
            // whitespace such as tab and newline.
            return c == '\u0000' || Character.isSpaceChar(c) || c.isWhitespace()
        }
    }
}
