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
        val svgDocWidth = svg.rootElement.viewBox
        val width = svg.rootElement.width
        val height = svg.rootElement.height

        // Absolute width and height are used directly, converted to pixels at 96 dpi and rounded
        // up.
        val picture: Picture = if (width != null && width.unit != SVG.Unit.percent && height != null && height.unit != SVG.Unit.percent) {
            svg.renderToPicture(ceil(width.floatValue(96f)).toInt(), ceil(height.floatValue(96f)).toInt(), null)
        } else if (width != null && svgDocWidth != null) {
            val w = width.floatValue(96f)
            svg.renderToPicture(ceil(w).toInt(), ceil(svgDocWidth.height * w / svgDocWidth.width).toInt(), null)
        } else if (height != null && svgDocWidth != null) {
            val h = height.floatValue(96f)
            svg.renderToPicture(ceil(svgDocWidth.width * h / svgDocWidth.height).toInt(), ceil(h).toInt(), null)
        } else {
            // With neither a usable size nor a viewBox, the picture falls back to 512x512.
            svg.renderToPicture(512, 512, null)
        }

        val drawable = PictureDrawable(picture)

        return SimpleResource(drawable)
    }
}
