/*
 * It can't be instantiated: the only constructor is private and nothing else is declared.
 */
package o4;

/**
 * The event runtime; scheduling logs under its name.
 */
public final class u_2 {
    private u_2() {
    }
}
