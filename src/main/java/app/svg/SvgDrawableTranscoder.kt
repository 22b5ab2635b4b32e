package app.svg

import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG
import kotlin.math.ceil

/**
 * Transcodes an in-memory [SVG] to an Android [PictureDrawable]
 */
class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {

    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> {
        val svg = toTranscode.get()
        val viewBox = svg.documentViewBox
        // -1 when the size is absent or a percentage
        val width = svg.documentWidth
        val height = svg.documentHeight

        // Absolute width and height are used directly, in pixels at 96 dpi and rounded up.
        val picture: Picture = if (width != -1f && height != -1f) {
            svg.renderToPicture(ceil(width).toInt(), ceil(height).toInt(), null)
        } else if (width != -1f && viewBox != null) {
            svg.renderToPicture(ceil(width).toInt(), ceil(viewBox.height() * width / viewBox.width()).toInt(), null)
        } else if (height != -1f && viewBox != null) {
            svg.renderToPicture(ceil(viewBox.width() * height / viewBox.height()).toInt(), ceil(height).toInt(), null)
        } else {
            // With neither a usable size nor a viewBox, the picture falls back to 512x512.
            svg.renderToPicture(512, 512, null)
        }

        val drawable = PictureDrawable(picture)

        return SimpleResource(drawable)
    }
}
