package app.focus

/** What a meter scan reports its outcome to (ScanActivity's result callback). */
typealias ScanTarget = app.chart.CallbackDispatcher
