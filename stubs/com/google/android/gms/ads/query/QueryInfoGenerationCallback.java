// Stand-in for the ads SDK's QueryInfoGenerationCallback (not served here): told the outcome of QueryInfo.generate.
package com.google.android.gms.ads.query;

/**
 * Receives the generated QueryInfo, or the error.
 */
public abstract class QueryInfoGenerationCallback {

    public abstract void onSuccess(QueryInfo queryInfo);

    public abstract void onFailure(String error);
}
