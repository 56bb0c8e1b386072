package com.obberix.space.view.cameras.Database;

/**
 * The embedded columns mId and mName of the Categories table.
 */
public class cat {
    private String mId;
    private String mName;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }
}
