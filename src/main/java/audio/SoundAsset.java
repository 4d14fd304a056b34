/*
 * It has a single getter, so any enum or class with a file name can implement it.
 */
package audio;

/**
 * A sound, known by the base name of its file.
 */
public interface SoundAsset {
    String getFileName();
}
