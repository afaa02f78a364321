/*
 * Background task that builds the filter from the texture map, the "image" key and the shader
 * program, blocking until the owner's shader future completes.
 */
package garvifen;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

class CreateFilterTask implements Callable {
    final BaseBrushFragment owner;
    final Map textures;

    CreateFilterTask(BaseBrushFragment owner, Map textures) {
        this.owner = owner;
        this.textures = textures;
    }

    @Override
    public Object call() throws InterruptedException, ExecutionException {
        return createFilter();
    }

    public FilterRunner createFilter() throws InterruptedException, ExecutionException {
        // shaderFuture is read when the task runs, not when it is created.
        return new FilterRunner(textures, "image", owner.shaderFuture.get());
    }
}
