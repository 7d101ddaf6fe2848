/*
 * Lets only queue item rows be dragged up and down and swiped sideways, and turns a drag into step
 * and whole-move callbacks. During a drag, onMove keeps where it began and the latest target. When
 * the gesture ends, clearView reports the row unselected, emits the whole move once, and resets
 * that state for the next gesture.
 */
package no.renrolor.radio.feature.myqueue.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag to reorder and swipe to delete, for the queue's rows only. [onDrag] follows each step of a drag over
 * other queue rows; [onMove] gives the whole move, from where the drag began to where it was dropped.
 */
class MyQueueItemMoveCallback(
    private val onMove: (fromPosition: Int, toPosition: Int) -> Unit,
    private val onDrag: (fromPosition: Int, toPosition: Int) -> Unit,
    private val onSelectedChange: (RecyclerView.ViewHolder, Boolean) -> Unit,
    private val onSwiped: (MyQueueAdapter.MyQueueHolder) -> Unit,
) : ItemTouchHelper.Callback() {

    /**
     * Both stay NO_POSITION outside a drag; a swipe never sets them.
     */
    private var dragFrom = RecyclerView.NO_POSITION
    private var dragTo = RecyclerView.NO_POSITION

    /**
     * Zero flags for header, empty and other rows disable both gestures on them.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder is MyQueueAdapter.MyQueueHolder.Item) {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START or ItemTouchHelper.END)
        } else {
            0
        }

    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        target is MyQueueAdapter.MyQueueHolder.Item

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Set once per gesture: a drag from 3 over 4 and then 5 keeps dragFrom at 3 while dragTo
        // becomes 5.
        if (dragFrom == RecyclerView.NO_POSITION) dragFrom = viewHolder.absoluteAdapterPosition
        dragTo = target.absoluteAdapterPosition
        onDrag(viewHolder.absoluteAdapterPosition, dragTo)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The cast holds because only Item holders get swipe flags.
        onSwiped(viewHolder as MyQueueAdapter.MyQueueHolder)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // ItemTouchHelper passes null when a gesture ends, so only a start reports true here;
        // clearView reports the end.
        viewHolder?.let { onSelectedChange(it, true) }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        onSelectedChange(viewHolder, false)
        // A drag dropped where it began, or a swipe, emits no move.
        if (dragFrom != RecyclerView.NO_POSITION && dragFrom != dragTo) onMove(dragFrom, dragTo)
        dragFrom = RecyclerView.NO_POSITION
        dragTo = RecyclerView.NO_POSITION
    }
}
