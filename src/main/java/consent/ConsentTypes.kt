/*
 * These are plain enums and two single-method listeners for the consent flow.
 */
package consent

/** Consent state of the user, as the platform reports it. */
enum class ConsentStatus { UNKNOWN, REQUIRED, NOT_REQUIRED, OBTAINED }

/** Where the consent form stands: offered, loaded, or not. */
enum class ConsentFormStatus { UNKNOWN, AVAILABLE, UNAVAILABLE, LOADED, LOADING_FAILED }

/** Outcome of the last consent info request. */
enum class ConsentUpdateStatus { UNKNOWN, UPDATED, UPDATE_FAILED }

/** DIALOG shows the platform form; SCREEN hands the flow to the game. */
enum class FormType { DIALOG, SCREEN }

/**
 * Gets the outcome of a consent info request; as a fun interface it can be given as a lambda.
 */
fun interface ConsentStatusListener {
    fun onUpdateStatusChanged(status: ConsentUpdateStatus)
}

/**
 * Gets each change of the form's state, and can also be given as a lambda.
 */
fun interface ConsentFormListener {
    fun onFormStatusChanged(status: ConsentFormStatus)
}
