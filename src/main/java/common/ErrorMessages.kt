package common

typealias ErrorMessages = app.util2.ErrorMessages
