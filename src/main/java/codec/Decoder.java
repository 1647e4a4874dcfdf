package codec;

import text.KfsExceptionFormatter;
import text.MessageFormatter;

import android.util.Base64;

import com.huawei.wisesecurity.kfs.exception.CodecException;

import util.Base64Util;

import java.nio.charset.StandardCharsets;

/**
 * Decoder
 *
 */
public interface Decoder {
    /**
     * decode a string to a byte array
     *
     * @param input the string to decode
     * @return the byte array after decoding
     * @throws CodecException CodecException when decode fail
     */
    byte[] decode(String input) throws CodecException;

    /**
     * base64 decoder
     */
    Decoder BASE64 = new Decoder() {
        public byte[] decode(String input) throws CodecException {
            try {
                // DEFAULT uses the standard '+' and '/' alphabet. Any exception from decoding is
                // rethrown as a CodecException with the original cause.
                return Base64.decode(input, Base64.DEFAULT);
            } catch (Exception e) {
                throw new CodecException(KfsExceptionFormatter.format(e, MessageFormatter.start("Base64 decode fail : ")));
            }
        }
    };

    /**
     * base64 url safe decoder
     */
    Decoder BASE64_URL_SAFE = new Decoder() {
        public byte[] decode(String input) throws CodecException {
            try {
                // URL_SAFE expects '-' and '_' in place of '+' and '/'. Input in the standard
                // alphabet can fail here.
                return Base64.decode(input, Base64.URL_SAFE);
            } catch (Exception e) {
                throw new CodecException(KfsExceptionFormatter.format(e, MessageFormatter.start("Base64 decode fail : ")));
            }
        }
    };

    /**
     * utf8 decoder
     */
    Decoder UTF8 = new Decoder() {
        public byte[] decode(String input) throws CodecException {
            // This is plain text-to-bytes, not Base64. Nothing is caught, so null input throws
            // NullPointerException instead of CodecException.
            return input.getBytes(StandardCharsets.UTF_8);
        }
    };

    /**
     * custom decoder
     */
    Decoder CUSTOM = new Decoder() {
        public byte[] decode(String input) throws CodecException {
            return Base64Util.decode(input);
        }
    };
}
