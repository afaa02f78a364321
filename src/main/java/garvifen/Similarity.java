/*
 * Tells whether another object matches closely enough for storeIfChanged to skip resending.
 */
package garvifen;

public interface Similarity {
    boolean isSimilar(Object obj);
}
