/*
 * Ignores its Boolean argument and returns the ResultSource it was built with, whatever the value.
 */
package app

import rx.ResultSource

class PassThroughFunction(@JvmField val result: ResultSource, @JvmField val switchId: Int) : Function1<Boolean, ResultSource> {
    override fun invoke(value: Boolean): ResultSource {
        return result
    }
}
