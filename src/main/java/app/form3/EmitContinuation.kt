package app.form3
