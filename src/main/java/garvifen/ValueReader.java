package garvifen;

import java.util.concurrent.Callable;

/**
 * Reads the grid alpha on the background, where the other model work also runs.
 */
class ValueReader implements Callable
{
    final CropProperty owner;

    ValueReader(CropProperty owner)
    {
        this.owner = owner;
    }

    @Override
    public Object call()
    {
        return readValue();
    }

    public Float readValue()
    {
        return owner.fragment.cropModel.getGridAlpha();
    }
}
