package app.form6

/**
 * Состояние формы для кнопки действия старого экрана форм (FormActions.resolveState): a ready
 * form with a share address or an endpoint, a simple (dialog) form, or a form not ready yet.
 */
sealed interface ActionClickListener

/**
 * A simple form: its action is handled by the form itself.
 */
object SimpleState : ActionClickListener

/**
 * The form is not ready: the action does nothing yet.
 */
object NotReadyState : ActionClickListener
