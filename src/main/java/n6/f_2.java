package n6;

import com.unity3d.scar.adapter.common.a_2;

/**
 * Receives the signals collected for a request, or the error.
 */
public interface f_2 {

    /**
     * The query collected for the format.
     */
    void a(a_2 unityData, String adFormatName, String query);

    /**
     * Collecting failed.
     */
    void b(a_2 unityData, String error);
}
