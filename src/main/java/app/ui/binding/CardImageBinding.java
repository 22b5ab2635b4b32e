/*
 * Keeps a card layout's root CardView together with its ImageView and caption text view, so
 * callers can set the image and caption without looking the views up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardImageBinding implements ViewBinding {

    public final CardView root;

    public final ImageView image;

    public final AppCompatTextView captionText;

    /**
     * Only root, image and captionText are stored; the two text view parameters share a type, so
     * argument order decides which view becomes the caption.
     */
    public CardImageBinding(CardView root,
                            ImageView image,
                            AppCompatTextView captionText,
                            View titleSpace,
                            AppCompatTextView titleText) {
        this.root = root;
        this.image = image;
        this.captionText = captionText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
