// Stand-in for the image picker library (com.github.dhaval2404:imagepicker), which no registry
// here serves: where a picked image comes from.
package com.github.dhaval2404.imagepicker.constant

enum class ImageProvider {
    GALLERY,
    CAMERA,
    BOTH
}
