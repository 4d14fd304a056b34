package flow

/** How far the consent form loading has gone. */
enum class FormLoadState { NOT_STARTED, STARTED, COMPLETED }
