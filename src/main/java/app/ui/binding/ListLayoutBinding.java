package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListLayoutBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final FloatingActionButton fab;

    public final RecyclerView list;

    /**
     * There are no null checks. Each view is stored as passed, and getRoot() returns whatever was
     * given as root.
     */
    public ListLayoutBinding(ConstraintLayout root, FloatingActionButton fab, RecyclerView list) {
        this.root = root;
        this.fab = fab;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
