package garvifen;

import java.util.ArrayList;

/**
 * An ArrayList that can release all of its elements at once.
 */
public class ReleasableArrayList<E extends Releasable> extends ArrayList<E> implements ReleasableList<E>
{
    /**
     * Release all elements of the list.
     */
    @Override
    public void release()
    {
        // Null elements are skipped. Released elements stay in the list.
        for (E element : this)
            if (element != null)
                element.release();
    }

    /** Create a new ReleasableArrayList. */
    public static <E extends Releasable> ReleasableArrayList<E> create()
    {
        return new ReleasableArrayList<>();
    }
}
