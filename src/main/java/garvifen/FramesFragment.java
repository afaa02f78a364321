/*
 * Edit-tool screen for adding frames. It wires the three preset buttons, builds one horizontal
 * button list per preset and slides an options panel to show the selected preset's list. GL work
 * goes through runOnBackground: onUpdate creates the renderer, frame picks queue
 * DrawFrameRunnable, onDestroy releases the renderer, and renderRegion draws with it. The selected
 * preset, the displayed preset and the chosen index for each preset are set in onSessionAttached
 * and carried through the state Bundle.
 */
package garvifen;

import com.dravelin.garvifen.R;
import com.google.common.collect.Maps;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dravelin.garvifen.ltview.LTView;

import java.util.EnumMap;
import java.util.HashMap;

public class FramesFragment extends EditToolFragment {
    /**
     * Kept as a field because onUpdate enables it only while the session has changes.
     */
    private Button compareFramesButton;

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.frames);
    }

    @Override
    protected HelpConfig createHelpInfo() {
        return HelpConfig.newBuilder()
            .setToolbarLayoutId(R.layout.frames_panel_help)
            .addPage(R.layout.frames_help_1, true, R.id.btnClassic, R.id.btnArtistic)
            .addPage(R.layout.frames_help_2, false, R.id.btnCompare)
            .build();
    }

    @Override
    protected TouchMode getDefaultNavigationMode() {
        return TouchMode.FULL_BOUNCE_BACK;
    }

    @Override
    public void onContentViewCreated(View contentView, Bundle savedInstanceState) {
        super.onContentViewCreated(contentView, savedInstanceState);

        FrameTypeClickListener l = new FrameTypeClickListener(this);

        View btnClassic = contentView.findViewById(R.id.btnClassic);
        btnClassic.setOnClickListener(l);
        // Each button mirrors selectedFrameType; with null none of them is selected.
        btnClassic.setSelected(selectedFrameType == Preset.Classic);

        View btnArtistic = contentView.findViewById(R.id.btnArtistic);
        btnArtistic.setOnClickListener(l);
        btnArtistic.setSelected(selectedFrameType == Preset.Artistic);

        compareFramesButton = contentView.findViewById(R.id.btnCompare);
        compareFramesButton.setOnClickListener(l);
        compareFramesButton.setSelected(selectedFrameType == Preset.Compare);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frames_panel;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.frames_panel_toolbar;
    }

    private View optionsPanel;
    /**
     * Maps each preset to its container; updateOptionsPanel and refreshSelection look up the
     * selected preset's view here.
     */
    private final EnumMap<Preset, View> frameViews = new EnumMap<>(Preset.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        optionsPanel = rootView.findViewById(R.id.framesOptionsPanel);

        frameViews.put(Preset.Classic, rootView.findViewById(R.id.layoutClassic));
        frameViews.put(Preset.Artistic, rootView.findViewById(R.id.layoutArtistic));
        frameViews.put(Preset.Compare, rootView.findViewById(R.id.layoutCompare));
        for (View v : frameViews.values()) {
            v.setVisibility(View.INVISIBLE);
        }

        Resources res = getResources();
        for (Preset preset : Preset.values()) {
            ViewGroup layout = (ViewGroup)frameViews.get(preset);
            LinearLayout horizontalList = layout.findViewById(R.id.horizontalList);
            String[] titles = res.getStringArray(preset.titleRes);
            TypedArray icons = res.obtainTypedArray(preset.iconRes);
            // FrameSelectionListener reads this tag back to learn which preset a tapped button
            // belongs to.
            horizontalList.setTag(preset);
            int strokeSize = res.getDimensionPixelSize(R.dimen.frame_button_stroke_size);
            ViewFactory buttonFactory = new FrameButtonFactory(this, inflater, titles,
                    res, icons, strokeSize);
            ChildViewManager buttonsManager = new ChildViewManager(horizontalList, buttonFactory);
            // One button per title, so the preset's icon array needs at least as many entries as
            // titles.
            buttonsManager.addChildren(titles.length);
            buttonsManager.setOnChildClickListener(new FrameSelectionListener(this));
            // Recycled once this preset's buttons have been added, so the factory must not read
            // icons after this point.
            icons.recycle();

            // Re-spaces the buttons whenever the list's horizontal bounds change, for example
            // after the first layout.
            horizontalList.addOnLayoutChangeListener(new ListLayoutChangeListener(this, horizontalList, layout, res));
        }

        return rootView;
    }

    @Override
    protected void onUpdate() {
        super.onUpdate();
        // A renderer is built on the background runner from the session's current textures on
        // every update.
        runOnBackground(new CreateRendererRunnable(this));
        // Compare makes sense only once the session has changes to compare against.
        compareFramesButton.setEnabled(getSession().hasChanges());
        refreshSelection();
    }

    @Override
    public void onDestroy() {
        // Release is queued before the superclass tears down the fragment.
        runOnBackground(new ReleaseRendererRunnable(this));
        super.onDestroy();
    }

    @Override
    protected void updateCompareButton(boolean enabled) {
        super.updateCompareButton(enabled);
        updateOptionsPanel();
    }

    /**
     * Puts a shadow on the selected preset's view only; with no selection, no view gets one.
     */
    final void refreshSelection() {
        for (Preset preset : Preset.values()) {
            View view = frameViews.get(preset);
            boolean selected = preset == selectedFrameType;
            setViewShadow(view, selected);
        }

        updateOptionsPanel();
    }

    private void updateOptionsPanel() {
        float y = 0;
        if (selectedFrameType != null) {
            View v = frameViews.get(selectedFrameType);
            // The panel slides up by the selected view's height, e.g. 120 px gives y = -120; with
            // no selection it returns to 0.
            y = -v.getHeight();
        }

        optionsPanel.animate()
                .setDuration(getAnimDuration())
                .y(y)
                .start();
    }

    /**
     * Assigned on the background runner by CreateRendererRunnable and read from there in
     * renderRegion; null until that has run.
     */
    FrameRenderer renderer;

    @Override
    public boolean shouldRenderRegion(LTView ltView) {
        // Every region is re-rendered; the frame covers the whole image.
        return true;
    }

    @Override
    public void renderRegion(LTView ltView, RectF region) {
        // Needs a renderer that already has a frame set through DrawFrameRunnable, because draw
        // checks the preset.
        renderer.draw(region);
    }

    final void drawSelectedFrame() {
        // Values are read now, so the queued runnable uses the choice from the time of the tap.
        Preset frameType = displayedFrameType;
        int frameIndex = selectedFrames.get(frameType);
        boolean showCompare = isCompareVisible();
        runOnBackground(new DrawFrameRunnable(this, frameType, frameIndex, showCompare));
    }

    @Override
    protected String getToolName() {
        return "Frames";
    }

    /**
     * Preset whose options list is revealed, or null when none is.
     */
    Preset selectedFrameType;
    /**
     * Preset whose frame is rendered; it changes only when a frame button is tapped.
     */
    Preset displayedFrameType;
    /**
     * Chosen frame index per preset, starting at 0 for each; unboxed in drawSelectedFrame, so
     * every preset needs an entry.
     */
    HashMap<Preset, Integer> selectedFrames;

    @Override
    protected void onSessionAttached() {
        super.onSessionAttached();

        selectedFrameType = Preset.Classic;
        displayedFrameType = Preset.Classic;
        // Every preset starts at index 0, so drawSelectedFrame can always unbox a value.
        selectedFrames = Maps.newHashMap();
        for (Preset preset : Preset.values()) {
            selectedFrames.put(preset, 0);
        }
        getContentView().findViewById(R.id.btnClassic).setSelected(true);
        View view = getView().findViewById(R.id.layoutClassic);
        view.findViewById(0).setSelected(true);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // Preset values and the HashMap are both Serializable, so they go into the Bundle as they
        // are.
        outState.putSerializable("selectedFrameType", selectedFrameType);
        outState.putSerializable("displayedFrameType", displayedFrameType);
        outState.putSerializable("selectedFrames", selectedFrames);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        try {
            selectedFrameType = (Preset) savedInstanceState.getSerializable("selectedFrameType");
            displayedFrameType = (Preset) savedInstanceState.getSerializable("displayedFrameType");
            selectedFrames = (HashMap<Preset, Integer>) savedInstanceState.getSerializable("selectedFrames");
        } catch (ClassCastException e) {
            Logger.logErrorWithStack(featureName, "Error casting objects from Bundle, using defaults instead", e);
            // Falls back to the onSessionAttached defaults, which also mark the Classic button and
            // the child with id 0 selected.
            onSessionAttached();
        }
    }

}
