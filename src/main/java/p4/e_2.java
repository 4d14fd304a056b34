package p4;

/**
 * The registered backends, by name.
 */
public interface e_2 {

    /**
     * The backend registered under the name, or null when none is.
     */
    m_2 get(String name);
}
