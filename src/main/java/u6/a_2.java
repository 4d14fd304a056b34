package u6;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

/**
 * Forwards query generation results to listener b. Success passes the stored format name, the
 * query string and the QueryInfo.
 */
public class a_2 extends QueryInfoGenerationCallback {

    private String a;
    private n6.a_2 b;

    public a_2(String adFormatName, n6.a_2 listener){
        this.a = adFormatName;
        this.b = listener;
    }

    /**
     * Failure forwards only the error text, without the format name.
     */
    @Override
    public void onFailure(String error) {
        b.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        b.a(a, queryInfo.getQuery(), queryInfo);
    }
}
