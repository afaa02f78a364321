/*
 * Background task that fetches the shader program for a vertex and fragment shader name from the
 * shared registry; its result fills the owner's shaderFuture, which the filter task waits on.
 */
package garvifen;

import java.util.concurrent.Callable;

class LoadShaderTask implements Callable {
    final BaseBrushFragment owner;
    final String vertexShaderName;
    final String fragmentShaderName;

    LoadShaderTask(BaseBrushFragment owner, String vertexShaderName, String fragmentShaderName) {
        this.owner = owner;
        this.vertexShaderName = vertexShaderName;
        this.fragmentShaderName = fragmentShaderName;
    }

    @Override
    public Object call() {
        return loadProgram();
    }

    public ShaderProgram loadProgram() {
        return ShaderRegistry.getInstance().getProgram(vertexShaderName, fragmentShaderName);
    }
}
