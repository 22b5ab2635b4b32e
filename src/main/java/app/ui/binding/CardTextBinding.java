/*
 * Holds a card layout's root CardView plus its title and body text views, which callers fill in;
 * getRoot hands back the card.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardTextBinding implements ViewBinding {

    public final CardView root;

    public final AppCompatTextView titleText;

    public final AppCompatTextView bodyText;

    /**
     * Arguments are matched by position, and five of them are AppCompatTextView, so order alone
     * decides which views become titleText and bodyText. Only those two and the root are stored.
     */
    public CardTextBinding(CardView root,
                           View footerSpace,
                           AppCompatTextView footerText,
                           ImageView titleBar,
                           AppCompatTextView labelText,
                           AppCompatTextView titleText,
                           ImageView image,
                           AppCompatTextView subtitleText,
                           AppCompatTextView bodyText) {
        this.root = root;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
