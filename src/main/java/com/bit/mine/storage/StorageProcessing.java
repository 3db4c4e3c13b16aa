/*
 * Persists two lists, the code strings and the DatePoint graph points, by Java object
 * serialization into files under the app's data directory, each file named by a string resource.
 * Loading turns any failure, such as a missing, empty or damaged file, into a new empty list.
 * Saving reports failure as false.
 */
package com.bit.mine.storage;

import android.content.Context;

import com.bit.mine.R;
import com.bit.mine.data.DatePoint;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the StorageProcessing
 * <p/>
 * This class provides the functionality for saving and loading code & graph data.
 */
public class StorageProcessing {

    /**
     * A failed open yields a null stream, which try-with-resources skips closing, so readObject
     * throws and the catch returns an empty list; a stored object that is not a List fails the
     * cast the same way.
     */
    public static List<String> getCodes(Context context) {
        try (ObjectInputStream input = getObjectInputStream(
                    getPath(context.getResources().getString(R.string.codes), context))) {
            return (List<String>) input.readObject();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static List<DatePoint> getGraphData(Context context) {
        try (ObjectInputStream input = getObjectInputStream(
                    getPath(context.getResources().getString(R.string.datepoints), context))) {
            return (List<DatePoint>) input.readObject();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Returns null instead of throwing, so each caller handles every failure in its own catch.
     */
    private static ObjectInputStream getObjectInputStream(String path) {
        FileInputStream file = null;
        try {
            file = new FileInputStream(path);
            return new ObjectInputStream(file);
        } catch (Exception e) {
            // An empty or damaged file fails in the ObjectInputStream constructor, after the file
            // was opened.
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    private static ObjectOutputStream getObjectOutputStream(String path) {
        try {
            return new ObjectOutputStream(new FileOutputStream(path));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The name is appended directly to the data directory with no separator added; a failed
     * package lookup returns null, which makes both stream openers return null.
     */
    public static String getPath(String path, Context context) {

        try {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).applicationInfo.dataDir + path;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean saveCodes(Context context, List<String> codes) {

        // A null stream makes writeObject throw and return false; closing at the end of the block
        // can also fail and return false.
        try (ObjectOutputStream out = getObjectOutputStream(
                    getPath(context.getResources().getString(R.string.codes), context))) {
            out.writeObject(codes);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean saveGraphData(Context context, List<DatePoint> datePoints) {

        try (ObjectOutputStream out = getObjectOutputStream(
                    getPath(context.getResources().getString(R.string.datepoints), context))) {
            out.writeObject(datePoints);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
