package core

typealias LogTagProvider = app.util2.ObjectNames
