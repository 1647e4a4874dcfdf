package codec;

import android.util.Base64;

import com.huawei.wisesecurity.kfs.exception.CodecException;

import util.Base64Util;

import java.nio.charset.StandardCharsets;

/**
 * Encoder
 *
 */
public interface Encoder {
    /**
     * encode a byte array to a string
     *
     * @param bytes the byte array to encode
     * @return the string after encoding
     * @throws CodecException CodecException when encode fail
     */
    String encode(byte[] bytes) throws CodecException;

    /**
     * base64 encoder
     */
    Encoder BASE64 = new Encoder() {
        @Override
        public String encode(byte[] bytes) throws CodecException {
            // NO_WRAP leaves out line breaks, so the output is a single line.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
    };

    /**
     * base64 url safe encoder
     */
    Encoder BASE64_URL_SAFE = new Encoder() {
        @Override
        public String encode(byte[] bytes) throws CodecException {
            // This uses '-' and '_' with no line breaks. Trailing '=' padding is kept because
            // NO_PADDING is not set.
            return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
        }
    };

    /**
     * utf-8 encoder
     */
    Encoder UTF8 = new Encoder() {
        @Override
        public String encode(byte[] bytes) throws CodecException {
            // This reverses Decoder.UTF8. Invalid byte sequences turn into replacement characters
            // instead of causing an error.
            return new String(bytes, StandardCharsets.UTF_8);
        }
    };

    /**
     * custom encoder
     */
    Encoder CUSTOM = new Encoder() {
        @Override
        public String encode(byte[] bytes) throws CodecException {
            // Null maps to null without calling Base64Util.
            if (bytes == null) {
                return null;
            }
            return Base64Util.encode(bytes, false);
        }
    };
}
