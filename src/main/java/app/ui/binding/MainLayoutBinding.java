/*
 * Keeps a main screen's CoordinatorLayout root together with its app bar, inner content
 * ConstraintLayout and toolbar, so the screen can set the toolbar up and place content without
 * looking views up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class MainLayoutBinding implements ViewBinding {

    public final CoordinatorLayout root;

    public final AppBarLayout appBar;

    public final ConstraintLayout content;

    public final Toolbar toolbar;

    /**
     * The FrameLayout argument is not stored; the other four views are kept exactly as passed, and
     * root must be the outermost CoordinatorLayout that getRoot returns.
     */
    public MainLayoutBinding(CoordinatorLayout root,
                             AppBarLayout appBar,
                             ConstraintLayout content,
                             FrameLayout frame,
                             Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.content = content;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
