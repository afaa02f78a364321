/*
 * Holds the textures of one image edit, which are used on the GL thread: the original, a working
 * texture holding committed edits, a content texture edited live, and fine and coarse smoothed
 * versions of the working texture. Commit and crop push a StateRecord of snapshot ids onto a
 * bounded undo stack. Undo and redo move records between the two stacks, storing the current
 * textures in the SnapshotArchive before restoring the target ones from it. Current ids live in
 * the shared snapshotIds, with -1 meaning no snapshot, and an archive entry is removed only when
 * no stack or current id still refers to it. toJson and fromJson save and rebuild the whole
 * session through the archive.
 */
package garvifen;

import com.google.common.collect.Maps;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.base.MoreObjects;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.dravelin.garvifen.gpu.Texture;

import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

/**
 * Saves the original texture and the undo/redo stacks.
 */
public class EditSession {
    /**
     * Set only by dispose; ensureNotDisposed turns later calls into IllegalStateException.
     */
    private boolean disposed = false;
    /**
     * Free-form per-session values; entries that implement Releasable are released by
     * releaseAttributes and dispose.
     */
    private final Map<String, Object> attributes = Maps.newHashMap();
    private Texture originalTexture;
    private Texture workingTexture;
    private Texture contentTexture;
    private Texture fineSmoothedTexture;
    private Texture coarseSmoothedTexture;
    /**
     * Lets updateSmoothedTextures skip work unless markSmoothedTexturesStale was called since the
     * last rebuild; starts false.
     */
    private boolean smoothedTexturesNeedUpdate;
    /**
     * Oldest record at index 0, newest at the end; trimUndoStack keeps it to at most 5 entries.
     */
    private final List<StateRecord> undoStack = Lists.newArrayList();
    private final List<StateRecord> redoStack = Lists.newArrayList();
    private final SnapshotArchive snapshotArchive;
    private final Smoother smoother;
    private final SortedSet<Integer> smoothingLevels;
    /**
     * Current snapshot ids (-1 for none) plus the changed, cropped and contentDirty flags and exif
     * data; fromJson replaces the whole object.
     */
    SessionSnapshotData snapshotIds;

    private EditSession(SnapshotArchive snapshotArchive) {
        this.snapshotArchive = Preconditions.checkNotNull(snapshotArchive);
        snapshotIds = SessionSnapshotData.empty();
        smoother = new Smoother(0.1f);
        // The set is ascending, so level 1 comes before 6, and updateSmoothedTextures takes result
        // 0 as fine and result 1 as coarse; changing these levels changes which texture is which.
        smoothingLevels = ImmutableSortedSet.<Integer>naturalOrder().add(1).add(6).build();
    }

    public synchronized boolean isDisposed() {
        return disposed;
    }

    public synchronized Texture getOriginalTexture() {
        ensureNotDisposed();
        return originalTexture;
    }

    public synchronized Texture getWorkingTexture() {
        ensureNotDisposed();
        return workingTexture;
    }

    /**
     * Returns the current texture that will be edited.
     *
     * @return The current texture that will be edited
     */
    public synchronized Texture getContentTexture() {
        ensureNotDisposed();
        return contentTexture;
    }

    public synchronized Texture getFineSmoothedTexture() {
        ensureNotDisposed();
        return fineSmoothedTexture;
    }

    public synchronized Texture getCoarseSmoothedTexture() {
        ensureNotDisposed();
        return coarseSmoothedTexture;
    }

    public synchronized <E> E get(String key) {
        ensureNotDisposed();
        // Unchecked cast: asking for the wrong type fails with ClassCastException at the caller's
        // assignment, not here.
        @SuppressWarnings("unchecked") E value = (E) attributes.get(key);
        return value;
    }

    public synchronized <E> E getOrCreate(String key, ValueProvider<E> valueProvider) {
        ensureNotDisposed();
        E result = get(key);
        // A stored null counts as absent, so the provider runs again and its value replaces the
        // null.
        if (result == null) {
            result = valueProvider.get();
            put(key, result);
        }
        return result;
    }

    public synchronized void put(String key, Object value) {
        ensureNotDisposed();
        attributes.put(key, value);
    }

    /**
     * Releasable values are released before the map is cleared; other values are simply dropped.
     */
    public synchronized void releaseAttributes() {
        ensureNotDisposed();
        for (Object value : attributes.values()) {
            if (value instanceof Releasable) {
                ((Releasable) value).release();
            }
        }
        attributes.clear();
    }

