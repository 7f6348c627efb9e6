/*
 * Drives dragging and optional swipe-removal of tab cells by giving ItemTouchHelper a callback
 * that turns its events into TabDragListener calls. onSelectedChanged records where a drag starts,
 * and onMove asks the listener to accept each step and tracks the last position reached. clearView
 * then reports either a completed move from start to end or a plain release. startPos, endPos and
 * moved are the state these calls share for one drag.
 */
package com.mycompany.app.quick;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.web.WebTabAdapter;

/**
 * Drags the cells of a tab grid. A drag starts from startDrag; the listener hears state 1 on
 * the press, 2 once the cell moves, and 0 when it is let go, and onDragSwipe for a swiped tab.
 */
public class TabDragHelper extends ItemTouchHelper
{
    public interface TabDragListener
    {
        boolean onDragMove(int from, int to);

        void onDragEnd(int from, int to);

        void onDragState(int state);

        void onDragRelease(int position);

        void onDragIndex(int position);

        void onDragSwipe(int position);
    }

    public final DragCallback callback;

    public TabDragHelper(TabDragListener listener)
    {
        // The callback is created first so that the same instance is both handed to
        // ItemTouchHelper and kept in the callback field.
        this(new DragCallback(listener));
    }

    private TabDragHelper(DragCallback callback)
    {
        super(callback);
        this.callback = callback;
    }

    public static class DragCallback extends ItemTouchHelper.Callback
    {
        public final TabDragListener listener;
        public int startPos = -1;
        public int endPos = -1;
        public boolean moved;

        public DragCallback(TabDragListener listener)
        {
            this.listener = listener;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder)
        {
            // with the option on, a tab (not a group) goes with a swipe across the list (up or
            // down in a list that scrolls sideways), but not while tabs are marked
            WebTabAdapter adapter = (WebTabAdapter) recyclerView.getAdapter();
            WebTabAdapter.WebTabItem item = adapter.getItem(holder.getBindingAdapterPosition());
            boolean swipe = PrefZone.mSwipeDelete && !adapter.selectMode && item != null && item.type == 0;
            int sideways = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int upDown = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // Dragging stays free in all four directions; only the swipe axis follows the layout's
            // scroll direction.
            int across = recyclerView.getLayoutManager().canScrollHorizontally() ? upDown : sideways;
            // A zero swipe flag turns swiping off for this holder.
            return makeMovementFlags(upDown | sideways, swipe ? across : 0);
        }

        @Override
        public boolean isLongPressDragEnabled()
        {
            // A long press never starts a drag; a drag begins only when startDrag is called on the
            // helper.
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target)
        {
            int from = holder.getBindingAdapterPosition();
            int to = target.getBindingAdapterPosition();
            // A false from the listener rejects the step, so the cell stays put and endPos and
            // moved keep their values.
            if (!listener.onDragMove(from, to))
            {
                return false;
            }
            // State 2 is sent once per drag, on the first accepted move.
            if (!moved)
            {
                moved = true;
                listener.onDragState(2);
            }
            endPos = to;
            listener.onDragIndex(to);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction)
        {
            // The swiped holder's position goes to the listener, which handles removing the tab.
            listener.onDragSwipe(holder.getBindingAdapterPosition());
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState)
        {
            super.onSelectedChanged(holder, actionState);
            // Only the start of a drag resets the state; a swipe start or the idle state passed on
            // release does not.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null)
            {
                // endPos begins at startPos and changes only when onMove accepts a step.
                startPos = endPos = holder.getBindingAdapterPosition();
                moved = false;
                listener.onDragIndex(startPos);
                listener.onDragState(1);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder)
        {
            super.clearView(recyclerView, holder);
            // After at least one accepted move, the listener gets the move from start to the last
            // position; otherwise the press counts as a release on the start cell. For example, a
            // drag from 2 over 3 to 5 reports onDragEnd(2, 5).
            if (moved)
            {
                listener.onDragEnd(startPos, endPos);
            }
            else
            {
                listener.onDragRelease(startPos);
            }
            moved = false;
            // State 0 is sent last, after the end or release call.
            listener.onDragState(0);
        }
    }
}
