/*
 * Base for painting features: on each update it builds an alpha texture and a stroke from the edit
 * session, routes touches to a PainterTouchDelegate, and ties brush size and strength to the
 * stroke through an IntensityController. onUpdate creates the alpha texture first, because
 * createStrokeConfig reads it, then resolves the stroke into pendingStroke, which
 * getStrokeController, the intensity controller and DestroyTask all read. The brush preview and
 * stroke registration exist only in the two-pane layout. The locked flag, saved and restored with
 * state, makes the touch delegate ignore input.
 */
package garvifen;

import com.google.common.util.concurrent.Futures;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import com.dravelin.garvifen.R;
import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;
import com.dravelin.garvifen.painter.Brush;
import com.dravelin.garvifen.ui.BrushPreview;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

abstract public class PainterFeature extends BaseFeatureFragment implements Painter {
	private BrushPreviewController brushPreviewController;
	private Texture alphaTexture;
	private StrokeController strokeController;
	private boolean strokeActive;
	private IntensityController intensityController;
	/**
	 * setProgress takes a fraction of the size range and setStrength a fraction of the min to max
	 * strength.
	 */
	protected IntensityController createIntensityController() {
		// setProgress runs before any stroke is registered, so its notifyChanged returns without
		// posting; the values reach strokes later through addStroke.
		IntensityController controller = new IntensityController(createSizeRange());
		controller.setProgress(0.4f);
		controller.setStrength(0.3f);
		return controller;
	}

	@Override
	protected TouchMode getDefaultNavigationMode() {
		return TouchMode.TWO_FINGERS;
	}

	/**
	 * Both bounds are dimension resources, returned in pixels.
	 */
	protected ValueRange<Float> createSizeRange() {
		Resources res = getResources();
		float min = res.getDimension(2131165477);
		float max = res.getDimension(2131165475);
		return ValueRange.of(min, max);
	}

	protected BrushPreviewController getBrushPreviewController() {
		return brushPreviewController;
	}

	protected IntensityController getIntensityController() {
		// Created on first use and kept for the fragment's life, so every caller shares the
		// strokes registered on it.
		if (intensityController == null) {
			intensityController = createIntensityController();
		}
		return intensityController;
	}

	/**
	 * Shows or hides the brush preview window.
	 */
	public void toggleBrushPreview() {
		// The preview controller is created in onViewCreated only in two-pane layout, so this
		// returns before touching it otherwise.
		if (!isTwoPane()) {
			return;
		}
		BrushPreviewController controller = getBrushPreviewController();
		if (!controller.isVisible()) {
			controller.show();
		} else {
			controller.hide();
		}
	}

	/**
	 * Runs the task on the feature's GL thread.
	 */
	protected void execute(Runnable task) {
		runOnBackground(task);
	}

	/**
	 * Runs the task on the GL thread and blocks the calling (UI) thread until it is done, so the
	 * UI code that follows sees its result.
	 */
	protected void executeOnUi(Runnable task) {
		Futures.getUnchecked(submitTask(Executors.callable(task)));
	}

	public boolean isStrokeActive() {
		return strokeActive;
	}

	public void setStrokeActive(boolean strokeActive) {
		// Begin and end hooks fire only on a change of state; setting the same value twice calls
		// neither but still updates auto-hide.
		if (!this.strokeActive && strokeActive) {
			onStrokeBegin();
		} else if (this.strokeActive && !strokeActive) {
			onStrokeEnd();
		}
		this.strokeActive = strokeActive;
		setAutoHideEnabled(strokeActive);
	}

	public boolean isLocked() {
		return locked;
	}

	/**
	 * Makes the painter ignore the touch events, <b>when already in this screen</b>.
	 */
	public void setLocked(boolean locked) {
		Logger.post(new RawLogMessage("setLocked: " + locked));
		this.locked = locked;
	}

	private boolean locked;
	/**
	 * Package-private so DestroyTask can check it; replaced on every onUpdate.
	 */
	Future<Stroke> pendingStroke;
	public Stroke getStrokeResult() {
		// Null until the first onUpdate; otherwise blocks until the stroke future completes, and a
		// failure is rethrown unchecked by getUnchecked.
		if (pendingStroke == null) {
			return null;
		}
		return Futures.getUnchecked(pendingStroke);
	}

	public Texture getAlphaTexture() {
		return alphaTexture;
	}

	public StrokeController getStrokeController() {
		// The stroke is passed once, when the controller is first created, and is null if no
		// update has run yet.
		if (strokeController == null) {
			strokeController = new StrokeController(this);
			strokeController.setStroke(getStrokeResult());
		}
		return strokeController;
	}

	protected void onStrokeBegin() {
		Logger.post(new RawLogMessage("Stroke begin"));
	}

