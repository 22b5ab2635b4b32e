/*
 * Pairs a NestedScrollView root with the RecyclerView it contains; getRoot returns the scroll
 * view.
 */
package app.ui.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ScrollListBinding implements ViewBinding {

    public final NestedScrollView root;

    public final RecyclerView list;

    public ScrollListBinding(NestedScrollView root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
