package u6;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

/**
 * Forwards query generation results to the listener. Success passes the stored format name, the
 * query string and the QueryInfo.
 */
public class a_2 extends QueryInfoGenerationCallback {

    private String adFormatName;
    private n6.a_2 listener;

    public a_2(String adFormatName, n6.a_2 listener){
        this.adFormatName = adFormatName;
        this.listener = listener;
    }

    /**
     * Failure forwards only the error text, without the format name.
     */
    @Override
    public void onFailure(String error) {
        listener.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        listener.a(adFormatName, queryInfo.getQuery(), queryInfo);
    }
}
