/*
 * Single-argument function objects whose behaviour is fixed by an integer kind. invoke casts its
 * argument to LayoutScope and returns Unit for kinds 0 to 4, and throws an exception from
 * CommonUtils for any other kind.
 */
package app.lambdas2

import app.layout.LayoutScope
import app.text2.CommonUtils
import kotlin.jvm.internal.Lambda

/**
 * The arity goes to the Lambda base class, and kind is never changed after construction.
 */
class IndexedLambda(arity: Int,val kind: Int ) : Function1<Any?, Any>, Lambda<Any> ( arity ) {

    companion object{
        /**
         * Shared instances for kinds 0 to 4, each built with arity 1.
         */
        val ZERO = IndexedLambda(1, 0)
        val ONE = IndexedLambda(1, 1)
        val TWO = IndexedLambda(1, 2)
        val THREE = IndexedLambda(1, 3)
        val FOUR = IndexedLambda(1, 4)
    }

    // Kinds 0..4 are no-op lambdas over a LayoutScope; any other kind rejects its argument.
    override fun invoke( value: Any?): Any {
        when(kind){
            0 -> {
                // The cast throws ClassCastException for a non-LayoutScope value, and also for
                // null because the target type is non-null.
                val scope = value as LayoutScope
                return Unit
            }
            1 -> {
                val scope = value as LayoutScope
                return Unit
            }
            2 -> {
                val scope = value as LayoutScope
                return Unit
            }
            3 -> {
                val scope = value as LayoutScope
                return Unit
            }
            4 -> {
                val scope = value as LayoutScope
                return Unit
            }
            // Kinds 5 to 9 and the else branch all pass the rejected value to the same factory.
            5 -> throw CommonUtils.newClassCastException(value)
            6 -> throw CommonUtils.newClassCastException(value)
            7 -> throw CommonUtils.newClassCastException(value)
            8 -> throw CommonUtils.newClassCastException(value)
            9 -> throw CommonUtils.newClassCastException(value)
            else -> throw CommonUtils.newClassCastException(value)
        }
    }

}
