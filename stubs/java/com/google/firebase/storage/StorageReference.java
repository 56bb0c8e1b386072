// Stand-in for Firebase Storage's StorageReference: a path below the folder named by stubs.storage.dir.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path + "/" + name);
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(new File(System.getProperty("stubs.storage.dir") + path), destination);
    }
}
