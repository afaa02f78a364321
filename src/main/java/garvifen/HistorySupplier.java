package garvifen;

import java.util.List;
import com.google.common.collect.Lists;

/**
 * Gives a new, empty operation list when the session holds no history yet.
 */
class HistorySupplier implements ValueProvider
{
    final RedEyeModel redEyeModel;

    HistorySupplier(final RedEyeModel redeyemodel)
    {
        redEyeModel = redeyemodel;
    }

    @Override
    public Object get()
    {
        return createHistory();
    }

    public List<RedEyeOperation> createHistory()
    {
        return Lists.newArrayList();
    }
}
