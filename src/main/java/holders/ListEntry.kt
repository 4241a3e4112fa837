package holders

/** A list row as ItemAdapter binds it: the value a ValueHolder wraps. */
typealias ListEntry = app.items.RequestToken
