/*
 * Single-method callback whose onLoad takes an AdLoader and a Passback.Listener.
 */
package loading;

public interface AdLoadCallbackHandler {
    void onLoad(AdLoader adLoader, Passback.Listener passback);
}
