/*
 * Handles swipe-to-delete for a RecyclerView. onSwiped passes the swiped row's adapter position to
 * the onRemoved lambda. While a row moves left, onChildDraw paints a red strip with a delete icon
 * in the space the row uncovers. onMove always returns false, and the direction flags given to
 * SimpleCallback decide which gestures ItemTouchHelper allows.
 */
package app.cities

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.titan.R

class SwipeToDeleteCallback(
    private val onRemoved: (position: Int) -> Unit,
    view: RecyclerView,
    dragDirs: Int,
    swipeDirs: Int
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /**
     * Loaded once. If it is null, onChildDraw draws neither the background nor the icon.
     */
    private val deleteIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_delete)
    private val background = ColorDrawable(Color.RED)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onRemoved(viewHolder.adapterPosition)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        val itemView = viewHolder.itemView

        deleteIcon?.let {
            // The side margin equals the vertical gap, so the icon is centred vertically and inset
            // by the same amount from the right edge; for a 120 px row and a 48 px icon that is 36
            // px.
            val iconMargin = (itemView.height - it.intrinsicHeight) / 2
            val iconTop = itemView.top + (itemView.height - it.intrinsicHeight) / 2
            val iconBottom = iconTop + it.intrinsicHeight

            when {
                /* left swipe */
                dX < 0 -> {
                    val iconLeft = itemView.right - iconMargin - it.intrinsicWidth
                    val iconRight = itemView.right - iconMargin

                    it.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                    // The strip runs from 20 px beyond the swipe distance up to the row's right
                    // edge; with right at 1080 and dX of -100 it spans 960 to 1080.
                    background.setBounds(itemView.right + dX.toInt() - 20, itemView.top, itemView.right, itemView.bottom)
                }

                /* right swipe or no swipe */
                else -> {
                    // Zero-sized bounds make both draws below paint nothing when the row is not
                    // moving left.
                    background.setBounds(0, 0, 0, 0)
                    it.setBounds(0, 0, 0, 0)
                }
            }

            background.draw(c)
            it.draw(c)
        }
    }
}
