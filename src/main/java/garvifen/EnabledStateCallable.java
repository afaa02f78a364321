/*
 * Reports whether the overlay model has undo history; refreshState submits it with submitTask and
 * blocks on the answer to enable or disable the undo button.
 */
package garvifen;

import java.util.concurrent.Callable;

final class EnabledStateCallable
        implements Callable<Boolean> {
    final RedEyeFragment fragment;

    EnabledStateCallable(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call() {
        return getEnabled();
    }

    public Boolean getEnabled() {
        return fragment.overlay.hasHistory();
    }
}
