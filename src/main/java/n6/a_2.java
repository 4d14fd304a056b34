/*
 * n6.d_2 implements it, forwarding failures and queries to an f_2 listener.
 */
package n6;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * Receives the outcome of generating the query for an ad format.
 */
public interface a_2 {

    void onFailure(String error);

    /**
     * The query generated for the format, with the SDK's QueryInfo it came in.
     */
    void a(String adFormatName, String query, QueryInfo queryInfo);
}
