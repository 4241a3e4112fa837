package forms

/**
 * What happens on a form screen, as its field focus handling sees it (androidx.lifecycle.r_2
 * case 6): a load, an error, a submit and a result clear the focus; a field change keeps it.
 */
sealed interface FormEvent

class LoadingEvent : FormEvent

class FieldChangedEvent : FormEvent

class ErrorEvent : FormEvent

class SubmitEvent : FormEvent

class ResultEvent : FormEvent

/** A notification the app root shows (androidx.lifecycle.r_2 case 28 hands it to a FormDataHandler). */
interface FormData
