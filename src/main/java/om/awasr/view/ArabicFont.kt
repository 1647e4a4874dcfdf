package om.awasr.view

/**
 * Maps Arabic font weights to their .otf asset files.
 */
enum class ArabicFont(val value: Int) {
    /**
     * value differs from ordinal, so look up constants by value.
     */
    BOLD(1) {
        override fun getFontLocation(): String = "fonts/TeshrinAR+LT-Bold.otf"
    },
    REGULAR(0) {
        override fun getFontLocation(): String = "fonts/TeshrinAR+LT-Regular.otf"
    },
    LIGHT(94) {
        override fun getFontLocation(): String = "fonts/TeshrinAR+LT-Light.otf"
    };
    /**
     * Asset path for this weight's .otf file.
     */
    abstract fun getFontLocation() : String
}
