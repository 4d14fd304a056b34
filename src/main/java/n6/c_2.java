package n6;

import android.content.Context;

import com.unity3d.scar.adapter.common.a_2;

import m6.d_2;

/**
 * Collects the signals of an ad format for a listener.
 */
public interface c_2 {

    /**
     * Collects under the given format name.
     */
    void c(Context context, String adFormatName, d_2 adFormat, a_2 unityData, f_2 listener);

    /**
     * Collects under the format's own name.
     */
    void d(Context context, d_2 adFormat, a_2 unityData, f_2 listener);
}
