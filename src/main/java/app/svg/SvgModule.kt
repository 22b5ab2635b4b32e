/*
 * Glide module that turns input streams into SVG documents and SVG documents into picture
 * drawables, so SVG URLs load like other images.
 */
package app.svg

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.GlideModule
import com.caverock.androidsvg.SVG
import java.io.InputStream

/**
 * Lets Glide decode SVG streams into PictureDrawables; registered in the manifest.
 */
@Suppress("DEPRECATION")
class SvgModule : GlideModule {

    override fun applyOptions(context: Context, builder: GlideBuilder) = Unit

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Both parts are needed: the decoder builds an SVG from bytes, and the transcoder turns
        // that SVG into a drawable a view can show.
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())
    }
}
