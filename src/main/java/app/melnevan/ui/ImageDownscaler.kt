package app.melnevan.ui

import android.graphics.ImageDecoder

// Skalerer ned slik at lengste side blir høyst 1600 px, og dekoder i programvare.
class ImageDownscaler : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        val grense = 1600
        // Never scales up. For 4000×3000, skala is 0.4, giving 1600×1200, while smaller images
        // keep their size.
        val skala = minOf(1f, grense.toFloat() / maxOf(info.size.width, info.size.height))
        decoder.setTargetSize(
            (info.size.width * skala).toInt(),
            (info.size.height * skala).toInt()
        )
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}
