/*
 * Supplies a fresh, empty, mutable ArrayList of operations on every get; RedEyeModel hands it to
 * the session as the factory for its history list.
 */
package garvifen;

import java.util.List;
import com.google.common.collect.Lists;

class HistorySupplier implements ValueProvider<List<RedEyeOperation>>
{
    final RedEyeModel redEyeModel;

    HistorySupplier(final RedEyeModel redEyeModel)
    {
        this.redEyeModel = redEyeModel;
    }

    @Override
    public List<RedEyeOperation> get()
    {
        return createHistory();
    }

    public List<RedEyeOperation> createHistory()
    {
        return Lists.newArrayList();
    }
}
