package com.lorvera.washingrobot.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the rows of a vertical list be dragged up or down and swiped away, and hands each move and
 * swipe on to the adapter. A drag is started by the screen (ItemTouchHelper.startDrag after a long
 * press), not by the helper itself, so a screen can refuse it.
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter itemTouchAdapter;

    /**
     * Every move and swipe is passed on to this adapter.
     */
    public MyItemTouchCallback(ItemTouchAdapter itemTouchAdapter) {
        this.itemTouchAdapter = itemTouchAdapter;
    }

    /**
     * Rows drag only up and down and swipe either way. onSwiped receives the direction but ignores
     * it.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * Kept false so a drag starts only when the screen calls ItemTouchHelper.startDrag, never from
     * a plain long press.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * Returning true tells ItemTouchHelper the row has moved, so the adapter must really reorder
     * its data and notify. Positions are passed unchecked and can be RecyclerView.NO_POSITION (-1)
     * while a layout is pending.
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        itemTouchAdapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is passed unchecked and can be NO_POSITION. The adapter must remove the
        // row, or the swiped view stays off-screen.
        itemTouchAdapter.onSwiped(viewHolder.getAdapterPosition());
    }

    /**
     * The adapter's side: reorder or remove its data.
     */
    public interface ItemTouchAdapter {
        void onMove(int fromPosition, int toPosition);

        void onSwiped(int position);
    }
}
