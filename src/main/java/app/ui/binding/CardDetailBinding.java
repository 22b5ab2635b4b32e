/*
 * Holds references to a card layout's root CardView and the text views that callers fill in.
 * getRoot returns that card, so the card is the view attached wherever this binding is used.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardDetailBinding implements ViewBinding {

    public final CardView root;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView detailText;

    public final AppCompatTextView valueText;

    public final AppCompatTextView footerText;

    /**
     * Arguments are matched purely by position, and twelve of them share the AppCompatTextView or
     * View type, so swapping two still compiles and silently wires the wrong view. Only the root
     * and the five text views exposed as fields are stored.
     */
    public CardDetailBinding(CardView root,
                             AppCompatTextView container,
                             AppCompatTextView titleText,
                             View titleSpace,
                             AppCompatTextView subtitleLabel,
                             AppCompatTextView statusText,
                             AppCompatTextView subtitleText,
                             AppCompatTextView detailLabel,
                             AppCompatTextView detailText,
                             AppCompatTextView statusDetailText,
                             AppCompatTextView valueText,
                             AppCompatTextView footerLabel,
                             AppCompatTextView footerText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    /**
     * Returns the CardView passed in as root, the outermost view of this layout.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
