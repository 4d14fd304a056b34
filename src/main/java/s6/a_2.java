/*
 * Having one method, a, it can be given as a lambda.
 */
package s6;

import com.google.android.gms.ads.AdRequest;

/**
 * Provides a new AdRequest on each call.
 */
public interface a_2 {
    AdRequest a();
}
