// Stand-in for the device's PDF writer (android.graphics.pdf.PdfDocument, drawn by Skia's PDF
// backend), which Robolectric lacks: its native document is never made, so the real class reports
// itself closed. Each page is drawn on a bitmap of the page's size, and writeTo writes a PDF of
// those pictures (one JPEG image per page), as the device's writer puts the drawn page in the file.
// Robolectric puts it in place of PdfDocument (src/test/resources/robolectric.properties).
package om.awasr.device

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(PdfDocument::class)
class ShadowPdfDocument {

    private val pictures = mutableListOf<Bitmap>()
    private var current: Bitmap? = null
    private var closed = false

    @Implementation
    protected fun nativeCreateDocument(): Long = 1L

    /** The real close() ends the document (and its close guard) through here. */
    @Implementation
    protected fun nativeClose(document: Long) {
        closed = true
    }

    @Implementation
    protected fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        check(!closed) { "document is closed!" }
        check(current == null) { "Previous page not finished!" }
        val bitmap = Bitmap.createBitmap(pageInfo.pageWidth, pageInfo.pageHeight, Bitmap.Config.ARGB_8888)
        current = bitmap
        val page = PdfDocument.Page::class.java
            .getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
            .apply { isAccessible = true }
        return page.newInstance(Canvas(bitmap), pageInfo)
    }

    @Implementation
    protected fun finishPage(page: PdfDocument.Page) {
        check(!closed) { "document is closed!" }
        pictures.add(current ?: throw IllegalStateException("invalid page"))
        current = null
        PdfDocument.Page::class.java.getDeclaredMethod("finish").apply { isAccessible = true }.invoke(page)
    }

    /** A PDF 1.4 file: catalog, page tree, and per page its content stream and JPEG image. */
    @Implementation
    protected fun writeTo(out: OutputStream) {
        check(!closed) { "document is closed!" }
        val file = ByteArrayOutputStream()
        val offsets = mutableListOf<Int>()
        fun obj(body: String, stream: ByteArray? = null) {
            offsets.add(file.size())
            file.write("${offsets.size} 0 obj\n$body\n".toByteArray(Charsets.ISO_8859_1))
            if (stream != null) {
                file.write("stream\n".toByteArray(Charsets.ISO_8859_1))
                file.write(stream)
                file.write("\nendstream\n".toByteArray(Charsets.ISO_8859_1))
            }
            file.write("endobj\n".toByteArray(Charsets.ISO_8859_1))
        }
        file.write("%PDF-1.4\n".toByteArray(Charsets.ISO_8859_1))
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        val kids = pictures.indices.joinToString(" ") { "${3 + it * 3} 0 R" }
        obj("<< /Type /Pages /Kids [$kids] /Count ${pictures.size} >>")
        pictures.forEachIndexed { index, picture ->
            val (w, h) = picture.width to picture.height
            val first = 3 + index * 3
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] /Contents ${first + 1} 0 R /Resources << /XObject << /Im0 ${first + 2} 0 R >> >> >>")
            val content = "q $w 0 0 $h 0 0 cm /Im0 Do Q".toByteArray(Charsets.ISO_8859_1)
            obj("<< /Length ${content.size} >>", content)
            val jpeg = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            obj("<< /Type /XObject /Subtype /Image /Width $w /Height $h /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length ${jpeg.size} >>", jpeg)
        }
        val xref = file.size()
        val table = StringBuilder("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { table.append("%010d 00000 n \n".format(it)) }
        table.append("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        file.write(table.toString().toByteArray(Charsets.ISO_8859_1))
        out.write(file.toByteArray())
    }
}
