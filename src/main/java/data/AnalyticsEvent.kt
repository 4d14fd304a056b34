package data

/** The screens' name for the app's events. */
typealias AnalyticsEvent = common.AnalyticsEvent
