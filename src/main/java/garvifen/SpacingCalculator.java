/*
 * Works out an even gap between a row of child views so they fill a container's width, and applies
 * it as LinearLayout margins. The builder calls collect the visible children's widths, the
 * container width and the gap bounds; calculate() then returns a SpacingResult. Normally that is
 * the even gap capped at maxSpace, with leftover width returned as container padding. When the gap
 * would fall below minSpace, the result instead holds a gap sized so the last fitting child is cut
 * in half at the container's edge. fullEdge adds one more gap so the outer edges get full rather
 * than half spacing.
 */
package garvifen;

import com.google.common.collect.Lists;
import com.google.common.base.Preconditions;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class SpacingCalculator {

  /**
   * Holds the widths of non-GONE children in container order, replaced on each collect call.
   */
  private final List<Integer> childWidths = Lists.newArrayList(); // Holds the children widths
  private int minSpace = 0;
  private int maxSpace = 0;
  private int containerWidth = 0;
  private boolean fullEdge = false;

  public SpacingCalculator collectChildrenWidths(final ViewGroup container) {
    // Clearing makes repeated collect calls replace the widths instead of adding to them.
    childWidths.clear();
    final int childCount = container.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = container.getChildAt(i);
      // GONE children take no space; INVISIBLE ones still count.
      if (child.getVisibility() == View.GONE) {
        continue;
      }
      childWidths.add(child.getWidth());
    }
    return this;
  }

  public SpacingCalculator setMinSpace(final int minSpace) {
    this.minSpace = minSpace;
    return this;
  }

  public SpacingCalculator setMaxSpace(final int maxSpace) {
    this.maxSpace = maxSpace;
    return this;
  }

  public SpacingCalculator setContainerWidth(final int containerWidth) {
    this.containerWidth = containerWidth;
    return this;
  }

  public SpacingCalculator setFullEdge(final boolean fullEdge) {
    this.fullEdge = fullEdge;
    return this;
  }

  // Calculate spacing between the views
  public SpacingResult calculate() {
    final int childrenSize = childWidths.size();
    // Throws IllegalArgumentException when no widths were collected, before any division by the
    // gap count.
    Preconditions.checkArgument(childrenSize > 0, "calcSpace should be called only after setting the children widths");
    final int sum = sumChildrenWidths();
    // Integer division: with container 1000 and widths 200, 200, 200, three gaps give 133 and
    // leftover padding 1000−(600+399)=1; with fullEdge, four gaps give 100 and padding 0.
    final int space = (containerWidth - sum) / getSpaceCount();

    if (space >= minSpace && space <= maxSpace) {
      return new SpacingResult(this, space, containerWidth - (sum + space * getSpaceCount()), fullEdge);
    } else if (space > maxSpace) {
      // With maxSpace 80 in the example above, the gap is 80 and padding is 1000−(600+240)=160,
      // which applySpacing splits 80 and 80.
      return new SpacingResult(this, maxSpace, containerWidth - (sum + maxSpace * getSpaceCount()), fullEdge);
    }

    // Reached when the even gap is below minSpace, including a negative gap when the children are
    // wider than the container.
    return calculateOverflowSpacing();
  }

  private SpacingResult calculateOverflowSpacing() {
    Logger.logDebug("ArrayIndexOutOfBoundsBug", "childrenWidths size before maxChildrenFittingInTargetContainer calc is "+childWidths.size());
    int childrenToShowCount = countFittingChildren();
    Logger.logDebug("ArrayIndexOutOfBoundsBug", "childrenWidths size after maxChildrenFittingInTargetContainer calc is "+childWidths.size()+" childrenToShow count is "+childrenToShowCount);
    int totalWidth = 0;
    for (int i = 0; i < childrenToShowCount; i++) {
      totalWidth += childWidths.get(i);
    }
    Logger.logDebug("ArrayIndexOutOfBoundsBug", "Before the exception childrenWidths size is "+childWidths.size()+" childrenToShow count is "+childrenToShowCount);
    // Calculate overhead
    int over = totalWidth - childWidths.get(childrenToShowCount - 1) / 2;
    // The divisor counts the gaps before the cut: n−1 between children, plus a full or half
    // leading gap; the example gives 200/1.5≈133, so 66+200+133+100≈500.
    final float space = (containerWidth - over) / (childrenToShowCount - 1 + (fullEdge ? 1 : .5f));

    // Padding is 0 because the row is meant to overflow the container.
    return new SpacingResult(this, Math.round(space), 0, fullEdge);
  }

  // Returns the max number of children fitting in the container
  private int countFittingChildren() {
    // Starts with a full or half leading gap, then each child adds its width plus one minimum gap,
    // which includes its trailing gap.
    int totalWidth = fullEdge ? minSpace : minSpace / 2;
    int childrenToShowCount = 0;
    for (int width : childWidths) {
      childrenToShowCount++;
      totalWidth += width + minSpace;
      if (totalWidth > containerWidth) {
        logOverflow(childrenToShowCount, totalWidth);
        // We want N-1 because this one is already out of the container, but at least the first.
        childrenToShowCount = Math.max(1, childrenToShowCount - 1);
        break;
      }
      if (childrenToShowCount == childWidths.size()) {
        break;
      }
    }

    return childrenToShowCount;
  }

  private int getSpaceCount() {
    // Without fullEdge, n children have n−1 full gaps plus two half gaps at the edges, n in all;
    // fullEdge adds one more.
    return childWidths.size() + (fullEdge ? 1 : 0);
  }

  private int sumChildrenWidths() {
    int sum = 0;
    for (int width : childWidths) {
      sum += width;
    }
    return sum;
  }

  // Sets the child's spacing and padding of the container
  public static void applySpacing(final LinearLayout container, final SpacingResult spacingResult) {
    LinearLayout.LayoutParams layoutParams = createLayoutParams();
    // Each child gets half the gap on its left and the rest on its right, so neighbors sum to a
    // full gap: 133 splits 66 and 67.
    layoutParams.setMargins(spacingResult.spacing / 2, 0, spacingResult.spacing - spacingResult.spacing / 2, 0);

    final int childCount = container.getChildCount();
    // Middle children
    for (int i = 1; i < childCount - 1; i++) {
      container.getChildAt(i).setLayoutParams(layoutParams);
    }

    // First and last children
    if (spacingResult.fullEdge) {
      layoutParams = createLayoutParams();
      layoutParams.setMargins(spacingResult.spacing, 0, spacingResult.spacing - spacingResult.spacing / 2, 0);
    }
    // With a single child, the first and last calls hit the same view, and the last call's params
    // win.
    container.getChildAt(0).setLayoutParams(layoutParams);

    if (spacingResult.fullEdge) {
      layoutParams = createLayoutParams();
      layoutParams.setMargins(spacingResult.spacing / 2, 0, spacingResult.spacing, 0);
    }
    container.getChildAt(childCount - 1).setLayoutParams(layoutParams);

    // padding
    container.setPadding(spacingResult.padding / 2, 0, spacingResult.padding - spacingResult.padding / 2, 0);
  }

  private static LinearLayout.LayoutParams createLayoutParams() {
    return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  }

  private void logOverflow(int childrenToShowCount, int totalWidth) {
    // Logs the extra detail only when the very first child alone overflows the container.
    if (childrenToShowCount - 1 == 0) {
      Logger.logError("ArrayIndexOutOfBoundsBug",
              String.format("Additional data for array index out of bounds bug. FullEdgeSpace: %b. MinSpace: %d. " +
                      "TargetContainerWidth: %d. TotalWidth: %d. ChildrenWidths size: %d. ChildrenWidths: %s.",
                      fullEdge, minSpace, containerWidth, totalWidth, childWidths.size(), childWidths));
    }
  }


}
