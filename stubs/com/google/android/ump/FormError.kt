// Stand-in for the consent SDK's FormError (not served here): why a consent request or form failed.
package com.google.android.ump

class FormError(val message: String)
