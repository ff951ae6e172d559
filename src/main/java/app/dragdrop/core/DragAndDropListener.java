/*
 * Callbacks for a drop onto, and a drag leaving, a target node.
 */
package app.dragdrop.core;

public interface DragAndDropListener
{
    boolean onDrop( DragAndDropTargetNode aNode );

    void onDragExited( DragAndDropTargetNode aNode );
}
