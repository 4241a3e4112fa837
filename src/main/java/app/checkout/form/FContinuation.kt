package app.checkout.form
