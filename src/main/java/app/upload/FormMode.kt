package app.upload

/** What to do with a downloaded file: hand it to a share intent ([UseIO]) or open it in an app the user picks ([UseSwing]); both on Main. */
enum class FormMode { UseIO, UseSwing }
