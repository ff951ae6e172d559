package app.dragdrop.core;

import androidx.compose.ui.draganddrop.DragAndDropTarget;

import nodes.AttachableNode;

/**
 * A node that can act as a drag and drop target.
 */
public interface DragAndDropTargetNode extends AttachableNode, DragAndDropTarget {}
