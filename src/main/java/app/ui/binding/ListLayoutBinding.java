/*
 * Holds a screen's root ConstraintLayout, a floating action button and a RecyclerView. bind builds
 * the binding from an already inflated view by looking up the children by resource id.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallavel.titan.R;

public final class ListLayoutBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final FloatingActionButton fab;

    public final RecyclerView list;

    public ListLayoutBinding(ConstraintLayout root, FloatingActionButton fab, RecyclerView list) {
        this.root = root;
        this.fab = fab;
        this.list = list;
    }

    /**
     * The view must itself be the root ConstraintLayout, or the cast throws ClassCastException.
     * findViewById returns null when no child has the id, and that null is stored in the field
     * unchecked.
     */
    public static ListLayoutBinding bind(View view) {
        return new ListLayoutBinding((ConstraintLayout) view, view.findViewById(R.id.btn_search), view.findViewById(R.id.recycler));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
