/*
 * Holds one shared, growable list of path strings, reached through a lazily created singleton.
 * addAll appends and clear empties it. getPathList returns the live list itself, so callers'
 * changes to it show up in the model.
 */
package com.bridarel.compress.model;

import java.util.ArrayList;

public class AllFileModel {

    private static AllFileModel mInstance;

    private ArrayList<String> mPathList;

    public AllFileModel() {
        mPathList = new ArrayList<>();
    }

    /**
     * Double-checked creation: the first caller builds the instance, and later calls return that
     * same object.
     */
    public static AllFileModel getIntance() {
        if (mInstance == null) {
            synchronized (AllFileModel.class) {
                if (mInstance == null) {
                    mInstance = new AllFileModel();
                }
            }
        }
        return mInstance;
    }

    public void addAll(ArrayList<String> pathList) {
        mPathList.addAll(pathList);
    }

    public void clear() {
        mPathList.clear();
    }

    public ArrayList<String> getPathList() {
        return mPathList;
    }
}
