package theme

/** The app's theme locals (app.theme.AppTheme) under the name the lowered form code imports. */
typealias AppTheme = app.theme.AppTheme
