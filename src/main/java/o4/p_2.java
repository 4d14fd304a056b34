package o4;

/**
 * Where an event goes: the backend that sends it.
 */
public interface p_2 {

    /**
     * The backend's name, under which it is registered.
     */
    String b();
}
