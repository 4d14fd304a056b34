// Stand-in for the ads SDK's AdRequest (not served here): a request without targeting, which is all its callers make.
package com.google.android.gms.ads;

/**
 * An ad request.
 */
public class AdRequest {
}
