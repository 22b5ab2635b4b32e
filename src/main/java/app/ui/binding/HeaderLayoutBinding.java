/*
 * Wraps a header layout and exposes only its root ConstraintLayout, which getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

public final class HeaderLayoutBinding implements ViewBinding {

    public final ConstraintLayout root;

    /**
     * The image, text view and guideline are accepted but not kept, so none of them can be reached
     * through this binding.
     */
    public HeaderLayoutBinding(ConstraintLayout root,
                               ImageView image,
                               TextView type,
                               Guideline divider) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
