/*
 * Runs the crop feature: it wires the Crop, Fixed, Rotate and Flip buttons and the ratio buttons,
 * passes touches to a move detector and a scale detector, and draws image and overlay through the
 * LTView delegate callbacks. The CropModel is created, changed and released by small Runnable
 * classes queued with runOnBackground, while invertRatio and cropRatio hold the ratio lock on the
 * UI side. Finishing resets the current frame transform and queues the session crop; saved state
 * carries ratio, crop rectangle, rotation and flip for a restore.
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.util.Property;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dravelin.garvifen.ltview.LTView;

public class CropFragment extends BaseFeatureFragment implements TouchListener {
    /**
     * Assigned by InitCropModelRunnable on the background thread and null until then;
     * ReleaseCropModelRunnable, SaveCropRectRunnable and ValueWriter check for that.
     */
    CropModel cropModel;
    private Button cropButton;
    private Button fixedButton;
    private Button rotateButton;
    private Button flipButton;
    View ratioPanel;
    LinearLayout ratioContainer;
    private CropGestureListener gestureListener;

    private GestureHandler moveDetector;
    private ScaleGestureDetector scaleDetector;
    private ObjectAnimator fadeOutAnimator;
    private ObjectAnimator fadeInAnimator;
    /**
     * Set by a second tap on the selected ratio button, making ratioForId return the reciprocal;
     * it is kept when another ratio button is picked and cleared by onCropSelected.
     */
    private boolean invertRatio;
    /**
     * Ratio lock that RefreshCropRunnable hands to the model; onCropSelected sets it to 0 when the
     * lock is cancelled.
     */
    float cropRatio;
    //crop rectangle restored from the saved state, used to initialize the crop model
    RectF cropRect;

    /**
     * Animates the crop model's grid alpha. CropProperty reads and writes through
     * fragment.cropModel, not through the animator's target.
     */
    Property<CropModel, Float> cropProperty = new CropProperty(this, Float.class, "");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = getResources();
        // CropProperty ignores the target given here and reaches fragment.cropModel on each read
        // and write, so the animators act on whatever model is current, including the one
        // InitCropModelRunnable assigns.
        fadeOutAnimator = ObjectAnimator.ofFloat(cropModel, cropProperty, 0.0f);
        fadeOutAnimator.setDuration(resources.getInteger(2131361806));
        fadeOutAnimator.setStartDelay(resources.getInteger(2131361805));
        fadeInAnimator = ObjectAnimator.ofFloat(cropModel, cropProperty, 1.0f);
        fadeInAnimator.setDuration(resources.getInteger(2131361807));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ratioContainer = view.findViewById(R.id.fixed_ratio_container);
        RatioClickListener ratioClickListener = new RatioClickListener(this);
        int ratiosCount = ratioContainer.getChildCount();
        // Every child gets the shared listener and RatioClickListener casts the clicked view to
        // Button, so each child of this container must be a Button.
        for (int i = 0; i < ratiosCount; i++) {
            View ratioButton = ratioContainer.getChildAt(i);
            ratioButton.setOnClickListener(ratioClickListener);
        }

        ratioPanel = view.findViewById(R.id.fixed_ratio_layout);
        Resources resources = getResources();
        ratioContainer.addOnLayoutChangeListener(
               new CropRatioLayoutChangeListener(this, resources)
        );
    }

    @Override
    protected void onContentViewCreated(View fragmentView, Bundle savedInstanceState) {
        super.onContentViewCreated(fragmentView, savedInstanceState);
        cropButton = fragmentView.findViewById(R.id.crop);
        cropButton.setOnClickListener(new CropButtonClickListener(this));
        fixedButton = fragmentView.findViewById(R.id.fixed);
        fixedButton.setOnClickListener(new FixedButtonClickListener(this));
        rotateButton = fragmentView.findViewById(R.id.rotate);
        rotateButton.setOnClickListener(new RotateButtonClickListener(this));
        flipButton = fragmentView.findViewById(R.id.flip);
        flipButton.setOnClickListener(new FlipButtonClickListener(this));
    }



    @Override
    protected void onUpdate() {
        super.onUpdate();
        //initialize model data on background
        runOnBackground(new InitCropModelRunnable(this));

        gestureListener = new CropGestureListener(this);
        moveDetector  = new GestureHandler(getActivity(), gestureListener);
        scaleDetector = new ScaleGestureDetector(getActivity(), gestureListener);
        // Quick scale (double-tap then drag) exists from KitKat on and is turned off so that
        // scaling comes from two-finger pinches.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scaleDetector.setQuickScaleEnabled(false);
        }
    }

    @Override
    protected void refreshHelpBackground() {
        super.refreshHelpBackground();
        LTView ltView = getLtView();
        ltView.setDrawDelegate(this);
        ltView.requestRender();
        ltView.setFeatureTouchDelegate(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getLtView().setFeatureTouchDelegate(null);
    }

    @Override
    public void onDestroy() {
        runOnBackground(new ReleaseCropModelRunnable(this));
        super.onDestroy();
    }

    /**
     * Returns to unlocked cropping: every ratio button is deselected, invertRatio and cropRatio
     * reset, and the 0 ratio is pushed to the model through refreshCrop.
     */
    final void onCropSelected() {
        selectView(cropButton);
        setViewShadow(ratioPanel, false);
        //cancel any ratio lock
        clearRatioSelection();
        invertRatio = false;
        cropRatio = 0;
        refreshCrop();
    }

    final void onFixedClicked() {
        // Read before selectView runs: Fixed not yet selected gives true; Fixed selected with the
        // panel visible gives false, so a repeat tap passes false; selected with the panel not
        // visible gives true.
        boolean show = !fixedButton.isSelected() || ratioPanel.getVisibility() != View.VISIBLE;
        selectView(fixedButton);
        setViewShadow(ratioPanel, show);
    }

    final void onRotateClicked() {
        // The rotation goes into the next-frame navigation model, and NavigateFrameRunnable then
        // copies that model's scale into the crop model on the background thread.
        NavigationModel nextNavigation = getLtView().getNextFrameNavigationModel();
        nextNavigation.rotate();
        getLtView().refreshNavigation();
        runOnBackground(new NavigateFrameRunnable(this, nextNavigation));
    }

    final void flip() {
        // Unlike rotate, flip only requests a render and queues no scale update for the crop
        // model.
        NavigationModel nextNavigation = getLtView().getNextFrameNavigationModel();
        nextNavigation.flip();
        getLtView().requestRender();
    }

    /**
     * A repeat tap on the selected button toggles invertRatio; a different button clears the
     * others but keeps the flag. E.g. a 4/3 button gives 1.333, a second tap gives 0.75, then a
     * 1.6 button gives 0.625 as the flag is still set.
     */
    void selectRatioButton(Button ratioButton) {
        if(ratioButton.isSelected()) {
            //flip ratio
            invertRatio = !invertRatio;
        } else {
            clearRatioSelection();
            ratioButton.setSelected(true);
        }
        cropRatio = ratioForId(ratioButton.getId());
        refreshCrop();
    }

    void clearRatioSelection() {
        int ratiosCount = ratioContainer.getChildCount();
        for (int i = 0; i < ratiosCount; i++) {
            View ratioButton = ratioContainer.getChildAt(i);
            ratioButton.setSelected(false);
        }
    }

    /**
     * Maps a ratio button id to its ratio and applies invertRatio as a reciprocal, so 1.6 becomes
     * 0.625; an unlisted id sets ratio to 0 before that step.
     */
    float ratioForId(int id) {
        float ratio;
        switch (id) {
            case 2131296444: ratio = 1.6f; break;
            case 2131296445: ratio = 16.f/9; break;
            case 2131296446: ratio = 1; break;
            case 2131296447: ratio = 2.35f; break;
            case 2131296448: ratio = 3.f/2; break;
            case 2131296449: ratio = 4.f/3; break;
            default: ratio = 0;
        }

        return invertRatio ? 1/ratio : ratio;
    }

    final void refreshCrop() {
        // cropRatio is read when the task runs, not when it is queued, so several quick calls all
        // push the latest value.
        runOnBackground(new RefreshCropRunnable(this));
    }

    @Override
    protected void finishFeature() {
        // Stops pending fades so they do not write the grid alpha after the feature ends.
        fadeInAnimator.cancel();
        fadeOutAnimator.cancel();
        // The current frame transform is brought to scale 1 and zero translation, and that same
        // object is what session.crop later receives.
        Transform frameTransform = getLtView().getCurrentFrameNavigationModel().getTransform();
        frameTransform.setScale(1);
        frameTransform.setTranslateX(0);
        frameTransform.setTranslateY(0);
        getLtView().getNextFrameNavigationModel().reset();
        // The crop runs on the GL thread, as the session requires, maybe after Apply has popped this
        // feature: the session and the view are taken now.
        EditSession session = getSession();
        LTView ltView = getLtView();
        runOnBackground(() -> {
            session.crop(cropModel.getCropRect(), frameTransform);
            ltView.setContent(session.getContentTexture());
        });

        super.finishFeature();
    }

    @Override
    protected void leaveFeature() {
        fadeInAnimator.cancel();
        fadeOutAnimator.cancel();
        getLtView().getNextFrameNavigationModel().reset();
    }

    @Override
    public boolean onTouch(LTView ltView, MotionEvent motionEvent) {

        // Both detectors must see every event, so each result is stored before combining;
        // handleTouch(...) || scaleDetector.onTouchEvent(...) would skip the scale detector
        // whenever the move detector returned true.
        boolean handled = moveDetector.handleTouch(motionEvent);

        boolean scaled = scaleDetector.onTouchEvent(motionEvent);
        return handled || scaled;
    }

    final void animateOverlay(boolean visible) {
        if(visible) {
            fadeOutAnimator.cancel();
            // With a single value, the animator starts from the current grid alpha, so an
            // interrupted fade continues from where it stopped.
            fadeInAnimator.setFloatValues(1.f);
            fadeInAnimator.start();
        } else {
            // The fade-out keeps its start delay from onCreate, so the grid holds its current
            // alpha for that delay before fading.
            fadeOutAnimator.setFloatValues(0.f);
            fadeOutAnimator.start();
        }
    }

    @Override
    public void prepareRegion(LTView ltView, RectF rectF) {
        // The overlay here and the image in isTextureReady are drawn with the current frame's
        // navigation model; isTextureReady reports ready after every draw.
        cropModel.drawOverlay(ltView.getCurrentFrameNavigationModel());
    }

    @Override
    public boolean isTextureReady(LTView ltView, RectF rectF) {
        cropModel.drawImage(ltView.getCurrentFrameNavigationModel());
        return true;
    }



    @Override
    protected int getLayoutResId() {
        return 2131492932;
    }

    @Override
    protected int getToolbarLayoutId() {
        return 2131492933;
    }

    @Override
    protected String getTitle() {
        return getResources().getString(2131689634);
    }

    @Override
    protected TouchMode getDefaultNavigationMode() {
        return TouchMode.NONE_BOUNCE_BACK;
    }

    @Override
    protected String getFeatureName() {
        return "Crop";
    }

    @Override
    protected HelpConfig createHelpInfo() {
        return HelpConfig.newBuilder().setToolbarLayoutId(2131492965)
                .addPage(2131492963,
                true,
                 R.id.crop,
                      R.id.fixed)
                .addPage(2131492964,
                        false,
                 R.id.rotate,
                       R.id.flip).build();
    }

    @Override
    protected void onSessionAttached() {
        super.onSessionAttached();
        //make sure initial state of panel is correct
        ratioPanel.setVisibility(View.INVISIBLE);
        cropButton.setSelected(true);
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Keys here are read back by onRestoreState; cropRect is written by SaveCropRectRunnable
        // and is absent when there is no model, which restores as a null cropRect.
        outState.putBoolean("invertFixedRatio", invertRatio);
        //save crop state so it can be restored later
        runOnUiThread(new SaveCropRectRunnable(this, outState));
        outState.putFloat("cropRatio", cropRatio);
        NavigationModel navModel = getLtView().getCurrentFrameNavigationModel();
        outState.putInt("rotations", navModel.getRotation());
        outState.putBoolean("flipped", navModel.isFlipped());

    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

       // Missing keys fall back to Bundle defaults of false, null and 0, so an absent cropRatio
       // gives the same 0 onCropSelected sets and an absent cropRect makes InitCropModelRunnable
       // skip its restore.
       invertRatio = savedInstanceState.getBoolean("invertFixedRatio");
        cropRect = savedInstanceState.getParcelable("cropRect");
        cropRatio = savedInstanceState.getFloat("cropRatio");
        NavigationModel navigationModel = getLtView().getNextFrameNavigationModel();
        navigationModel.setRotation(savedInstanceState.getInt("rotations"));
        navigationModel.setFlipped(savedInstanceState.getBoolean("flipped"));
        getLtView().refreshNavigation();
    }

    @Override
    public boolean needsReset(LTView ltView) {
        return true;
    }


}