    public synchronized boolean hasChanges() {
        ensureNotDisposed();
        return snapshotIds.isChanged();
    }

    synchronized void setOriginalTexture(Texture texture) {
        ensureNotDisposed();
        originalTexture = Preconditions.checkNotNull(texture);
    }

    synchronized void setWorkingTexture(Texture texture) {
        ensureNotDisposed();
        workingTexture = Preconditions.checkNotNull(texture);
    }

    /**
     * Changes the current content texture.
     *
     * @param texture The texture to work on after this method returns
     */
    synchronized void setContentTexture(Texture texture) {
        ensureNotDisposed();
        Logger.logDebug("Session", "setContentTexture: " + texture);
        contentTexture = Preconditions.checkNotNull(texture);
    }

    /**
     * Runs on the GL thread and tolerates null fields, because create and fromJson call it on
     * partly built sessions; each texture is released and nulled, then the archive is emptied and
     * all ids reset.
     */
    synchronized void dispose() {
        GlContext.getInstance().assertCurrentThread();
        Logger.logDebug("Session", "Disposing session object: " + this);

        if (originalTexture != null) {
            originalTexture.release();
            originalTexture = null;
        }

        if (workingTexture != null) {
            workingTexture.release();
            workingTexture = null;
        }

        if (contentTexture != null) {
            Logger.logDebug("Session", "Disposing content texture: " + contentTexture);
            contentTexture.release();
            contentTexture = null;
        }

        if (fineSmoothedTexture != null) {
            fineSmoothedTexture.release();
            fineSmoothedTexture = null;
        }

        if (coarseSmoothedTexture != null) {
            coarseSmoothedTexture.release();
            coarseSmoothedTexture = null;
        }

        releaseAttributes();

        snapshotArchive.disposeAll();

        undoStack.clear();
        redoStack.clear();
        snapshotIds.setWorkingSnapshotId(-1);
        snapshotIds.setOriginalSnapshotId(-1);

        disposed = true;
    }

    /**
     * Starts a new editing session with the texture provided. Must be
     * called on the GL thread.
     *
     * @param texture The texture to start the session with
     * @param archive A temporary storage for session state
     * @param exifData The exif data of the texture.
     * @return The new session object
     */
    static EditSession create(Texture texture, SnapshotArchive archive,
                              Map<String, String> exifData) {
        // The session takes ownership of texture: it becomes originalTexture and is released by
        // dispose, while working and content each get their own copy, so the three are distinct
        // objects. On a RuntimeException the partial session is disposed and the exception
        // rethrown.
        GlContext.getInstance().assertCurrentThread();

        EditSession session = new EditSession(archive);

        // Retain exifData of the initial texture.
        session.snapshotIds.setExifData(exifData);

        Logger.logInfo("Session",
                "Creating new session object " + session + " from texture " + texture);

        try {
            texture.setFilter(GLES20.GL_LINEAR);
            texture.setWrap(GLES20.GL_CLAMP_TO_EDGE);
            session.snapshotIds.setChanged(false);
            session.snapshotIds.setCropped(false);
            session.setOriginalTexture(texture);
            session.setWorkingTexture(texture.copy());
            session.setContentTexture(texture.copy());
            // smoothedTexturesNeedUpdate starts false, so without this mark the update call would
            // return early and leave both smoothed textures null.
            session.markSmoothedTexturesStale();
            session.updateSmoothedTextures();
            Logger.logInfo("Session", "New session object " + session + " created");
            return session;
        } catch (RuntimeException e) {
            session.dispose();
            throw e;
        }
    }

    public synchronized void commit() {
        // Order matters: a new edit drops the redo stack, trimming leaves room for one record, and
        // the working texture is stored before contentTexture overwrites it so undo can bring it
        // back.
        GlContext.getInstance().assertCurrentThread();
        ensureNotDisposed();

        if (!snapshotIds.isContentDirty()) {
            // Only a warning; a record is still pushed and content copied.
            Logger.logWarn("Session", "Applying non-dirty content. What a waste");
        }

        discardRedoStack();
        trimUndoStack(1);

        ensureWorkingSnapshot();
        // Original id is -1 because commit leaves the original untouched; the old changed flag is
        // captured before it is set true so undo restores it.
        undoStack.add(new StateRecord(snapshotIds.getWorkingSnapshotId(), -1, snapshotIds.isChanged()));
        // The working texture is about to differ from the stored snapshot, so its id no longer
        // describes it.
        snapshotIds.setWorkingSnapshotId(-1);

        contentTexture.copyTo(workingTexture);
        snapshotIds.setChanged(true);
        snapshotIds.setContentDirty(false);
        markSmoothedTexturesStale();
        updateSmoothedTextures();
    }

