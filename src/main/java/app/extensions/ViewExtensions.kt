/*
 * Sets a Glide-loaded image as a view's background instead of its image content, through a custom
 * view target.
 */
package app.extensions

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads the image at url as the view's background.
 */
fun View.loadBackground(url: String) {
    Glide.with(this).load(url).into(object : CustomViewTarget<View, Drawable>(this) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.background = resource
        }

        // A failed load leaves the current background unchanged.
        override fun onLoadFailed(errorDrawable: Drawable?) = Unit

        // When Glide clears the request, the background goes back to the placeholder, which may be
        // null.
        override fun onResourceCleared(placeholder: Drawable?) {
            view.background = placeholder
        }
    })
}
