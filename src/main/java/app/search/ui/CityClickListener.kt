/*
 * Passes a row tap on to the adapter's current listener, and does nothing when no listener is set.
 */
package app.search.ui

import android.view.View
import com.vallavel.titan.core.data.models.LocalCity

class CityClickListener(private val holder: CityAdapter.CityViewHolder, private val city: LocalCity) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.listener?.onCityClick(city)
    }

}
