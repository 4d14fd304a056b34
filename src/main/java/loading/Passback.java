package loading;

/**
 * Passback of an ad load, to another source.
 */
public interface Passback {

    /**
     * Told of a passback; handed to {@link AdLoadCallbackHandler#onLoad} with the loader.
     */
    interface Listener {
    }
}
