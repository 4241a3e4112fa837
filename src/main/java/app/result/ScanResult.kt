package app.result

/** A meter scan's state: the analyzer the camera feeds (scanResultCleanup), with the recognizer's results. */
typealias ScanResult = app.meter.MeterAnalyzer