    /**
     * Crops the original and working texture to the specified rect,
     * which is rendered using the given transform.
     *
     * @param srcRect The portion of the original texture to crop to
     * @param srcRectToOriginTransform The transform from srcRect coordinates to
     *  the origin texture coordinates
     */
    public synchronized void crop(RectF srcRect, Transform srcRectToOriginTransform) {
        // Crop replaces both original and working at a new size, so both are stored first and the
        // record holds both ids, letting undo restore both.
        GlContext.getInstance().assertCurrentThread();
        fineSmoothedTexture.release();
        coarseSmoothedTexture.release();
        discardRedoStack();
        trimUndoStack(1);

        ensureWorkingSnapshot();
        ensureOriginalSnapshot();

        StateRecord undoState = new StateRecord(snapshotIds);
        undoStack.add(undoState);

        // Release the working texture since the crop operation will create a new one.
        workingTexture.release();
        // Nulled so updateSmoothedTextures does not release the already released textures a second
        // time.
        coarseSmoothedTexture = null;
        fineSmoothedTexture = null;
        workingTexture = null;

        // Calculate the new texture dimensions from the rounded crop rect
        RectF clipRectInOriginCoordinate = srcRectToOriginTransform.apply(srcRect);
        MathUtils.roundToPixels(clipRectInOriginCoordinate);

        // Math.round turns the snapped float width and height of the rect into the integer size of
        // the new textures.
        int newWidth = Math.round(clipRectInOriginCoordinate.width());
        int newHeight = Math.round(clipRectInOriginCoordinate.height());

        // Cropping the original...
        PixelType precision = originalTexture.getPrecision();
        PixelFormat format = originalTexture.getFormat();

        Texture oldOriginalTexture = originalTexture;

        originalTexture = new Texture(newWidth, newHeight, precision, format, true);
        // Nearest filtering makes the copy take exact source pixels instead of blending
        // neighbours.
        oldOriginalTexture.setFilter(GLES20.GL_NEAREST);
        oldOriginalTexture.drawRect(srcRect, srcRectToOriginTransform, originalTexture);
        oldOriginalTexture.release();

        // ... and the working texture
        workingTexture = new Texture(newWidth, newHeight, precision, format, true);


        // Content, not working, is drawn into the new working texture, so uncommitted edits become
        // part of the cropped image; content is then replaced by a copy of the new working
        // texture.
        contentTexture.setFilter(GLES20.GL_NEAREST);
        contentTexture.drawRect(srcRect, srcRectToOriginTransform, workingTexture);
        contentTexture.release();

        setContentTexture(workingTexture.copy());
        snapshotIds.setContentDirty(false);
        // A stored content snapshot has the old size and no record refers to it, so it is removed
        // from the archive directly.
        if (snapshotIds.getContentSnapshotId() != -1) {
            snapshotArchive.remove(snapshotIds.getContentSnapshotId());
            snapshotIds.setContentSnapshotId(-1);
        }

        markSmoothedTexturesStale();
        updateSmoothedTextures();

        snapshotIds.setCropped(true);
        // The new textures have no snapshot yet; the previous ids now live only in the undo record
        // pushed above.
        snapshotIds.setWorkingSnapshotId(-1);
        snapshotIds.setOriginalSnapshotId(-1);
    }

    public synchronized void resetToContent() {
        GlContext.getInstance().assertCurrentThread();
        ensureNotDisposed();
        // Discards uncommitted edits by overwriting content with the last committed state.
        workingTexture.copyTo(contentTexture);
        snapshotIds.setContentDirty(false);
    }

    public synchronized void markSmoothedTexturesStale() {
        smoothedTexturesNeedUpdate = true;
    }

