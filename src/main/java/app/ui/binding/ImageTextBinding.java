/*
 * Holds a row or card layout's root ConstraintLayout with an image and three text views for title,
 * subtitle and footer, stored exactly as passed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageView image;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView footerText;

    /**
     * The three text views share a type, so argument order alone decides which one is title,
     * subtitle or footer.
     */
    public ImageTextBinding(ConstraintLayout root,
                            ImageView image,
                            AppCompatTextView titleText,
                            AppCompatTextView subtitleText,
                            AppCompatTextView footerText) {
        this.root = root;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
