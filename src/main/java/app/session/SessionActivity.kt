package app.session

/** The activity base that keeps the session alive (re-authorizes after a long pause). */
typealias SessionActivity = app.checkout.form.FileChooserActivity
