package appcore

typealias ErrorMessages = app.util2.ErrorMessages
