/*
 * Joins List and Releasable into one type, so a list can itself be released.
 */
package garvifen;

import java.util.List;

public interface ReleasableList<E extends Releasable> extends Releasable, List<E>
{}
