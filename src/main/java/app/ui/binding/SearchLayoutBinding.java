/*
 * Holds a search screen's root ConstraintLayout, its result RecyclerView, a SearchView and an
 * inner content ConstraintLayout, stored as passed.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SearchLayoutBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final RecyclerView list;

    public final SearchView searchView;

    public final ConstraintLayout content;

    /**
     * root and content are both ConstraintLayout, so passing them in the wrong order compiles and
     * makes getRoot return the inner layout.
     */
    public SearchLayoutBinding(ConstraintLayout root,
                               RecyclerView list,
                               SearchView searchView,
                               ConstraintLayout content) {
        this.root = root;
        this.list = list;
        this.searchView = searchView;
        this.content = content;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
