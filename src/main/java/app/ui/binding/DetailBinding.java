/*
 * Holds the root ConstraintLayout of a detail screen and the text views that callers fill in: the
 * name is a plain TextView, and price, rating, date, description and footer are AppCompatTextView.
 * getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DetailBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final TextView nameText;

    public final AppCompatTextView priceText;

    public final AppCompatTextView ratingText;

    public final AppCompatTextView dateText;

    public final AppCompatTextView descriptionText;

    public final AppCompatTextView footerText;

    /**
     * Thirteen positional arguments, most of them AppCompatTextView, so order alone decides which
     * view ends up in each field; the nested footer ConstraintLayout is a separate argument from
     * root. Only root and the six text fields are stored.
     */
    public DetailBinding(ConstraintLayout root,
                         TextView nameText,
                         AppCompatTextView priceText,
                         AppCompatTextView ratingText,
                         TextView imageText,
                         ConstraintLayout footer,
                         AppCompatTextView originText,
                         AppCompatTextView dateText,
                         AppCompatTextView volumeText,
                         AppCompatTextView statusText,
                         AppCompatTextView descriptionText,
                         AppCompatTextView countryText,
                         AppCompatTextView footerText) {
        this.root = root;
        this.nameText = nameText;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.dateText = dateText;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
    }

    /**
     * Returns the outer ConstraintLayout passed in as root.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
