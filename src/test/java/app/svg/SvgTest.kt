/*
 * Checks how an SVG's stated size becomes the intrinsic size of the drawable that SvgDecoder and
 * SvgDrawableTranscoder produce from it.
 */
package app.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.resource.SimpleResource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SvgTest {

    /**
     * Decodes with 0 by 0 as the requested size and default options, then transcodes, so the size
     * comes from the document.
     */
    private fun pictureSize(svg: String): Pair<Int, Int> {
        val decoded = SvgDecoder().decode(svg.byteInputStream(), 0, 0, Options())
        val drawable = SvgDrawableTranscoder().transcode(SimpleResource(decoded.get()), Options()).get()
        return drawable.intrinsicWidth to drawable.intrinsicHeight
    }

    @Test
    fun picturesTakeTheDocumentSizeOrScaleTheViewBox() {
        val circle = "<circle cx='5' cy='5' r='5'/></svg>"
        // An explicit width and height win over the square viewBox.
        assertEquals(40 to 30, pictureSize("<svg xmlns='http://www.w3.org/2000/svg' width='40' height='30' viewBox='0 0 10 10'>$circle"))
        // With only a width, the height follows the viewBox ratio: 40 × 5 / 10 = 20.
        assertEquals(40 to 20, pictureSize("<svg xmlns='http://www.w3.org/2000/svg' width='40' viewBox='0 0 10 5'>$circle"))
        assertEquals(512 to 512, pictureSize("<svg xmlns='http://www.w3.org/2000/svg' width='50%'>$circle"))
    }
}