    public synchronized void updateSmoothedTextures() {
        GlContext.getInstance().assertCurrentThread();
        ensureNotDisposed();

        Logger.logDebug("Session", "Updating smooth textures");

        if (!smoothedTexturesNeedUpdate) {
            Logger.logDebug("Session", "Skipped");
            return;
        }

        if (fineSmoothedTexture != null) {
            fineSmoothedTexture.release();
        }

        if (coarseSmoothedTexture != null) {
            coarseSmoothedTexture.release();
        }

        int width = workingTexture.getWidth();
        int height = workingTexture.getHeight();
        // Radius is half the larger side, at least 1: 1200x800 gives 600, and 1x1 gives 0, which
        // is raised to 1.
        int radius = Math.max(Math.max(width, height) / 2, 1);

        // Relies on the smoother returning at least one texture per level, in level order.
        List<Texture> result = smoother.smooth(workingTexture, radius, smoothingLevels);

        fineSmoothedTexture = result.get(0);
        coarseSmoothedTexture = result.get(1);

        smoothedTexturesNeedUpdate = false;
    }

    private void ensureNotDisposed() {
        Preconditions.checkState(!disposed, "Using disposed session");
    }

    public synchronized boolean canUndo() {
        return undoStack.size() > 0;
    }

    public synchronized boolean canRedo() {
        return redoStack.size() > 0;
    }

    /**
     * Returns false both when there is nothing to undo and when the restore kept the same size;
     * true means the dimensions changed, as when a crop is undone.
     */
    public synchronized boolean undo() {
        GlContext.getInstance().assertCurrentThread();
        ensureNotDisposed();

        if (!canUndo()) {
            return false;
        }

        StateRecord record = undoStack.remove(undoStack.size() - 1);
        return applyRecord(record, redoStack);
    }

    public synchronized boolean redo() {
        GlContext.getInstance().assertCurrentThread();
        ensureNotDisposed();

        if (!canRedo()) {
            return false;
        }

        StateRecord record = redoStack.remove(redoStack.size() - 1);
        return applyRecord(record, undoStack);
    }

    /**
     * Stores the working texture only when no id is held, so repeated calls reuse one snapshot
     * until the id is reset to -1.
     */
    private void ensureWorkingSnapshot() {
        if (snapshotIds.getWorkingSnapshotId() == -1) {
            snapshotIds.setWorkingSnapshotId(snapshotArchive.put(workingTexture));
        }
    }

    private void ensureOriginalSnapshot() {
        if (snapshotIds.getOriginalSnapshotId() == -1) {
            snapshotIds.setOriginalSnapshotId(snapshotArchive.put(originalTexture));
        }
    }

    private void ensureContentSnapshot() {
        if (snapshotIds.getContentSnapshotId() == -1) {
            snapshotIds.setContentSnapshotId(snapshotArchive.put(contentTexture));
        }
    }

    /**
     * The id is cleared before releaseSnapshot so the current id does not count as a reference to
     * itself.
     */
    private void releaseOriginal() {
        if (snapshotIds.getOriginalSnapshotId() != -1) {
            int oldOriginal = snapshotIds.getOriginalSnapshotId();
            snapshotIds.setOriginalSnapshotId(-1);
            releaseSnapshot(oldOriginal);
        }
    }

    private void releaseWorking() {
        if (snapshotIds.getWorkingSnapshotId() != -1) {
            int oldWorking = snapshotIds.getWorkingSnapshotId();
            snapshotIds.setWorkingSnapshotId(-1);
            releaseSnapshot(oldWorking);
        }
    }

    private void discardRedoStack() {
        while (!redoStack.isEmpty()) {
            StateRecord item = redoStack.remove(0);
            releaseRecord(item);
        }
    }

    /**
     * With spaceNeeded 1 and 5 records, the oldest is dropped until 4 remain, so the following
     * push brings the size back to 5; dropped records free snapshots nothing else uses.
     */
    private void trimUndoStack(int spaceNeeded) {
        Preconditions.checkArgument(spaceNeeded >= 0);
        // Keeps at most 5 undo records
        while (undoStack.size() + spaceNeeded > 5) {
            StateRecord item = undoStack.remove(0);
            releaseRecord(item);
        }
    }

    /**
     * Stores only the textures the record will overwrite, then pushes the current ids onto the
     * opposite stack so the reverse step can restore them; e.g. undoing a commit stores only
     * working.
     */
    private boolean applyRecord(StateRecord record, List<StateRecord> opposite) {
        if (record.hasWorking()) {
            ensureWorkingSnapshot();
        }
        if (record.hasOriginal()) {
            ensureOriginalSnapshot();
        }

        StateRecord current = new StateRecord(snapshotIds);
        opposite.add(current);

        return restoreRecord(record);
    }

