package app.dragdrop.core;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.node.NodeCoordinator;

import layout.LayoutPositions;

import nodes.NodeLookup;

import unit.DimensionDefaults;

/**
 * Checks whether a point in root coordinates lies inside the bounds of a drag and drop target node.
 */
public final class DragAndDropHitTest
{
    public static final boolean isPointInside( DragAndDropTargetNode aNode, long aPointInRoot )
    {
        // When the node's own check fails, no layout lookup is made and the point misses.
        if( !aNode.getNode().E1() ) return false;

        final NodeCoordinator coordinates = (NodeCoordinator) NodeLookup.layoutNodeOf(aNode).y();
        if( !coordinates.q() ) return false;

        // Packed size: width in the high 32 bits, height in the low 32 bits.
        final long size = coordinates.d_4;

        final DimensionDefaults.Companion companion = DimensionDefaults.COMPANION;
        final long topLeft = LayoutPositions.positionInRoot(coordinates);
        // Despite its name this holds the packed size, not a corner.
        final long bottomRight = size;

        final float l = Offset.d(topLeft);
        final float t = Offset.e(topLeft);
        // Despite the names, r is the bottom edge (top + height) and b is the right edge (left +
        // width).
        final float r = (int) (bottomRight & 4294967295L) + t;
        final float b = (int) (bottomRight >> 32) + l;

        final float x = Offset.d(aPointInRoot);
        final float y = Offset.e(aPointInRoot);

        // Edges are inclusive: a node at (10, 20) sized 100 x 50 hits for x in 10..110 and y in
        // 20..70.
        return l <= x && x <= b && t <= y && y <= r;
    }
}
