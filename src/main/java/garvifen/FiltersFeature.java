/*
 * Runs the filter-painting screen. Five effect buttons open option panels of mode buttons, and
 * choosing a mode updates effectValues and effectIntensities, refreshes buttons, icons and the
 * intensity label, and queues tasks that push the change to the FilterRenderer held in painter.
 * PainterInitTask, scheduled from onUpdate, creates that renderer, and painter is null until it
 * runs. onSessionAttached builds the state maps that refreshAll, refreshPanels and
 * commitEffectValue read, so it must run before them. Changing the lens after painting first asks
 * for confirmation, and state round-trips through a Bundle.
 */
package garvifen;

import com.dravelin.garvifen.R;
import com.google.common.collect.Maps;
import com.google.common.collect.EnumHashBiMap;
import com.google.common.base.Preconditions;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelin.garvifen.ltview.LTView;

import java.util.HashMap;
import java.util.Map;
import android.support.v7.app.AlertDialog;
import com.google.common.collect.BiMap;

public class FiltersFeature extends PainterFeature {
    /**
     * Created in onUpdate; isTextureReady reads its touching flag, so it must exist before
     * rendering calls that method.
     */
    private FilterTouchListener touchDelegate;

    /**
     * The effect whose panel is open. null means none is open, which slides the options panel back
     * to y = 0.
     */
    EffectType selectedType;
    /**
     * Holds a clamped [0, 1] intensity only for types with hasIntensity, so LENS and WIPE have no
     * entry.
     */
    HashMap<EffectType, Float> effectIntensities;
    /**
     * Mode index per type, where 0 means no effect for PAPER through LENS. For WIPE, FILL and
     * CLEAR are stored as 0 and 1 (see applyWipeAction), so the stored value can differ from the
     * ordinal committed.
     */
    private HashMap<EffectType, Integer> effectValues;
    private TextView intensityLabel;
    private ObjectAnimator hideIntensityAnimator;
    private ObjectAnimator showIntensityAnimator;
    /**
     * A bidirectional map so onEffectButtonClicked can turn the clicked button back into its type.
     */
    BiMap<EffectType, Button> effectButtons;
    private Map<EffectType, ViewGroup> effectPanels;
    private View optionsPanel;
    private View clearAllButton;
    private Map<EffectType, ChildViewManager> effectSliders;
    private AlertDialog wipeDialog;
    /**
     * The lens mode held while the warning dialog is open; onLensWarningConfirmed commits it.
     */
    private int delayedLensEffect;
    FilterRenderer painter;

    /**
     * True until a stroke ends. While true, lens changes skip the warning; FILL, CLEAR and
     * onSessionAttached set it back to true.
     */
    private boolean isPainterTrivial = true;
    /**
     * Set false only by CLEAR. While false, the next commit of an intensity-capable type first
     * runs prepareFillWipe, and the FILL in that call sets it true again, so the fill happens
     * once.
     */
    private boolean wasPainterActiveSinceClear = true;
    /**
     * Set by resetFilters so the compare control stays visible after a reset even when no effect
     * is active.
     */
    private boolean changedAndApplied = false;

    /**
     * Reused by isTextureReady for the navigation matrix and visible rect, so no array or rect is
     * created per call.
     */
    private final float[] matrix = new float[16];
    private final RectF rect = new RectF();

    @Override
    protected int getLayoutResId() {
        return isTwoPane() ? R.layout.fragment_filters_small : R.layout.fragment_filters;
    }

