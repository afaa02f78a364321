package garvifen;

import com.dravelin.garvifen.gpu.Texture;

import java.util.HashMap;
import java.util.Map;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Fragment instantiated in order to perform tooth whitening on the current image.
 */
public class ToothWhitenFragment extends BaseFragment {
  private static final RgbaColor LOW_WEIGHTS = new RgbaColor(0.1f, 0.0f, 0.0f, 0.0f);
  private static final RgbaColor HIGH_WEIGHTS = new RgbaColor(0.2f, 0.0f, 0.0f, 0.0f);

  private ListenableFuture<Texture> preprocessed;

  @Override
  protected int getLayoutResId() {
    return 2131492930;
  }

  @Override
  protected String getFeatureName() {
    return "Whiten";
  }

  @Override
  protected int getToolbarLayoutId() {
    return 2131493076;
  }

  @Override
  protected HelpConfig createHelpInfo() {
    return HelpConfig.newBuilder()
        .setToolbarLayoutId(2131493005)
        .addPage(2131493004, true, 2131296352)
        .setVideo(2131623945, false)
        .build();
  }

  @Override
  protected String getTitle() {
    return getResources().getString(2131689654);
  }

  /**
   * Sets the whitening weights, the threshold and the session's fine smoothed texture on the base stroke config.
   */
  @Override
  protected StrokeConfig createStrokeConfig() {
    StrokeConfig strokeConfig = super.createStrokeConfig();
    // Only the first channel of each weight is non-zero.
    strokeConfig.setWeights(LOW_WEIGHTS, HIGH_WEIGHTS);
    strokeConfig.setThreshold(0.2f);
    // The fine smoothed texture is taken at the moment the config is created, not on every stroke.
    strokeConfig.setSmoothedTexture(getSession().getFineSmoothedTexture());
    strokeConfig.setEnabled(true);
    return strokeConfig;
  }

  @Override
  protected boolean isTwoPane() {
    return false;
  }

  @Override
  protected Map<String, Texture> getTextures() {
    Map<String, Texture> textures = super.getTextures();
    // Blocks until preprocessing finishes, so onUpdate must have run first; otherwise there is no
    // task to wait on.
    textures.put("image", Futures.getUnchecked(preprocessed));
    return textures;
  }

  @Override
  protected String getShaderName() {
    return "ToothbrushFeatureShader.fsh";
  }

  @Override
  public void onUpdate() {
    Texture workingTexture = getSession().getWorkingTexture();
    ListenableFuture<Texture> previous = preprocessed;
    // Each update submits a new task and replaces the reference, so getTextures always waits on
    // the newest result.
    preprocessed = submitTask(new PreprocessCallable(this, workingTexture));
    super.onUpdate();
    // The earlier result is released as onDestroy releases the last one, after the new filter
    // was queued with the new result.
    if (previous != null) {
      Futures.addCallback(previous, new ReleaseCallback(this), GlContext.current().getExecutor());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Nothing was submitted if onUpdate never ran.
    if (preprocessed != null) {
      // The texture is released on the GL executor once the task completes, so GL calls stay on
      // the GL thread even if destruction comes first.
      Futures.addCallback(preprocessed, new ReleaseCallback(this), GlContext.current().getExecutor());
    }
  }

  /**
   * Runs the preprocessing shader over the given texture into a new texture.
   *
   * @param workingTexture the texture to preprocess.
   * @return preprocessed texture.
   */
  Texture preprocess(Texture workingTexture) {
    ShaderRegistry registry = ShaderRegistry.getInstance();
    ShaderProgram shader = registry.getProgram("LTTextureShader.vsh", "ToothbrushPreprocessingShader.fsh");

    // The output matches the input's size, precision and format. The caller owns the returned
    // texture and must release it.
    Texture fineBlur = new Texture(workingTexture.getWidth(), workingTexture.getHeight(),
        workingTexture.getPrecision(), workingTexture.getFormat(), true);
    Map<String, Texture> brightFeatureMask = new HashMap<>();
    brightFeatureMask.put("texture", workingTexture);
    FilterRunner runner = new FilterRunner(brightFeatureMask, "texture", shader);
    Framebuffer framebuffer = new Framebuffer(fineBlur);
    // The draw goes to the framebuffer only while it is bound; unbinding comes before closing.
    framebuffer.bind();
    runner.run();
    framebuffer.unbind();
    framebuffer.close();
    // Releases only the runner; the shader program belongs to the registry.
    runner.release();
    return fineBlur;
  }
}
