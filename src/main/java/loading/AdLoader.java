package loading;

/**
 * The loader an {@link AdLoadCallbackHandler} receives on each load.
 */
public interface AdLoader {
}
