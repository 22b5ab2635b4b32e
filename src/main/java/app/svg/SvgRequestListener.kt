/*
 * Switches the target's view to a software layer when an SVG picture is ready, and resets it to no
 * layer when loading fails.
 */
package app.svg

import android.graphics.drawable.PictureDrawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

class SvgRequestListener : RequestListener<PictureDrawable> {

    override fun onResourceReady(
            resource: PictureDrawable?,
            model: Any?,
            target: Target<PictureDrawable>,
            dataSource: DataSource?,
            isFirstResource: Boolean
    ): Boolean {
        // Assumes the target is an ImageViewTarget; any other target causes a ClassCastException
        // here.
        val view = (target as ImageViewTarget<*>).view
        view.run {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        // Returning false lets Glide go on to deliver the result to the target itself.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<PictureDrawable>?, isFirstResource: Boolean): Boolean {
        val view = (target as ImageViewTarget<*>).view
        view.run {
            setLayerType(View.LAYER_TYPE_NONE, null)
        }

        return false
    }
}
