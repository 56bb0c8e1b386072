// Stand-in for Firebase Storage: objects are files under the folder named by the system property stubs.storage.dir; the bucket is not used.
package com.google.firebase.storage;

public class FirebaseStorage {

    public static FirebaseStorage getInstance(String bucket) {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