    private void releaseSnapshot(int id) {
        // Callers remove the id from its stack or current slot first, so a count of 0 means
        // nothing refers to it any more.
        if (referenceCount(id) == 0) {
            snapshotArchive.remove(id);
        }
    }

    private void releaseRecord(StateRecord record) {
        if (record.hasWorking()) {
            releaseSnapshot(record.workingSnapshotId);
        }
        if (record.hasOriginal()) {
            releaseSnapshot(record.originalSnapshotId);
        }
    }

    /**
     * Snapshots are loaded into the existing texture objects. Since applyRecord has just pushed
     * the current ids onto the opposite stack, releaseWorking and releaseOriginal keep those
     * snapshots alive.
     */
    private boolean restoreRecord(StateRecord record) {
        boolean dimensionsChanged = false;

        if (record.hasWorking()) {
            int oldWidth = workingTexture.getWidth();
            int oldHeight = workingTexture.getHeight();
            releaseWorking();
            snapshotArchive.get(record.workingSnapshotId, workingTexture);
            snapshotIds.setWorkingSnapshotId(record.workingSnapshotId);

            // A size change, from undoing or redoing a crop, needs a new content texture, because
            // copyTo into the old one would not match; otherwise content is simply overwritten.
            if (oldWidth != workingTexture.getWidth() || oldHeight != workingTexture.getHeight()) {
                contentTexture.release();
                setContentTexture(workingTexture.copy());
                dimensionsChanged = true;
            } else {
                workingTexture.copyTo(contentTexture);
            }
        }

        if (record.hasOriginal()) {
            releaseOriginal();
            snapshotArchive.get(record.originalSnapshotId, originalTexture);
            snapshotIds.setOriginalSnapshotId(record.originalSnapshotId);
        }

        snapshotIds.setChanged(record.isChanged());

        markSmoothedTexturesStale();
        updateSmoothedTextures();
        return dimensionsChanged;
    }

    /**
     * A record whose working and original ids are equal counts twice.
     */
    private int countReferences(int id, List<StateRecord> stateRecords) {
        if (id == -1) {
            return 0;
        }

        int references = 0;
        for (StateRecord record : stateRecords) {
            if (record.workingSnapshotId == id) {
                references++;
            }
            if (record.originalSnapshotId == id) {
                references++;
            }
        }
        return references;
    }

    /**
     * Sums references from the three current ids and from every record in both stacks.
     */
    private int referenceCount(int id) {
        if (id == -1) {
            return 0;
        }

        int references = 0;
        if (id == snapshotIds.getWorkingSnapshotId()) {
            references++;
        }
        if (id == snapshotIds.getOriginalSnapshotId()) {
            references++;
        }
        if (id == snapshotIds.getContentSnapshotId()) {
            references++;
        }
        references += countReferences(id, undoStack);
        references += countReferences(id, redoStack);
        return references;
    }

    JSONObject toJson() {
        GlContext.getInstance().assertCurrentThread();
        ensureNotDisposed();

        // Must store original and working forcibly.
        ensureOriginalSnapshot();
        ensureWorkingSnapshot();
        if (snapshotIds.isContentDirty()) {
            ensureContentSnapshot();
        }

        try {
            JSONObject result = new JSONObject();
            result.put("version", 1);
            result.put("snapshotArchive", snapshotArchive.toJson());
            snapshotIds.writeToJson(result);
            result.put("undo", toJsonArray(undoStack));
            result.put("redo", toJsonArray(redoStack));


            return result;
        } catch (Throwable t) {
            Logger.logErrorWithStack("Session", "Error archiving session", t);
            // Any failure, checked or not, is logged and rethrown as RuntimeException.
            throw new RuntimeException(t);
        }
    }

