/*
 * Places the children of a constraint container by walking their anchor graph when optimization
 * bit 32 is set. measureWidgets groups children into runs via traverseWidget, which also registers
 * anchor dependents and flags unsupported widgets. computeChainSize and solveDimension walk those
 * dependents to measure and place widgets per axis, and applyResolved finishes the rest against
 * the container size. If a widget is unsupported while an axis wraps content, every child goes
 * back into one run with solved cleared.
 */
package layout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class LayoutSolver {

  public static void measureWidgets(ConstraintLayoutContainer layout) {
    // Without bit 32, e.g. levels 31 or 64, all children go into one run at index 0 and solved is
    // left as is.
    if ((layout.optimizationLevel & 32) != 32) {
      layout.runs.clear();
      layout.runs.add(0, new BitmapAllocator(layout.children));
    } else {
      // solved starts true; traverseWidget sets solved false on a widget's parent when that widget
      // is unsupported. The fixed flags are reset so only this pass sets them.
      layout.solved = true;
      layout.hasFixedSize = false;
      layout.horizontalFixed = false;
      layout.verticalFixed = false;
      List<DetailPageCategory> children = layout.children;
      ArrayList<BitmapAllocator> runs = layout.runs;
      DetailPageCategory.SizeBehavior widthBehaviour = layout.dimensionBehaviors[0];
      DetailPageCategory.SizeBehavior wrapContent = DetailPageCategory.SizeBehavior.WRAP_CONTENT;
      boolean wrapX = widthBehaviour == wrapContent;
      boolean wrapY = layout.dimensionBehaviors[1] == wrapContent;
      boolean hasWrapContent = wrapX || wrapY;
      runs.clear();
      // run must be cleared first, because traverseWidget treats run == null as unvisited.
      // Otherwise stale runs would be merged rather than rebuilt.
      for (DetailPageCategory child : children) {
        child.run = null;
        child.resolved = false;
        child.resetSolver();
      }
      for (DetailPageCategory child : children) {
        if (child.run == null) {
          BitmapAllocator run = new BitmapAllocator(new ArrayList<>(), 0);
          runs.add(run);
          // Each unvisited child seeds a run that collects the widgets reached through its
          // anchors. traverseWidget can only return false when hasWrapContent is true, so with
          // fixed dimensions unsupported widgets just stay out of the run.
          if (!traverseWidget(child, run, runs, hasWrapContent)) {
            layout.runs.clear();
            layout.runs.add(0, new BitmapAllocator(layout.children));
            layout.solved = false;
            return;
          }
        }
      }
      // Each axis takes the largest chain size over all runs, e.g. runs 120 and 200 wide give maxX
      // 200; it becomes the container size only on a wrapping axis.
      int maxX = 0;
      int maxY = 0;
      for (BitmapAllocator run : runs) {
        maxX = Math.max(maxX, computeChainSize(run, 0));
        maxY = Math.max(maxY, computeChainSize(run, 1));
      }
      if (wrapX) {
        layout.setHorizontalDimensionBehaviour(DetailPageCategory.SizeBehavior.FIXED);
        layout.setWidth(maxX);
        layout.hasFixedSize = true;
        layout.horizontalFixed = true;
        layout.fixedWidth = maxX;
      }
      if (wrapY) {
        layout.setVerticalDimensionBehaviour(DetailPageCategory.SizeBehavior.FIXED);
        layout.setHeight(maxY);
        layout.hasFixedSize = true;
        layout.verticalFixed = true;
        layout.fixedHeight = maxY;
      }
      // These use the container size after any wrap-content fix, since far-edge placement in
      // applyResolved depends on it.
      applyResolved(0, layout.getWidth(), runs);
      applyResolved(1, layout.getHeight(), runs);
    }
  }

  /**
   * Keeps the largest solved extent among the run's chain widgets in run.sizes[orientation]. An
   * empty chain yields 0, and an orientation other than 0 or 1 leaves chain null.
   */
  public static int computeChainSize(BitmapAllocator run, int orientation) {
    int offset = orientation * 2;
    List<DetailPageCategory> chain;
    if (orientation == 0) {
      chain = run.horizontalWidgets;
    } else if (orientation == 1) {
      chain = run.verticalWidgets;
    } else {
      chain = null;
    }
    int n = chain.size();
    int cumulative = 0;
    for (int i = 0; i < n; i++) {
      DetailPageCategory widget = chain.get(i);
      // Only a widget whose end anchor is connected while its start is not gets loose = false and
      // a backward pass; offset and offset + 1 index the axis's start and end anchors.
      boolean loose = (widget.anchors[offset + 1].target == null)
        || (widget.anchors[offset].target != null);
      cumulative = Math.max(cumulative, solveDimension(widget, orientation, loose, 0));
    }
    run.sizes[orientation] = cumulative;
    return cumulative;
  }

  /**
   * Recursively places a widget on one axis starting from spacing and returns the extent its
   * dependency subtree needs. Forward passes set bounds, raising a horizontal dimension under
   * minSize to minSize. Backward passes only store offsetX/offsetY for applyResolved. Widgets
   * outside a run return 0.
   */
  public static int solveDimension(DetailPageCategory widget, int orientation, boolean forward, int spacing) {
    if (!widget.inRun) {
      return 0;
    }
    ActivityResultHandler parent = widget.baseline;
    // Holds only vertically with a connected baseline anchor; position then starts dimension
    // before spacing instead of at spacing.
    boolean isChild = parent.target != null && orientation == 1;
    int dimension;
    int end;
    int endIdx;
    int startIdx;
    if (forward) {
      dimension = widget.startMargin;
      end = widget.getHeight() - widget.startMargin;
      endIdx = orientation * 2 + 1;
      startIdx = orientation * 2;
    } else {
      dimension = widget.getHeight() - widget.startMargin;
      end = widget.startMargin;
      endIdx = orientation * 2;
      startIdx = orientation * 2 + 1;
    }
    // A widget only constrained on its far side is laid out in reverse
    int direction;
    if (widget.anchors[endIdx].target != null && widget.anchors[startIdx].target == null) {
      direction = -1;
      int tmp = endIdx;
      endIdx = startIdx;
      startIdx = tmp;
    } else {
      direction = 1;
    }
    int offsetToStart = isChild ? spacing - dimension : spacing;
    int offsetToStartWithMargin = widget.anchors[startIdx].getMargin() * direction;
    int matchedOffset = computeMatchedSize(orientation, widget) + offsetToStartWithMargin;
    // position = bias offset + signed start margin + offsetToStart, e.g. spacing 40, margin 8, no
    // bias and direction 1 give 48.
    int position = matchedOffset + offsetToStart;
    int size = (orientation == 0 ? widget.getWidth() : widget.getHeight()) * direction;
    int maxRight = 0;
    // Dependents of the start anchor are placed from position, and those of the end anchor from
    // the far edge size + position. size is negative when reversed.
    for (LayoutNode node : widget.anchors[startIdx].solverVariable.dependents) {
      maxRight = Math.max(maxRight,
        solveDimension(((VaultManager) node).anchor.owner, orientation, forward, position));
    }
    int maxLeft = 0;
    for (LayoutNode node : widget.anchors[endIdx].solverVariable.dependents) {
      maxLeft = Math.max(maxLeft,
        solveDimension(((VaultManager) node).anchor.owner, orientation, forward, size + position));
    }
    int chainSize;
    if (isChild) {
      maxRight -= dimension;
      maxLeft += end;
    } else {
      maxLeft += (orientation == 0 ? widget.getWidth() : widget.getHeight()) * direction;
    }
    // Vertically, dependents of the baseline anchor are placed from position shifted forward by
    // dimension, or back by end when reversed.
    int maxDependency = 0;
    if (orientation == 1) {
      for (LayoutNode next : parent.solverVariable.dependents) {
        VaultManager next2 = (VaultManager) next;
        if (direction == 1) {
          maxDependency = Math.max(maxDependency,
            solveDimension(next2.anchor.owner, orientation, forward, dimension + position));
        } else {
          maxDependency = Math.max(maxDependency,
            solveDimension(next2.anchor.owner, orientation, forward, end * direction + position));
        }
      }
      if (parent.solverVariable.dependents.size() > 0 && !isChild) {
        maxDependency = direction == 1 ? maxDependency + dimension : maxDependency - end;
      }
    }
    chainSize = Math.max(maxRight, Math.max(maxLeft, maxDependency)) + matchedOffset;
    int endPosition = size + position;
    // Reversed widgets end below their start, and swapping restores the order, e.g. position 50
    // and size -20 give bounds 30 to 50.
    if (direction == -1) {
      int tmp = endPosition;
      endPosition = position;
      position = tmp;
    }
    if (forward) {
      BreachCacheExpiryStore.setPosition(widget, orientation, position);
      if (orientation == 0) {
        widget.resolvedX = position;
        widget.dimension = endPosition - position;
        if (widget.dimension < widget.minSize) {
          widget.dimension = widget.minSize;
        }
      } else if (orientation == 1) {
        widget.setVerticalBounds(position, endPosition);
      }
      widget.changed = true;
    } else {
      // Backward: only the offset is kept, and applyResolved turns it into bounds using the
      // container size.
      widget.run.updateSolver(orientation, widget);
      if (orientation == 0) {
        widget.offsetX = position;
      } else if (orientation == 1) {
        widget.offsetY = position;
      }
    }
    DetailPageCategory.SizeBehavior dimensionBehaviour = orientation == 0
      ? widget.dimensionBehaviors[0] : orientation == 1 ? widget.dimensionBehaviors[1] : null;
    // Ratio-sized widgets, and widgets tied to the parent on both sides of the axis, are also
    // passed to updateSolver.
    if (dimensionBehaviour == DetailPageCategory.SizeBehavior.MATCH_CONSTRAINT
      && widget.dimensionRatio != 0.0F) {
      widget.run.updateSolver(orientation, widget);
    }
    ActivityResultHandler startTarget = widget.anchors[startIdx].target;
    if (startTarget != null) {
      ActivityResultHandler endTarget = widget.anchors[endIdx].target;
      if (endTarget != null && startTarget.owner == widget.parent
        && endTarget.owner == widget.parent) {
        widget.run.updateSolver(orientation, widget);
      }
    }
    return chainSize;
  }

  /**
   * Bias offset for a widget tied to the parent on both sides of the axis, else 0. It is the free
   * space (parent size minus both margins and the widget size) times bias, truncated. E.g. parent
   * 300, margins 10 and 10, widget 80 and bias 0.5 give 100; negative free space gives a negative
   * offset.
   */
  public static int computeMatchedSize(int orientation, DetailPageCategory widget) {
    int i = orientation * 2;
    ActivityResultHandler startAnchor = widget.anchors[i];
    ActivityResultHandler endAnchor = widget.anchors[i + 1];
    if (startAnchor.target != null && startAnchor.target.owner == widget.parent
      && endAnchor.target != null && endAnchor.target.owner == widget.parent) {
      int max = widget.parent.getMarginSize(orientation);
      float amount = orientation == 0 ? widget.horizontalBias : widget.verticalBias;
      int size = widget.getMarginSize(orientation);
      return (int) ((max - startAnchor.getMargin() - endAnchor.getMargin() - size) * amount);
    }
    return 0;
  }

  /**
   * Sets one side of a MATCH_CONSTRAINT widget from the other using dimensionRatio and returns it,
   * or -1 if neither axis matches constraints; width wins when both do. E.g. height 100 and ratio
   * 1.5 give width 150 on side 0, and 66 on any other side. Callers here pass only nonzero ratios.
   */
  public static int applyMatchConstraint(DetailPageCategory widget) {
    int value;
    if (widget.dimensionBehaviors[0] == DetailPageCategory.SizeBehavior.MATCH_CONSTRAINT) {
      value = (int) (widget.dimensionRatioSide == 0 ? widget.getHeight() * widget.dimensionRatio
        : widget.getHeight() / widget.dimensionRatio);
      widget.setWidth(value);
    } else if (widget.dimensionBehaviors[1] == DetailPageCategory.SizeBehavior.MATCH_CONSTRAINT) {
      value = (int) (widget.dimensionRatioSide == 1 ? widget.getWidth() * widget.dimensionRatio
        : widget.getWidth() / widget.dimensionRatio);
      widget.setHeight(value);
    } else {
      value = -1;
    }
    return value;
  }

  /**
   * Finishes one axis for each run's set widgets that are in a run. Two-sided widgets go to start
   * margin plus bias offset, and ratio widgets get their size from applyMatchConstraint. The rest
   * are placed back from the container's far edge.
   */
  public static void applyResolved(int orientation, int size, ArrayList<BitmapAllocator> runs) {
    int rcount = runs.size();
    for (int j = 0; j < rcount; j++) {
      BitmapAllocator run = runs.get(j);
      Set<DetailPageCategory> widgets;
      if (orientation == 0) {
        widgets = run.horizontalSetWidgets;
      } else if (orientation == 1) {
        widgets = run.verticalSetWidgets;
      } else {
        widgets = null;
      }
      for (DetailPageCategory widget : widgets) {
        if (!widget.inRun) {
          continue;
        }
        int o = orientation * 2;
        ActivityResultHandler a1 = widget.anchors[o];
        ActivityResultHandler a2 = widget.anchors[o + 1];
        if (a1.target != null && a2.target != null) {
          // computeMatchedSize adds 0 unless both targets are the parent, so sibling-tied widgets
          // get just the start margin.
          int matched = computeMatchedSize(orientation, widget);
          BreachCacheExpiryStore.setPosition(widget, orientation, a1.getMargin() + matched);
        } else {
          DetailPageCategory.SizeBehavior dimensionBehaviour = orientation == 0
            ? widget.dimensionBehaviors[0] : orientation == 1 ? widget.dimensionBehaviors[1] : null;
          if (widget.dimensionRatio != 0.0F
            && dimensionBehaviour == DetailPageCategory.SizeBehavior.MATCH_CONSTRAINT) {
            int ratioSize = applyMatchConstraint(widget);
            // The end variable is re-pointed at the start variable, with the ratio size as offset,
            // so the end follows the start.
            int x = (int) a1.solverVariable.offset;
            int y = x + ratioSize;
            VaultManager endNode = a2.solverVariable;
            endNode.reference = a1.solverVariable;
            endNode.offset = ratioSize;
            endNode.state = 1;
            if (orientation == 0) {
              widget.resolvedX = x;
              widget.dimension = y - x;
              if (widget.dimension < widget.minSize) {
                widget.dimension = widget.minSize;
              }
            } else if (orientation == 1) {
              widget.setVerticalBounds(x, y);
            }
            widget.changed = true;
          } else {
            int position = orientation == 0 ? widget.offsetX
              : orientation == 1 ? widget.offsetY : 0;
            // Offsets come from backward passes, e.g. width 400, offsetX 30 and widget size 100
            // give y 370 and x 270.
            int y = size - position;
            int x = y - widget.getMarginSize(orientation);
            if (orientation == 0) {
              widget.resolvedX = x;
              widget.dimension = y - x;
              if (widget.dimension < widget.minSize) {
                widget.dimension = widget.minSize;
              }
            } else if (orientation == 1) {
              widget.setVerticalBounds(x, y);
            }
            widget.changed = true;
            BreachCacheExpiryStore.setPosition(widget, orientation, x);
          }
        }
      }
    }
  }

  /**
   * Depth-first walk that adds the widget and what it reaches through non-parent anchors to run,
   * registering the anchor dependents that solveDimension follows. An unsupported widget clears
   * run.valid, the root's solved flag and its own inRun. With check the walk then returns false;
   * without it, it continues. Reaching a widget of another run merges that run into this one.
   */
  public static boolean traverseWidget(DetailPageCategory constraintWidget, BitmapAllocator run,
                                       ArrayList<BitmapAllocator> list, boolean check) {
    if (constraintWidget == null) {
      return true;
    }
    constraintWidget.changed = false;
    ConstraintLayoutContainer root = (ConstraintLayoutContainer) constraintWidget.parent;
    if (constraintWidget.run == null) {
      constraintWidget.inRun = true;
      run.widgets.add(constraintWidget);
      constraintWidget.run = run;
      ActivityResultHandler left = constraintWidget.left;
      ActivityResultHandler right = constraintWidget.right;
      ActivityResultHandler top = constraintWidget.top;
      ActivityResultHandler bottom = constraintWidget.bottom;
      ActivityResultHandler baseline = constraintWidget.baseline;
      ActivityResultHandler center = constraintWidget.center;
      if (left.target == null && right.target == null && top.target == null
        && bottom.target == null && baseline.target == null && center.target == null) {
        run.valid = false;
        root.solved = false;
        constraintWidget.inRun = false;
        if (check) {
          return false;
        }
      }
      // With check, constraints on both vertical sides are rejected even when both target the
      // parent; without it, only when a side targets a sibling. The horizontal test below follows
      // the same rule.
      if (top.target != null && bottom.target != null
        && (check || (top.target.owner != constraintWidget.parent
          || bottom.target.owner != constraintWidget.parent))) {
        run.valid = false;
        root.solved = false;
        constraintWidget.inRun = false;
        if (check) {
          return false;
        }
      }
      if (left.target != null && right.target != null
        && (check || (left.target.owner != constraintWidget.parent
          || right.target.owner != constraintWidget.parent))) {
        run.valid = false;
        root.solved = false;
        constraintWidget.inRun = false;
        if (check) {
          return false;
        }
      }
      boolean horizontalMatch = constraintWidget.dimensionBehaviors[0]
        == DetailPageCategory.SizeBehavior.MATCH_CONSTRAINT;
      boolean verticalMatch = constraintWidget.dimensionBehaviors[1]
        == DetailPageCategory.SizeBehavior.MATCH_CONSTRAINT;
      // When exactly one axis is MATCH_CONSTRAINT with a ratio, it is sized now from the other.
      // Both axes matching, or one without a ratio, is rejected.
      if (horizontalMatch != verticalMatch && constraintWidget.dimensionRatio != 0.0F) {
        applyMatchConstraint(constraintWidget);
      } else if (horizontalMatch || verticalMatch) {
        run.valid = false;
        root.solved = false;
        constraintWidget.inRun = false;
        if (check) {
          return false;
        }
      }
      // Widgets free or attached only to the parent on an axis start a chain on that axis
      if ((left.target == null && right.target == null)
        || (left.target != null && left.target.owner == constraintWidget.parent
          && right.target == null)
        || (right.target != null && right.target.owner == constraintWidget.parent
          && left.target == null)
        || (left.target != null && left.target.owner == constraintWidget.parent
          && right.target != null && right.target.owner == constraintWidget.parent)) {
        // Centered widgets, AssetsFragment and CallLogEvent never join the horizontal chain; the
        // vertical chain also excludes baseline-tied widgets.
        if (center.target == null && !(constraintWidget instanceof AssetsFragment)
          && !(constraintWidget instanceof CallLogEvent)) {
          run.horizontalWidgets.add(constraintWidget);
        }
      }
      if ((top.target == null && bottom.target == null)
        || (top.target != null && top.target.owner == constraintWidget.parent
          && bottom.target == null)
        || (bottom.target != null && bottom.target.owner == constraintWidget.parent
          && top.target == null)
        || (top.target != null && top.target.owner == constraintWidget.parent
          && bottom.target != null && bottom.target.owner == constraintWidget.parent)) {
        if (center.target == null && baseline.target == null
          && !(constraintWidget instanceof AssetsFragment)
          && !(constraintWidget instanceof CallLogEvent)) {
          run.verticalWidgets.add(constraintWidget);
        }
      }
      // A CallLogEvent is always unsupported; without check its children are still walked into
      // this run.
      if (constraintWidget instanceof CallLogEvent) {
        run.valid = false;
        root.solved = false;
        constraintWidget.inRun = false;
        if (check) {
          return false;
        }
        CallLogEvent group = (CallLogEvent) constraintWidget;
        for (int i = 0; i < group.childCount; i++) {
          if (!traverseWidget(group.children[i], run, list, check)) {
            return false;
          }
        }
      }
      for (ActivityResultHandler a : constraintWidget.anchors) {
        if (a.target == null || a.target.owner == constraintWidget.parent) {
          continue;
        }
        // Centering on a sibling is rejected. Otherwise this anchor's variable becomes a dependent
        // of its target's, unless the target anchor points straight back. The target widget is
        // walked next so it joins this run.
        if (a.type == ActivityResultHandler.Type.CENTER) {
          run.valid = false;
          root.solved = false;
          constraintWidget.inRun = false;
          if (check) {
            return false;
          }
        } else if (a.target.target != a) {
          a.target.solverVariable.addDependent(a.solverVariable);
        }
        if (!traverseWidget(a.target.owner, run, list, check)) {
          return false;
        }
      }
    } else if (constraintWidget.run != run) {
      // Merge: copy the other run's widgets and chain lists, carry over its invalid flag, drop it
      // from list and repoint its widgets. A widget already in this run changes nothing.
      run.widgets.addAll(constraintWidget.run.widgets);
      run.horizontalWidgets.addAll(constraintWidget.run.horizontalWidgets);
      run.verticalWidgets.addAll(constraintWidget.run.verticalWidgets);
      if (!constraintWidget.run.valid) {
        run.valid = false;
      }
      list.remove(constraintWidget.run);
      for (DetailPageCategory widget : constraintWidget.run.widgets) {
        widget.run = run;
      }
    }
    return true;
  }
}
