/*
 * Shows the stored cities in a list where a row can be swiped left to delete it, and opens a
 * search dialog from the floating button to add more. onCreate injects the factory and fetches the
 * view model. The list is reloaded in onResume and again when the search dialog is dismissed, and
 * every list the view model emits is passed to the shared adapter. A left swipe passes the row
 * position to a lambda that asks the view model to remove that city; once removal finishes, the
 * row is dropped from the adapter and the city's timestamp goes to removeCallback. When the host
 * is ActivityMain, its app bar and toolbar are restyled.
 */
package app.cities

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.cities.viewmodel.CitiesViewModel
import app.search.ui.CityAdapter
import app.search.ui.SearchFragment
import app.ui.binding.ListLayoutBinding as CitiesFragmentBinding
import app.viewmodel.ViewModelFactory
import com.vallavel.titan.R
import com.vallavel.titan.TitanApplication
import com.vallavel.titan.scenes.ActivityMain
import javax.inject.Inject

class CitiesFragment : Fragment(R.layout.cities_fragment) {
    /**
     * Filled by the injection in onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var factory: ViewModelFactory
    /**
     * While this is null, finished removals are not reported anywhere beyond the adapter.
     */
    var removeCallback: CityRemovedCallback? = null

    private lateinit var viewModel: CitiesViewModel
    private lateinit var binding: CitiesFragmentBinding

    /**
     * Built once per fragment instance and reused if the view is recreated. Row clicks are ignored
     * because of the no-op listener.
     */
    private val adapter: CityAdapter by lazy {
        CityAdapter().apply {
            listener = NoOpCityListener()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity?.application as TitanApplication).component.inject(this)
        // Scoped to this fragment, so the same view model instance comes back across configuration
        // changes.
        viewModel = ViewModelProvider(this, factory).get(CitiesViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume keeps the list current after changes made while the fragment
        // was hidden.
        viewModel.loadCities()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached from the list that is being destroyed.
        binding.list.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val citiesFragmentBinding = CitiesFragmentBinding.bind(view)

        (activity as? ActivityMain)?.binding?.let {
            // The integer resource is used unchanged as the elevation value in pixels.
            ViewCompat.setElevation(it.appBar, it.appBar.context.resources.getInteger(R.integer.card_elevation).toFloat())
            it.appBar.setBackgroundColor(Color.WHITE)

            it.toolbar.run {
                setNavigationIcon(R.drawable.ic_arrow_back)
                setNavigationOnClickListener {
                    // The back arrow pops the fragment back stack instead of finishing the
                    // activity.
                    fragmentManager?.popBackStack()
                }
            }
        }

        // binding is assigned only here, so onDestroyView depends on onViewCreated having run
        // first.
        binding = citiesFragmentBinding.also {
            it.fab.setOnClickListener {
                // Inside this block, it is the FragmentManager and shadows the binding.
                fragmentManager?.let { it ->
                    SearchFragment().apply {
                        /* refresh the cities when the search dialog gets dismissed */
                        dismissListener = object : SearchFragment.DismissListener {
                            override fun onDismiss() {
                                this@CitiesFragment.viewModel.loadCities()
                            }
                        }

                        // Back presses and outside touches cannot close the dialog.
                        isCancelable = false
                        showsDialog = true

                    }.run {
                        val ft = it.beginTransaction()
                        // Container id 0 together with showsDialog puts the fragment in a dialog
                        // rather than in a layout, under the tag "SearchFragment".
                        ft.add(0, this, "SearchFragment")
                        ft.commit()
                    }
                }
            }

            it.list.run {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

                adapter = this@CitiesFragment.adapter

                // Receives the adapter position of the swiped row and reads the city at that
                // position before the asynchronous removal starts.
                val onRemove: (Int) -> Unit = { position ->
                    val city = this@CitiesFragment.adapter.cities[position]
                    val onRemoved: () -> Unit = {
                        with(this@CitiesFragment.adapter) {
                            // Runs only after removeCity returns; viewModelScope runs on the main
                            // thread, so the adapter is changed there. Other deletes or a reload may
                            // have changed the list since the swipe, so the city is found again.
                            val index = cities.indexOf(city)
                            // Submits a new list without the city, dropping its first equal
                            // element.
                            submitCities(cities - city)
                            notifyItemRangeRemoved(index, 1)
                            // The timestamp is what listeners receive as the city's id.
                            removeCallback?.onCityRemoved(city.timestamp)
                        }
                    }

                    viewModel.removeCity(city, onRemoved)
                }

                // Drag directions of 0 turn off dragging, so only a left swipe triggers onRemove.
                ItemTouchHelper(SwipeToDeleteCallback(onRemove, this, 0, ItemTouchHelper.LEFT)).attachToRecyclerView(this)
            }
        }
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and is not
        // added twice when the view is recreated.
        viewModel.cities.observe(viewLifecycleOwner) {
            adapter.submitCities(it)
        }
    }
}