    static EditSession fromJson(JSONObject json, SnapshotArchive archive) {
        GlContext.getInstance().assertCurrentThread();
        EditSession session = new EditSession(archive);
        Logger.logInfo("Session", "Creating new session object "
                + session + " from archive " + json);

        try {
            // The archive is loaded first because every id read next points into it.
            archive.loadFromJson(json.getJSONObject("snapshotArchive"));
            session.snapshotIds = SessionSnapshotData.fromJson(json);

            // Textures are created as byte RGBA and then filled by archive.get; at least one of
            // original and working must be stored.
            ValueProvider<Texture> textureFactory = new TextureFactory(PixelType.BYTE, PixelFormat.RGBA);

            Preconditions.checkState(session.snapshotIds.getOriginalSnapshotId() != -1
                            || session.snapshotIds.getWorkingSnapshotId() != -1,
                    "Either original or working must be present");

            if (session.snapshotIds.getOriginalSnapshotId() != -1) {
                session.originalTexture = textureFactory.get();
                session.snapshotArchive.get(session.snapshotIds.getOriginalSnapshotId(), session.originalTexture);
            }
            if (session.snapshotIds.getWorkingSnapshotId() != -1) {
                session.workingTexture = textureFactory.get();
                session.snapshotArchive.get(session.snapshotIds.getWorkingSnapshotId(), session.workingTexture);
                // A missing original or working texture is rebuilt as a copy of the other, and
                // missing content as a copy of working.
                if (session.snapshotIds.getOriginalSnapshotId() == -1) {
                    session.originalTexture = session.workingTexture.copy();
                }
            } else {
                session.workingTexture = session.originalTexture.copy();
            }


            if (session.snapshotIds.getContentSnapshotId() != -1) {
                // Get the content snapshot; otherwise the working texture is copied.
                session.contentTexture = textureFactory.get();
                session.snapshotArchive.get(session.snapshotIds.getContentSnapshotId(),
                        session.contentTexture);
            } else {
                session.contentTexture = session.workingTexture.copy();
            }

            // Same filtering and wrap settings that create applies to a new session.
            session.workingTexture.setFilter(GLES20.GL_LINEAR);
            session.workingTexture.setWrap(GLES20.GL_CLAMP_TO_EDGE);
            session.originalTexture.setFilter(GLES20.GL_LINEAR);
            session.originalTexture.setWrap(GLES20.GL_CLAMP_TO_EDGE);
            session.contentTexture.setFilter(GLES20.GL_LINEAR);
            session.contentTexture.setWrap(GLES20.GL_CLAMP_TO_EDGE);


            // Stacks are restored in stored order, oldest record first.
            session.undoStack.addAll(fromJsonArray(json.getJSONArray("undo")));
            session.redoStack.addAll(fromJsonArray(json.getJSONArray("redo")));
            session.markSmoothedTexturesStale();
            session.updateSmoothedTextures();
            return session;
        } catch (JSONException e) {
            // JSONException is wrapped, other runtime failures rethrown, both after disposing the
            // partial session.
            session.dispose();
            throw new RuntimeException(e);
        } catch (RuntimeException t) {
            session.dispose();
            throw t;
        }
    }

    private static JSONArray toJsonArray(List<StateRecord> records) throws JSONException {
        JSONArray result = new JSONArray();
        for (StateRecord record : records) {
            result.put(record.toJson());
        }
        return result;
    }

    private static List<StateRecord> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<StateRecord> result = Lists.newArrayList();
        for (int index = 0; index < jsonArray.length(); index++) {
            result.add(StateRecord.fromJson(jsonArray.getJSONObject(index)));
        }
        return result;
    }

    @Override
    public synchronized String toString() {
        return MoreObjects.toStringHelper("Session")
                .add("sessionId", System.identityHashCode(this))
                .add("disposed", disposed)
                .add("originalTexture", originalTexture)
                .add("originalSnapshotId", snapshotIds.getOriginalSnapshotId())
                .add("workingTexture", workingTexture)
                .add("workingSnapshotId", snapshotIds.getWorkingSnapshotId())
                .add("contentTexture", contentTexture)
                .add("contentSnapshotId", snapshotIds.getContentSnapshotId())
                .add("fineSmoothedTexture", fineSmoothedTexture)
                .add("coarseSmoothedTexture", coarseSmoothedTexture)
                .add("smoothedTexturesNeedUpdate", smoothedTexturesNeedUpdate)
                .add("changed", snapshotIds.isChanged())
                .add("cropped", snapshotIds.isCropped())
                .add("contentDirty", snapshotIds.isContentDirty())
                .add("undoStack", undoStack)
                .add("redoStack", redoStack)
                .add("snapshotArchive", snapshotArchive)
                .toString();
    }
}
