package app.upload

/** What to do with a downloaded file: open it ([UseIO], on Main) or hand it to a share intent ([UseSwing]). */
enum class FormMode { UseIO, UseSwing }
