// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf): the served
// library needs appcompat 1.7.1 and firebase-config, which this build's aapt and registry can't
// give. Without the network trace, opening a stream is the URL's own.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
