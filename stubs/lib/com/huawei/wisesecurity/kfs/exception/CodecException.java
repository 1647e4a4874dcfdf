// Stand-in for Huawei's KFS security library (com.huawei.wisesecurity.kfs), which no registry
// here serves: the checked exception its encoders and decoders throw.
package com.huawei.wisesecurity.kfs.exception;

public class CodecException extends Exception {

    public CodecException(String message) {
        super(message);
    }
}
