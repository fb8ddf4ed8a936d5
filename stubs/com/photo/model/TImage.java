// Stand-in for the app's former TakePhoto module (com.photo), not served from Maven Central: only the members this app calls.
package com.photo.model;

public class TImage {
    private final String compressPath;

    private TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /** Compression keeps the picked file, so its path is the compressed one. */
    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getCompressPath() {
        return compressPath;
    }
}
