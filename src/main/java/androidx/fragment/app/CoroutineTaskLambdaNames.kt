package androidx.fragment.app

/** The R8 name of FragmentActivity that CoroutineTaskLambda's document kinds use. */
typealias o0_2 = FragmentActivity
