/*
 * Keeps a card layout's root CardView and its RecyclerView, so callers can attach an adapter to
 * the list inside the card.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CardListBinding implements ViewBinding {

    public final CardView root;

    public final RecyclerView list;

    /**
     * Stores only the root and the RecyclerView; the two ImageView arguments share a type and are
     * told apart only by position.
     */
    public CardListBinding(CardView root,
                           ImageView image,
                           ImageView errorImage,
                           RecyclerView list,
                           View footerSpace,
                           AppCompatTextView footerText) {
        this.root = root;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
