package androidx.databinding

/** Stand-in for the data-binding runtime's binding base (ViewDataBinding); weak listeners refer to it. */
open class y_2
