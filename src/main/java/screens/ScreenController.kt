package screens

/** The fragment whose content app.cart.ScreenLambda case 2 renders (FormFragment). */
typealias ScreenController = app.form.FormFragment2
