/*
 * Shows a bottom sheet for searching cities. The user submits a query, the view model looks it up
 * after a short pause, and the matches flow through its cities LiveData into the list. Tapping a
 * match saves it and closes the sheet. onCreate must inject the factory and obtain the view model
 * before onViewCreated uses them. dismissListener is notified on each dismissal.
 */
package app.search.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.ViewModelFactory
import app.search.viewmodel.SearchViewModel
import app.ui.binding.SearchLayoutBinding as SearchFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vallavel.titan.R
import com.vallavel.titan.TitanApplication
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

class SearchFragment : BottomSheetDialogFragment() {

    /**
     * Filled by component.inject in onCreate; it has to be set before ViewModelProvider reads it.
     */
    @Inject
    lateinit var factory: ViewModelFactory

    interface DismissListener {
        fun onDismiss()
    }

    lateinit var viewModel: SearchViewModel
    var dismissListener: DismissListener? = null
    private lateinit var binding: SearchFragmentBinding
    /**
     * Built once, on first use in onViewCreated; its click listener keeps a reference to this
     * fragment.
     */
    private val adapter: CityAdapter by lazy { CityAdapter().also { it.listener = SearchCityListener(this) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as TitanApplication).component.inject(this)
        viewModel = ViewModelProvider(this, factory).get(SearchViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.search_fragment, container, false)
        // Bind the views by hand, failing with the id of the first missing one
        var missingId = R.id.recycler
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        if (recycler != null) {
            missingId = R.id.search_box
            val searchBox = view.findViewById<SearchView>(R.id.search_box)
            if (searchBox != null) {
                val layout = view as ConstraintLayout
                // The same layout is passed as both the root and the content, so binding.content
                // is the inflated root itself.
                binding = SearchFragmentBinding(layout, recycler, searchBox, layout)
                return binding.root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Sets the minimum height to the full physical screen height, so the sheet's content is at
        // least one screen tall.
        binding.content.minHeight = Resources.getSystem().displayMetrics.heightPixels
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.apply {
                    // Replaces any pending search so that only the latest submit runs. For
                    // example, if "par" is submitted and then "paris" 100 ms later, the first job
                    // is cancelled during its delay and only "paris" is searched.
                    searchJob?.cancel()
                    searchJob = viewModelScope.launch {
                        delay(300)
                        findCities(query)
                    }
                }
                // Returning false leaves SearchView's default submit handling in place.
                return false
            }

            // Typing alone never starts a search; only a submit does.
            override fun onQueryTextChange(newText: String): Boolean = false
        })
        binding.list.apply {
            layoutManager = LinearLayoutManager(context)
            // The divider's look is resolved through the Titan style wrapper rather than the
            // list's own context.
            addItemDecoration(DividerItemDecoration(ContextThemeWrapper(context, R.style.Titan), DividerItemDecoration.VERTICAL))
            adapter = this@SearchFragment.adapter
        }
        // Each emission replaces the adapter's whole list.
        viewModel.cities.observe(this, {
            adapter.submitCities(it)
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The sheet opens fully expanded instead of at its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the dialog has finished its own dismissal handling.
        dismissListener?.onDismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
