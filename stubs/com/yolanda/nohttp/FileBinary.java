// Replacement for com.yolanda.nohttp.FileBinary (NoHttp 1.0.x), written for this project: a file sent as a multipart part.
package com.yolanda.nohttp;

import java.io.File;

public class FileBinary {

    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
