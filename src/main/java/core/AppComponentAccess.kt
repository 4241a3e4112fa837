package core

typealias AppComponentAccess = app.util2.AppComponent

typealias AppComponent = app.util2.AppComponent
