/*
 * Each call passes the stored adapter data first, so the listener gets each outcome together with
 * its request's data.
 */
package n6;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.a_2;

/**
 * Hands the outcome to the listener, with the adapter data of the request.
 */
public class d_2 implements n6.a_2 {
    private final a_2 unityData;
    private final f_2 listener;

    public d_2(a_2 unityData, f_2 listener) {
        this.unityData = unityData;
        this.listener = listener;
    }

    @Override
    public void onFailure(String error) {
        listener.b(unityData, error);
    }

    @Override
    public void a(String adFormatName, String query, QueryInfo queryInfo) {
        // queryInfo is not passed on; only the format name and query reach the listener.
        listener.a(unityData, adFormatName, query);
    }
}
