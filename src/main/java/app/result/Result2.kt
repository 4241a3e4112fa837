package app.result

/** The outcome of a tagged call: [Success] with its value or [Fail] with its cause. */
sealed interface Result2
