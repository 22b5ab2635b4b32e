package app.forecast.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.titan.R

/**
 * Offsets for the items of the forecast list: none for the first item, side spacing for the
 * others and a larger bottom spacing after the last one.
 */

class ForecastItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val context = parent.context
        // getDimension yields pixels as a float and toInt truncates, so 12.75 becomes 12.
        val verticalSpaceWide = context.resources.getDimension(R.dimen.space_medium).toInt()
        val horizontalSpace = context.resources.getDimension(R.dimen.space_small).toInt()

        // Offsets depend on the item's adapter position
        val position = parent.getChildAdapterPosition(view)

        // Position 0 is tested first, so a list with a single item gets no offsets at all.
        when (position) {
            0 -> {
                // Set different margin for the first item
                outRect.set(0, 0, 0, 0)
            }
            // The last item keeps the side spacing but takes a wider bottom gap.
            state.itemCount - 1 -> {
                outRect.bottom = context.resources.getDimension(R.dimen.space_xhuge).toInt()
                outRect.left = horizontalSpace
                outRect.right = horizontalSpace
            }
            else -> {
                outRect.bottom = verticalSpaceWide
                outRect.left = horizontalSpace
                outRect.right = horizontalSpace
            }
        }
    }
}
