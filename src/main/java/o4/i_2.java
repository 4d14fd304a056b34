package o4;

/**
 * An event to send through a backend.
 */
public interface i_2 {
}
