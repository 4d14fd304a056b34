// Stand-in for the ads SDK's QueryInfo (not served here): generates a query from the app and the format.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

/**
 * The query that signals an ad request for a format.
 */
public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Generates the query for the app of the context and the format, and hands it to the
     * callback before returning; a null context or an unknown format gives onFailure.
     */
    public static void generate(Context context, AdFormat format, AdRequest request,
                                QueryInfoGenerationCallback callback) {
        // The request is ignored and the callback runs before returning; the SDK reads the request
        // and answers asynchronously.
        if (context == null) {
            callback.onFailure("Context is null");
        } else if (format == AdFormat.UNKNOWN) {
            callback.onFailure("Unknown ad format");
        } else {
            callback.onSuccess(new QueryInfo(
                    "app=" + context.getPackageName() + "&format=" + format.name()));
        }
    }
}
