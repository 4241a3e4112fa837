package app.form2

/**
 * Событие экрана формы, которое обрабатывает FormViewModel.handleEvent: next field (OnNext),
 * refresh (OnRefresh), route (OnRoute), open a link (OpenUrl) or an action on the form.
 */
interface FormEvent

/**
 * Действие по форме: a button (FormActionKey, printed as OnAction) or a soft action (OnSoftAction).
 */
interface FormAction : FormEvent
