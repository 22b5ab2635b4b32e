/*
 * Holds a pager screen's root ConstraintLayout, a ViewPager2 and the CircleIndicator3 shown with
 * it. bind builds the binding from an inflated view by looking up both children by resource id.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;
import com.vallavel.titan.R;

public final class PagerLayoutBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final CircleIndicator3 indicator;

    public final ViewPager2 pager;

    public PagerLayoutBinding(ConstraintLayout root, CircleIndicator3 indicator, ViewPager2 pager) {
        this.root = root;
        this.indicator = indicator;
        this.pager = pager;
    }

    /**
     * The view must be a ConstraintLayout or the cast throws; a missing id makes findViewById
     * return null, and that null is stored in the field.
     */
    public static PagerLayoutBinding bind(View view) {
        return new PagerLayoutBinding((ConstraintLayout) view, view.findViewById(R.id.indicator), view.findViewById(R.id.view_pager));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
