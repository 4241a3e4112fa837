package screen

// Named only by the uncalled variants 0 and 1 of app.form3.FormFieldRenderer3 (a form field and a
// loading panel that nothing in the build constructs): declared minimally, only what they use.

open class LoadState

class LoadedState(@JvmField val data: Any?) : LoadState()

class IdleState : LoadState()

class BlankState : LoadState()

class ErrorState(@JvmField val error: Throwable?) : LoadState()

class FieldHost