	protected void onStrokeEnd() {
		Logger.post(new RawLogMessage("Stroke end"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		strokeActive = false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only the two-pane layout holds the preview views, so the controller is made only then.
		if (isTwoPane()) {
			View brushPreviewOverlay = view.findViewById(R.id.brush_preview_overlay);
			BrushPreview brushPreview = view.findViewById(R.id.brush_preview);
			brushPreviewController = new BrushPreviewController(brushPreviewOverlay, brushPreview,
					getIntensityController(), getActivity());
		}
	}

	@Override
	protected void onUpdate() {
		// Must come before createStrokeConfig, which copies alphaTexture into the stroke config.
		alphaTexture = getSession().getOrCreate("painterAlpha", createAlphaSource());

		ValueProvider<Stroke> strokeSource = createStrokeSource(createStrokeConfig());
		// A StrokeProvider exposes a future; any other source is read now and wrapped in an
		// already-completed future.
		if (strokeSource instanceof StrokeProvider) {
			pendingStroke = ((StrokeProvider) strokeSource).getFuture();
		} else {
			pendingStroke = Futures.immediateFuture(strokeSource.get());
		}

		if (isTwoPane()) {
			// Blocks until the stroke is ready so the intensity controller can push size and
			// strength onto it.
			getIntensityController().addStroke(Futures.getUnchecked(pendingStroke));
		}

		super.onUpdate();
	}

	@Override
	public void refreshHelpBackground() {
		super.refreshHelpBackground();

		getLtView().setFeatureTouchDelegate(new PainterTouchDelegate(this));
	}

	@Override
	public void onStop() {
		getLtView().setFeatureTouchDelegate(null);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Strokes are unregistered before DestroyTask releases the stroke, so later intensity
		// changes post nothing for it.
		getIntensityController().clearStrokes();
		runOnBackground(new DestroyTask(this));
	}

	@Override
	public void onSegmentPainted(Stroke stroke, RectF area, List<Vector2> segment) {
		LTView ltView = getLtView();
		if (ltView != null) {
			// Only the painted area is marked for redraw, not the whole view.
			ltView.setNeedsDisplayContent(area);
		} else {
			Logger.logWarn(featureName, "onSegmentPainted called when LTView was null");
		}
		setCompareVisible(true);
	}

	protected StrokeConfig createStrokeConfig() {
		Resources res = getResources();
		StrokeConfig config = new StrokeConfig();

		int medianSize = res.getDimensionPixelSize(2131165282);
		// A median size of 30 px gives a brush radius of 10.
		float radius = medianSize / 3.0f;
		Brush brush = Brush.create(medianSize, radius, 1.0f);

		EditSession session = getSession();
		config.setSize(session.getContentTexture().getWidth(), session.getContentTexture().getHeight());
		// Min and max read the same dimension, so the stroke size is fixed.
		config.setMinSize(res.getDimension(2131165397));
		config.setMaxSize(res.getDimension(2131165397));
		config.setBrush(brush).setPreviewBrush(brush);
		config.setTexture(session.getWorkingTexture());
		config.setAlphaTexture(alphaTexture);
		// Legacy blending is on unless the GL capabilities are limited.
		config.setLegacyBlend(!GlContext.getInstance().getCapabilities().isLimited());
		config.setColors(RgbaColor.WHITE, RgbaColor.WHITE);
		config.setMaxRadius(100.0f);
		config.setRange(0.0f, 1.0f);
		config.setAutoFlip(false);
		config.setMode(StrokeMode.PAINT);
		config.setTwoPane(isTwoPane());

		return config;
	}

	protected ValueProvider<Stroke> createStrokeSource(StrokeConfig config) {
		StrokeFactory strokeFactory = new StrokeFactory(config);
		return new CachedValueProvider<>(strokeFactory);
	}

	protected ValueProvider<Texture> createAlphaSource() {
		PixelType type = PixelType.BYTE;
		PixelFormat format = PixelFormat.RGBA;
		boolean interpolate = true;

		EditSession session = getSession();

		// Half the working texture size, floored at 1: a width of 1 halves to 0 and becomes 1.
		int width = Math.max(session.getWorkingTexture().getWidth() / 2, 1);
		int height = Math.max(session.getWorkingTexture().getHeight() / 2, 1);

		SizedTextureFactory textureFactory = new SizedTextureFactory(width, height, type, format,
				interpolate);
		return new CachedValueProvider<>(textureFactory);
	}

	@Override
	protected void onSessionAttached() {
		super.onSessionAttached();

		// Each newly attached session starts unlocked.
		locked = false;
	}

	@Override
	protected void onSaveState(Bundle outState) {
		super.onSaveState(outState);
		outState.putBoolean("locked", locked);
	}

	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		// Bundle.getBoolean returns false when the key is absent.
		locked = savedInstanceState.getBoolean("locked");
	}
}
