package app.upload

/** A file picked for upload (fieldId, id, name, uri) — the form code's name for MediaLibFileResult. */
typealias UploadFile = MediaLibFileResult
