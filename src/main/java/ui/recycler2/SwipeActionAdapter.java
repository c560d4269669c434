/*
 * Adds swipe and drag handling to BaseListAdapter by attaching an ItemTouchHelper in the
 * constructor. The helper's callback asks the subclass, per adapter position, which directions are
 * allowed, whether a move may happen and what to do after a swipe. Every callback checks
 * swipeEnabled, which starts false, so nothing is swiped, dragged or drawn until enableSwipe is
 * called. While an item is being swiped, onChildDraw paints a colour and an icon for the current
 * direction into the strip the item has uncovered.
 */
package ui.recycler2;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose items can be swiped and moved.
 * <p>
 * The owner passes the background colour and the icon drawn under the item for each swipe direction.
 * <p>
 */
public abstract class SwipeActionAdapter<Model, VH extends BaseViewHolder<Model>>
        extends BaseListAdapter<Model, VH> {

    /**
     * Read on every touch callback, so toggling it takes effect on the next gesture event without
     * recreating the helper.
     */
    private boolean swipeEnabled;
    private ItemTouchHelper touchHelper;

    public SwipeActionAdapter(final RecyclerView recyclerView,
                              int leftColorId, int leftIconId) {
        // Uses the same colour and icon for both directions.
        this(recyclerView, leftColorId, leftIconId, leftColorId, leftIconId);
    }

    private ItemTouchHelper.SimpleCallback createSwipeCallback(RecyclerView recyclerView,
                                                                 int leftColorId,
                                                                 int leftIconId,
                                                                 int rightColorId,
                                                                 int rightIconId) {
        // Default directions are 0 because getMovementFlags is overridden and supplies them per
        // item.
        return new ItemTouchHelper.SimpleCallback(0, 0) {

            // Icons are resolved once per callback from the RecyclerView's context, and their
            // intrinsic sizes are cached for drawing.
            private final Drawable leftIconDrawable = ContextCompat.getDrawable(recyclerView.getContext(), leftIconId);
            private final Drawable rightIconDrawable = ContextCompat.getDrawable(recyclerView.getContext(), rightIconId);
            private final int leftIconWidth = leftIconDrawable.getIntrinsicWidth();
            private final int leftIconHeight = leftIconDrawable.getIntrinsicHeight();
            private final int rightIconWidth = rightIconDrawable.getIntrinsicWidth();
            private final int rightIconHeight = rightIconDrawable.getIntrinsicHeight();
            private final ColorDrawable background = new ColorDrawable();
            // Last dX seen for each adapter position, used to spot the frame where a swipe first
            // reaches full width.
            private SparseArray<Float> swipeValues = new SparseArray<>();

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
                // Only forwards the position and direction; the subclass's onItemSwiped decides
                // what happens next, e.g. removing the item with removeItem or bringing it back
                // with restoreView.
                logger.debug("Try to swipe item");
                if (!swipeEnabled) {
                    return;
                }
                int position = viewHolder.getAdapterPosition();
                onItemSwiped(position, direction);
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (!swipeEnabled) {
                    // Returning 0 movement flags makes the helper ignore gestures on every item
                    // while swiping is disabled.
                    return 0;
                }
                int swipeFlags = SwipeActionAdapter.this.getSwipeDirs(viewHolder.getAdapterPosition());
                int dragFlags = SwipeActionAdapter.this.getDragDirs(viewHolder.getAdapterPosition());
                return ItemTouchHelper.Callback.makeMovementFlags(swipeFlags, dragFlags);
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                    int actionState, boolean isCurrentlyActive) {

                if (!swipeEnabled) {
                    // Returning before super means a disabled adapter does not even translate the
                    // item view.
                    return;
                }

                // Dragging and idle states get the default drawing only; the background and icon
                // are drawn only while swiping.
                if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY,
                            actionState, isCurrentlyActive);
                    return;
                }

                // Direction comes from the sign of dX, so a dX of 0 counts as RIGHT.
                final int swipeDirection = dX < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT;
                final View itemView = viewHolder.itemView;
                int viewHeight = itemView.getBottom() - itemView.getTop();
                // For an item spanning 0 to 1080, a dX of -200 paints the background from 880 to
                // 1080, and a right swipe of 200 paints it from 0 to 200.
                background.setColor(swipeDirection == ItemTouchHelper.LEFT ? leftColorId : rightColorId);

                // draw the background over the area uncovered by the swipe
                if (swipeDirection == ItemTouchHelper.LEFT) {
                    // we want to cover the right side of the view
                    background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(),
                            itemView.getRight(), itemView.getBottom());
                } else {
                    // we want to cover the left side of the view
                    background.setBounds(itemView.getLeft(), itemView.getTop(),
                            itemView.getLeft() + (int) dX, itemView.getBottom());
                }
                background.draw(c);

                // the icon is centred vertically in the item
                final int iconHeight = swipeDirection == ItemTouchHelper.LEFT ? leftIconHeight : rightIconHeight;
                final int iconWidth = swipeDirection == ItemTouchHelper.LEFT ? leftIconWidth : rightIconWidth;
                // The same margin, (viewHeight - iconHeight) / 2, is used from the top and from
                // the side edge. A 120 px item with a 48 px icon gives 36 px, so a left swipe on
                // an item ending at 1080 puts a 48 px wide icon between 996 and 1044.
                final int top = itemView.getTop() + (viewHeight - iconHeight) / 2;
                final int bottom = top + iconHeight;

                int left, right;
                // calculate left and right redraw coordinates for the image
                if (swipeDirection == ItemTouchHelper.LEFT) {
                    left = itemView.getRight() - ((viewHeight - iconHeight) / 2) - iconWidth;
                    right = itemView.getRight() - ((viewHeight - iconHeight) / 2);
                } else {
                    left = itemView.getLeft() + ((viewHeight - iconHeight) / 2);
                    right = itemView.getLeft() + ((viewHeight - iconHeight) / 2) + iconWidth;
                }

                // draw the image
                final Drawable currentIconDrawable;
                if (swipeDirection == ItemTouchHelper.LEFT) {
                    currentIconDrawable = leftIconDrawable;
                } else {
                    currentIconDrawable = rightIconDrawable;
                }
                currentIconDrawable.setBounds(left, top, right, bottom);
                currentIconDrawable.draw(c);

                // once the item has been swiped over its full width, the item animations are ended
                int maxWidth = viewHolder.itemView.getMeasuredWidth();
                // With a width of 1080, a last recorded dX of -1000 and a current dX of -1080,
                // item animations are ended. A repeated frame at -1080 matches the recorded value
                // and does nothing. The Float is unboxed, so values are compared, not references.
                if (dX == maxWidth || dX == -maxWidth) {
                    Float it = swipeValues.get(viewHolder.getAdapterPosition());
                    if (it != null && it != dX) {
                        clearItemAnimator(recyclerView);
                    }
                }
                // Stored after the check so the comparison above sees the previous frame's value;
                // an existing key is overwritten.
                swipeValues.append(viewHolder.getAdapterPosition(), dX);

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY,
                        actionState, isCurrentlyActive);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                                    RecyclerView.ViewHolder viewHolder,
                                                    RecyclerView.ViewHolder target) {
                // This class never reorders items; the subclass's canMoveItem decides, and its
                // result is returned to ItemTouchHelper.
                return swipeEnabled && canMoveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }
        };
    }

    private void clearItemAnimator(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.endAnimations();
            }
        }
    }

    public void enableSwipe() {
        this.swipeEnabled = true;
    }

    public void disableSwipe() {
        this.swipeEnabled = false;
    }

    protected void restoreView(View view) {
        // Runs the helper's detach and then attach handling for the view; touchHelper is set by
        // the constructor before this can be called.
        touchHelper.onChildViewDetachedFromWindow(view);
        touchHelper.onChildViewAttachedToWindow(view);
    }

    /**
     * Return ItemTouchHelper direction flags, such as LEFT | RIGHT, for the item at the position;
     * 0 allows none.
     */
    protected abstract int getSwipeDirs(int position);

    protected abstract int getDragDirs(int position);

    protected abstract boolean canMoveItem(int fromPosition, int toPosition);

    protected abstract void onItemSwiped(int position, int direction);

    public SwipeActionAdapter(
            final RecyclerView recyclerView, int leftColorId, int leftIconId,
            int rightColorId, int rightIconId) {
        // Builds the callback and attaches the helper to recyclerView, so the same RecyclerView
        // also supplies the context for the icons.
        this.touchHelper = new ItemTouchHelper(
                createSwipeCallback(
                        recyclerView, leftColorId, leftIconId, rightColorId, rightIconId));
        touchHelper.attachToRecyclerView(recyclerView);
    }
}
