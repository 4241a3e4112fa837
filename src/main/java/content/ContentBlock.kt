package content

// Named only by the uncalled variants 0 and 1 of app.form3.FormFieldRenderer3 (a form field and a
// loading panel that nothing in the build constructs): declared minimally, only what they use.

class ContentBlock(val kind: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?)