    @Override
    protected String getFeatureName() {
        return "Filters";
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.filters_feature_title);
    }

    @Override
    protected HelpConfig createHelpInfo() {
        return HelpConfig.newBuilder()
                .setToolbarLayoutId(R.layout.feature_filters_help)
                .addPage(R.layout.feature_filters_help_page_2,
                        true,
                        R.id.paperModeButton,
                        R.id.lightingModeButton,
                        R.id.textureModeButton,
                        R.id.lensModeButton)
                .addPage(R.layout.feature_filters_help_page_3, false, R.id.paperModeButton, R.id.lightingModeButton, R.id.textureModeButton)
                .addPage(isTwoPane() ? R.layout.feature_filters_help_page_4_small : R.layout.feature_filters_help_page_4, false, R.id.wipeModeButton)
                .setVideo(R.raw.filters_tutorial, false)
                .build();
    }

    @Override
    protected StrokeConfig createStrokeConfig() {
        StrokeConfig config = super.createStrokeConfig();
        config.setHardness(0.2f);
        // The first color is 0.25 in every channel and the second is 0.2.
        config.setColors(new RgbaColor(0.25f, 0.25f, 0.25f, 0.25f), new RgbaColor(0.2f, 0.2f, 0.2f, 0.2f));

        return config;
    }

    @Override
    protected IntensityController createIntensityController() {
        // Both progress and strength start at 0.5; FilterIntensityController turns the strength
        // into the stroke color.
        IntensityController result =  new FilterIntensityController(this, createSizeRange());
        result.setProgress(0.5f);
        result.setStrength(.5f);
        return result;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onContentViewCreated(final View view, final Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);
        // An enum-keyed bimap: putting a button that is already mapped to another type throws
        // IllegalArgumentException, so each type needs its own button.
        effectButtons = EnumHashBiMap.create(EffectType.class);

        effectButtons.put(EffectType.PAPER, view.findViewById(R.id.paperModeButton));
        effectButtons.put(EffectType.LIGHTING, view.findViewById(R.id.lightingModeButton));
        effectButtons.put(EffectType.TEXTURE, view.findViewById(R.id.textureModeButton));
        effectButtons.put(EffectType.LENS, view.findViewById(R.id.lensModeButton));
        effectButtons.put(EffectType.WIPE, view.findViewById(R.id.wipeModeButton));

        final View.OnClickListener effectButtonListener = new ModeButtonClickListener(this);
        // One shared listener serves all five buttons; it tells them apart through the bimap.
        for (Button button : effectButtons.values()) {
            button.setOnClickListener(effectButtonListener);
        }
    }

    /**
     * Pushes every stored mode and intensity through the normal request path again, value first
     * and then intensity for each type. The LENS request calls painter directly, so painter must
     * already exist.
     */
    private void refreshAll() {
        for (EffectType type : EffectType.values()) {
            requestEffectValue(type, effectValues.get(type));
            if (type.hasIntensity) {
                setEffectIntensity(type, effectIntensities.get(type));
            }
        }
    }

    /**
     * Requires panels, buttons, sliders and values for every type; a missing entry throws while
     * unboxing or dereferencing.
     */
    private void refreshPanels() {
        for (EffectType type : EffectType.values()) {
            effectButtons.get(type).setSelected(type == selectedType);
            setViewShadow(effectPanels.get(type), type == selectedType);
            effectSliders.get(type).selectChildAt(effectValues.get(type));
        }

        updateBrushPreview();

        // Lifts the options panel by the open panel's height: a panel 120 px tall moves it to y =
        // -120. No selection returns it to 0.
        final float targetY = selectedType != null ? -effectPanels.get(selectedType).getHeight() : 0;
        optionsPanel.animate().setDuration(getAnimDuration()).y(targetY).start();
        // Unlocked only while WIPE is selected; no selection also locks.
        setLocked(selectedType != EffectType.WIPE);

        // WIPE is left out, so only a non-zero PAPER, LIGHTING, TEXTURE or LENS mode counts as an
        // edit, and without one the wipe button is disabled.
        boolean hasEdits = effectValues.get(EffectType.PAPER) != 0 ||
                               effectValues.get(EffectType.LIGHTING) != 0 ||
                               effectValues.get(EffectType.TEXTURE) != 0 ||
                               effectValues.get(EffectType.LENS) != 0;

        setCompareVisible(hasEdits || changedAndApplied);
        effectButtons.get(EffectType.WIPE).setEnabled(hasEdits);
        setViewShadow(clearAllButton, hasEdits);

        updateIntensityLabel();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        Resources res = getResources();
        intensityLabel = view.findViewById(R.id.intensityLabel);
        // The label starts fully transparent; the two animators only fade its alpha between 0 and
        // 1.
        intensityLabel.setAlpha(0f);
        hideIntensityAnimator = ObjectAnimator.ofFloat(intensityLabel, View.ALPHA, 0f);
        hideIntensityAnimator.setDuration(res.getInteger(R.integer.filters_feature_intensity_label_hide_duration));
        hideIntensityAnimator.setStartDelay(res.getInteger(R.integer.filters_feature_intensity_label_hide_delay));
        showIntensityAnimator = ObjectAnimator.ofFloat(intensityLabel, View.ALPHA, 1f);
        showIntensityAnimator.setDuration(res.getInteger(R.integer.filters_feature_intensity_label_show_duration));

        optionsPanel = view.findViewById(R.id.optionsPanel);
        clearAllButton = view.findViewById(R.id.applyButton);
        // The clear-all control uses the applyButton view id and starts invisible; refreshPanels
        // later shows or hides it with setViewShadow according to hasEdits.
        clearAllButton.setVisibility(View.INVISIBLE);
        clearAllButton.setOnClickListener(new FiltersApplyClickListener(this));

        effectPanels = Maps.newEnumMap(EffectType.class);
        effectSliders = Maps.newEnumMap(EffectType.class);
        effectPanels.put(EffectType.PAPER, view.findViewById(R.id.paperOptionsPanel));
        effectPanels.put(EffectType.LIGHTING, view.findViewById(R.id.lightingOptionsPanel));
        effectPanels.put(EffectType.TEXTURE, view.findViewById(R.id.textureOptionsPanel));
        effectPanels.put(EffectType.LENS, view.findViewById(R.id.lensOptionsPanel));
        effectPanels.put(EffectType.WIPE, view.findViewById(R.id.wipeOptionsPanel));

        // Builds each type's option panel: it starts invisible, and its group gets one mode button
        // per name through a ChildViewManager, which is registered in effectSliders for later
        // reselection.
        for (final EffectType type : EffectType.values()) {
            final View panel = effectPanels.get(type);
            panel.setVisibility(View.INVISIBLE);

            final LinearLayout group = panel.findViewById(R.id.effectGroup);
            final String[] names = res.getStringArray(type.nameArrayRes);
            final TypedArray icons = res.obtainTypedArray(type.iconArrayRes);

            // Each mode name needs exactly one icon; otherwise view creation fails with
            // IllegalArgumentException.
            Preconditions.checkArgument(names.length == icons.length());

            group.setTag(type);
            final int iconSize = res.getDimensionPixelSize(R.dimen.filter_mode_icon_size);
            final ViewFactory factory = new ModeButtonFactory(this, type, inflater, names, res, icons, iconSize);
            final ChildViewManager manager = new ChildViewManager(group, factory);
            manager.addChildren(names.length);

            effectSliders.put(type, manager);
            manager.setOnChildClickListener(new ModeValueChangeListener(this, type));

            // Recycled only after addChildren has built the buttons from it.
            icons.recycle();
            group.addOnLayoutChangeListener(new EffectPanelLayoutChangeListener(this, group, panel, type, res));
        }

        // Only two-pane layouts add a brush preview, and it goes to the end of the WIPE option
        // group.
        if (isTwoPane()) {
            final ViewGroup group = effectPanels.get(EffectType.WIPE).findViewById(R.id.effectGroup);
            View brushPreviewView = inflater.inflate(R.layout.view_brush_preview, group, false);
            group.addView(brushPreviewView);
            brushPreviewView.setOnClickListener(new BrushClickListener(this));
        }

        return view;
    }

    /**
     * Does nothing on single-pane screens or while the preview controller is inactive.
     */
    private void updateBrushPreview() {
        if (!isTwoPane()) {
            return;
        }
        BrushPreviewController brushPreviewController = getBrushPreviewController();
        if (brushPreviewController.isActive()) {
            brushPreviewController.refresh();
        }
    }

    void onEffectButtonClicked(final View button) {
        EffectType type = effectButtons.inverse().get(button);
        // Computed before selectEffectType, because the refresh it triggers changes the selection
        // and panel state.
        boolean wasActiveAndOpen = button.isSelected() && effectPanels.get(type).getVisibility() == View.VISIBLE;
        selectEffectType(type);

        // A second tap on an open panel's button closes it. The later animation to y = 0 overrides
        // the one refreshPanels just started, and the button loses its selection if that effect is
        // off, except for WIPE.
        if (wasActiveAndOpen) {
            setViewShadow(effectPanels.get(type), false);
            optionsPanel.animate().setDuration(getAnimDuration()).y(0).start();

            if (type != EffectType.WIPE && effectValues.get(type) == 0) {
                button.setSelected(false);
            }
        }
    }

    /**
     * For intensity-capable types, the chosen mode also resets the intensity to that mode's
     * default from index value of the kernel-params array; getDimension returns 0.5 when that
     * entry is undefined.
     */
    void setEffectValue(final EffectType type, final int value) {
        if (type.hasIntensity) {
            final Resources res = getResources();
            final TypedArray kernelValues = res.obtainTypedArray(type.defaultValuesArrayRes);
            setEffectIntensity(type, kernelValues.getDimension(value, 0.5f));
            kernelValues.recycle();
        }

        requestEffectValue(type, value);
    }

    /**
     * Order matters: onSessionAttached rebuilds the maps with zeros and clears changedAndApplied,
     * so the flag and the null selection must be set after it. refreshAll then pushes the zeroed
     * state to the renderer.
     */
    final void resetFilters() {
        execute(new ResetRunnable(this));
        prepareFillWipe();
        execute(new ResetAllModesRunnable(this));
        onSessionAttached();
        selectedType = null;
        changedAndApplied = true;
        refreshAll();
    }

    private void selectEffectType(final EffectType type) {
        selectedType = type;
        refreshPanels();
    }

    /**
     * WIPE and APPLY change nothing here. FILL and CLEAR store ordinal - 2, so FILL (2) becomes 0
     * and CLEAR (3) becomes 1; both mark the painter trivial, but only CLEAR leaves
     * wasPainterActiveSinceClear false.
     */
    private void applyWipeAction(final WipeAction action) {
        switch (action) {
            case WIPE:
            case APPLY:
                break;
            case FILL:
            case CLEAR:
                final int actionIndex = action.ordinal() - 2;
                effectValues.put(EffectType.WIPE, actionIndex);
                effectSliders.get(EffectType.WIPE).selectChildAt(actionIndex);
                isPainterTrivial = true;
                wasPainterActiveSinceClear = action == WipeAction.FILL;
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    private void showDelayedLensWarning(int value) {
        // Stored before the dialog opens, because the positive button reads it later.
        delayedLensEffect = value;
        // The dialog is built once and reused; onStop dismisses it and drops it so the next
        // warning builds a new one.
        if (wipeDialog == null) {
            wipeDialog = new AlertDialog.Builder(getActivity())
                                 .setMessage(R.string.filters_lens_effect_will_replace_filters)
                                 .setNegativeButton(R.string.cancel_button_title, null)
                                 .setPositiveButton(R.string.continue_button_title, this::onLensWarningConfirmed)
                                 .create();
        }
        wipeDialog.show();
    }

    @SuppressWarnings("UnusedParameters")
    public void onLensWarningConfirmed(DialogInterface dialog, int which) {
        requestEffectValue(EffectType.WIPE, WipeAction.FILL.ordinal());
        commitEffectValue(EffectType.LENS, delayedLensEffect);
    }

    /**
     * Warns only when the renderer reports that the lens change needs an update and strokes have
     * been painted since the last fill or clear; the value is then held until confirmation.
     */
    private void requestEffectValue(final EffectType type, final int value) {
        // never replace lens effect without warning
        if( (type == EffectType.LENS) &&
                painter.needsLensUpdate(effectValues.get(EffectType.LENS), value) &&
                !isPainterTrivial ) {
            showDelayedLensWarning(value);
            return;
        }

        // Starting the show and then the delayed hide makes the label appear and fade out again
        // after the configured delay. Choosing mode 0 gives no flash.
        if(type.hasIntensity && value != 0) {
            fadeIntensityLabel(true);
            fadeIntensityLabel(false);
        }

        commitEffectValue(type, value);
    }

    /**
     * Updates local wipe state and the icon first, then queues the FILL task for the renderer.
     */
    private void prepareFillWipe() {
        applyWipeAction(WipeAction.FILL);
        updateEffectIcon(EffectType.WIPE, WipeAction.FILL.ordinal());

        execute(new FillWipeTask(this));
    }

    /**
     * Stores the value, applies any wipe action, refreshes the UI and queues the renderer update.
     * Example, CLEAR (3) on WIPE: 3 is stored, applyWipeAction replaces it with 1 and selects
     * child 1, the icon is built from 3 (APPLY text, "on" icon), and EffectApplyTask sends 3 to
     * the renderer.
     */
    private void commitEffectValue(final EffectType type, final int value) {
        effectValues.put(type, value);

        if (type == EffectType.WIPE) {
            applyWipeAction(WipeAction.values()[value]);
        }

        // After a CLEAR, the first PAPER, LIGHTING or TEXTURE commit fills the wipe layer before
        // the change is applied.
        if (!wasPainterActiveSinceClear && type.hasIntensity) {
            prepareFillWipe();
        }

        refreshPanels();
        updateEffectIcon(type, value);

        execute(new EffectApplyTask(this, type, value));
        // Reselects with the stored value, which for WIPE can differ from value after the
        // remapping in applyWipeAction.
        effectSliders.get(type).selectChildAt(effectValues.get(type));
    }

    void setEffectIntensity(final EffectType type, final float value) {
        // Throws IllegalStateException for LENS and WIPE. Values are clamped before they are
        // stored and sent, so 1.3 becomes 1.0.
        Preconditions.checkState(type.hasIntensity);
        float clipped = MathUtils.clamp(value, 0f, 1f);
        effectIntensities.put(type, clipped);
        updateIntensityLabel();

        execute(new EffectIntensityTask(this, type, clipped));
    }

    /**
     * For value 0, icons come from empty_icons indexed by the type's ordinal, so that array must
     * follow the enum order. Otherwise the overlay for the mode is the bottom layer of the
     * LayerDrawable, with the active icon drawn on top.
     */
    private void updateEffectIcon(final EffectType type, final int value) {
        Resources resources = getResources();

        switch (type) {
            case PAPER:
            case LIGHTING:
            case TEXTURE:
            case LENS: {
                Drawable drawable;
                if (value == 0) {
                    TypedArray icons = resources.obtainTypedArray(R.array.empty_icons);
                    drawable = icons.getDrawable(type.ordinal());
                    icons.recycle();
                } else {
                    TypedArray icons = resources.obtainTypedArray(R.array.active_icons);
                    TypedArray overlayIcons = resources.obtainTypedArray(type.overlayArrayRes);
                    Drawable[] drawables = new Drawable[] { overlayIcons.getDrawable(value), icons.getDrawable(type.ordinal()) };
                    icons.recycle();
                    overlayIcons.recycle();
                    drawable = new LayerDrawable(drawables);
                }
                effectButtons.get(type).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            }
            case WIPE: {
                WipeAction action = WipeAction.values()[value];
                String text;
                Drawable drawable;

                // WIPE and FILL show the WIPE name and the "off" icon; APPLY and CLEAR show the
                // APPLY name and the "on" icon.
                if (action == WipeAction.WIPE || action == WipeAction.FILL) {
                    text = resources.getStringArray(EffectType.WIPE.nameArrayRes)[WipeAction.WIPE.ordinal()];
                    drawable = resources.getDrawable(R.drawable.wipe_icon_off);
                } else {
                    text = resources.getStringArray(EffectType.WIPE.nameArrayRes)[WipeAction.APPLY.ordinal()];
                    drawable = resources.getDrawable(R.drawable.wipe_icon_on);
                }

                Button button = effectButtons.get(type);
                button.setText(text);
                button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            }
        }
    }

    /**
     * The text changes only while an active intensity exists; otherwise the old text stays and
     * only the shadow is turned off. Example: intensity 0.456 gives round(45.6) = 46, so the label
     * reads "name: 46".
     */
    private void updateIntensityLabel() {
        boolean hasValue = hasActiveIntensity();

        if (hasValue) {
            final String name = getResources().getStringArray(selectedType.nameArrayRes)[effectValues.get(selectedType)];
            intensityLabel.setText(String.format("%s: %d", name, Math.round(effectIntensities.get(selectedType) * 100)));
        }

        setViewShadow(intensityLabel, hasValue);
    }

    /**
     * Showing cancels a pending hide, so a delayed fade-out cannot hide a label just shown. Hiding
     * does not cancel a running show.
     */
    void fadeIntensityLabel(boolean show) {
        if(show) {
            hideIntensityAnimator.cancel();
            showIntensityAnimator.setFloatValues(1f);
            showIntensityAnimator.start();
        }
        else {
            hideIntensityAnimator.setFloatValues(0f);
            hideIntensityAnimator.start();
        }
    }

    /**
     * Both animators are cancelled before the feature finishes; leaveFeature does the same.
     */
    @Override
    protected void finishFeature() {
        showIntensityAnimator.cancel();
        hideIntensityAnimator.cancel();
        super.finishFeature();
    }

    @Override
    protected void leaveFeature() {
        showIntensityAnimator.cancel();
        hideIntensityAnimator.cancel();
        super.leaveFeature();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        // A new touch listener on each update. The renderer is created on the UI thread path
        // through executeOnUi, unlike the other tasks, which go through execute.
        touchDelegate = new FilterTouchListener(this);
        executeOnUi(new PainterInitTask(this));
    }

    @Override
    public void refreshHelpBackground() {
        super.refreshHelpBackground();
        // Reinstalls two-finger navigation and this feature's touch delegate, then refreshAll
        // pushes the whole state to the renderer.
        getLtView().setNavigationMode(TouchMode.TWO_FINGERS);
        getLtView().setFeatureTouchDelegate(touchDelegate);
        refreshAll();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the touch delegate and closes any open warning dialog so it is not left showing
        // after the stop.
        getLtView().setFeatureTouchDelegate(null);
        if (wipeDialog != null && wipeDialog.isShowing()) {
            wipeDialog.dismiss();
            wipeDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // The renderer release is queued before the superclass teardown.
        execute(new ReleasePainterTask(this));
        super.onDestroy();
    }

    @Override
    public boolean shouldRenderRegion(final LTView view) {
        return true;
    }

    @Override
    public boolean isTextureReady(final LTView ltview, final RectF rect) {
        // Only while touching does it render the whole visible area with the current navigation
        // matrix and report ready. It fills the rect field, not the rect argument.
        if (touchDelegate.touching) {
            ltview.getCurrentFrameNavigationModel().copyMatrixTo(matrix);
            ltview.getCurrentFrameNavigationModel().computeVisibleRect(this.rect);
            painter.renderWithTransform(matrix, this.rect);
            return true;
        }

        return false;
    }

    @Override
    public void renderRegion(final LTView view, final RectF region) {
        painter.render(region);
    }

    @Override
    protected void onStrokeEnd() {
        super.onStrokeEnd();
        // After a stroke, lens changes need the warning again, and a pending post-CLEAR fill is no
        // longer needed.
        isPainterTrivial = false;
        wasPainterActiveSinceClear = true;
    }

    /**
     * True only when an intensity-capable effect is selected and its mode is non-zero.
     */
    final boolean hasActiveIntensity() {
        return selectedType != null && selectedType.hasIntensity && effectValues.get(selectedType) != 0;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.fragment_toolbar_filters;
    }

    @Override
    protected void onSessionAttached() {
        super.onSessionAttached();
        // Chooses PAPER and gives every type mode 0. For intensity types, the intensity defaults
        // to index 0 of the kernel-params array, or 0.5 when that entry is undefined.
        selectedType = EffectType.PAPER;
        effectValues = Maps.newHashMap();
        effectIntensities = Maps.newHashMap();

        isPainterTrivial = true;
        wasPainterActiveSinceClear = true;
        changedAndApplied = false;
        delayedLensEffect = 0;
        for (EffectType type : EffectType.values()) {
            effectValues.put(type, 0);
            if (type.hasIntensity) {
                final Resources res = getResources();
                final TypedArray kernelValues = res.obtainTypedArray(type.defaultValuesArrayRes);
                effectIntensities.put(type, kernelValues.getDimension(0, 0.5f));
                kernelValues.recycle();
            }
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // The keys must match those read in onRestoreState; effectValues is saved under
        // "selectedEffect".
        outState.putSerializable("selectedType", selectedType);
        outState.putSerializable("selectedEffect", effectValues);
        outState.putSerializable("effectIntensity", effectIntensities);
        outState.putBoolean("isPainterTrivial", isPainterTrivial);
        outState.putBoolean("wasPainterActiveSinceClear", wasPainterActiveSinceClear);
        outState.putBoolean("changedAndApplied", changedAndApplied);
        outState.putInt("delayedLensEffect", delayedLensEffect);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        try {
            selectedType = (EffectType) savedInstanceState.getSerializable("selectedType");
            //noinspection unchecked
            effectValues = (HashMap<EffectType, Integer>) savedInstanceState.getSerializable("selectedEffect");
            //noinspection unchecked
            effectIntensities = (HashMap<EffectType, Float>) savedInstanceState.getSerializable("effectIntensity");
            isPainterTrivial = savedInstanceState.getBoolean("isPainterTrivial");
            wasPainterActiveSinceClear = savedInstanceState.getBoolean("wasPainterActiveSinceClear");
            changedAndApplied = savedInstanceState.getBoolean("changedAndApplied");
            delayedLensEffect = savedInstanceState.getInt("delayedLensEffect");
        } catch (ClassCastException e) {
            Logger.logErrorWithStack(featureName, "Error casting objects from Bundle, using defaults instead", e);
            onSessionAttached();
        }
    }
}
