/*
 * Starts asynchronous ad query generation for a format. d derives the format name with e and
 * forwards to c. c builds an AdRequest, wraps the listener and unity data in an n6.d_2, and gives
 * both to a u6.a_2 callback before calling QueryInfo.generate. The callback later delivers either
 * the query string or the error.
 */
package u6;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import m6.d_2;

import n6.c_2;
import n6.e_2;
import n6.f_2;

public class b_2 extends e_2 implements c_2 {

    private s6.a_2 adRequestProvider;

    public b_2(s6.a_2 adRequestProvider) {
        this.adRequestProvider = adRequestProvider;
    }


    @Override
    public void c(Context context, String adFormatName, d_2 adFormat,
                  com.unity3d.scar.adapter.common.a_2 unityData, f_2 listener) {
        AdRequest adRequest = adRequestProvider.a();
        a_2 queryInfoCallback = new a_2(
            adFormatName, new n6.d_2(unityData, listener));
        QueryInfo.generate(context, g(adFormat),
            adRequest, queryInfoCallback);
    }


    @Override
    public void d(Context context, d_2 adFormat,
                  com.unity3d.scar.adapter.common.a_2 unityData, f_2 listener) {
        String adFormatName = e(adFormat);
        c(context, adFormatName, adFormat, unityData,
            listener);
    }

    public AdFormat g(d_2 adFormat)
    {
        // INTERSTITIAL, REWARDED and BANNER map to the SDK formats of the same name, and any other
        // constant yields UNKNOWN. A null argument throws NullPointerException.
        switch (adFormat)
        {
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case REWARDED:
                return AdFormat.REWARDED;
            case BANNER:
                return AdFormat.BANNER;
            default:
                return AdFormat.UNKNOWN;
        }
    }

}
