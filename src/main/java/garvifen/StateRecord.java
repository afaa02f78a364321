/*
 * Immutable undo or redo entry holding a working and an original snapshot id, with -1 meaning that
 * texture is not part of the record, plus the changed flag to restore. At least one id must be
 * set. toJson and fromJson round-trip all three values; the changed flag uses the key
 * "workingSameAsOriginal", so both methods must keep that key in step.
 */
package garvifen;

import com.google.common.base.MoreObjects;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.common.base.Preconditions;

/**
 * Holds the state of an edit session, either as undo or redo.
 */
class StateRecord {
  final int workingSnapshotId;
  final int originalSnapshotId;
  final boolean changed;

  StateRecord(SessionSnapshotData snapshotData) {
    this(snapshotData.getWorkingSnapshotId(), snapshotData.getOriginalSnapshotId(),
        snapshotData.isChanged());
  }

  StateRecord(int workingSnapshotId, int originalSnapshotId, boolean changed) {
    // E.g. (7, -1, true), as pushed by commit, passes, but (-1, -1, false) throws
    // IllegalArgumentException; fromJson goes through this check too.
    Preconditions.checkArgument(workingSnapshotId != -1 || originalSnapshotId != -1);

    this.workingSnapshotId = workingSnapshotId;
    this.originalSnapshotId = originalSnapshotId;
    this.changed = changed;
  }

  final boolean hasOriginal() {
    return originalSnapshotId != -1;
  }

  final boolean hasWorking() {
    return workingSnapshotId != -1;
  }

  final boolean isChanged() {
    return changed;
  }

  final JSONObject toJson() throws JSONException {
    JSONObject result = new JSONObject();
    result.put("working", workingSnapshotId);
    result.put("original", originalSnapshotId);
    result.put("workingSameAsOriginal", changed);
    return result;
  }

  static StateRecord fromJson(JSONObject jsonObject) throws JSONException {
    int workingSnapshotId = jsonObject.getInt("working");
    int originalSnapshotId = jsonObject.getInt("original");
    boolean changed = jsonObject.getBoolean("workingSameAsOriginal");
    return new StateRecord(workingSnapshotId, originalSnapshotId, changed);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("StateRecord")
        .add("workingSnapshotId", workingSnapshotId)
        .add("originalSnapshotId", originalSnapshotId)
        .add("changed", changed)
        .toString();
  }
}
