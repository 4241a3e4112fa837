/*
 * Returns d.b.h() and then d.c.h() of an i0_2; any other input throws.
 */
package app.ui.lambda

import app.ui.lambda.i0_2

object IndexRangeLambda : Function2<Any?, Any?, List<Int>> {
    override fun invoke(scope: Any?, value: Any?): List<Int> = listOf(
        (value as i0_2).d.b.h(),
        value.d.c.h()
    )
}
