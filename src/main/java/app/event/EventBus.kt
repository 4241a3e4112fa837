package app.event

/** The app's event bus is greenrobot's EventBus (EventBus.getDefault()). */
typealias EventBus = org.greenrobot.eventbus.EventBus
