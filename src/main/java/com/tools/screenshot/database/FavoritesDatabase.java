/*
 * Stores which image paths are favorites in a single SQLite table keyed by path. A path counts as
 * a favorite when its row exists with favoritestatus 1, and toggling adds or removes that row.
 * Each public method opens a writable database, runs the private helpers against that one handle
 * and closes it in a finally block. Most failures go to AnalyticsHelper instead of being thrown,
 * and the caller gets a default: a failure list, false, an empty or partial list, or null.
 */
package com.tools.screenshot.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.tools.screenshot.files.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoritesDatabase extends SQLiteOpenHelper {

    /**
     * Kept only to pass to AnalyticsHelper when a query fails.
     */
    private Context context;

    public FavoritesDatabase(Context context) {
        // Version 1 is the only schema; onUpgrade does nothing, so raising this number leaves the
        // existing table as it is.
        super(context, "Images.db", null, 1);

        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because uri is the primary key, each path has at most one row, and inserting a second
        // row for the same path makes insert return -1.
        db.execSQL("CREATE TABLE imagemetadata(uri TEXT PRIMARY KEY, favoritestatus INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * Returns true only if at least one row was removed; any Throwable is printed and gives false,
     * so a failed delete counts as a failed toggle.
     */
    private boolean deleteEntry(SQLiteDatabase db, String path) {
        String where = "uri=?";
        int status = 0;
        try {
            status = db.delete("imagemetadata", where, new String[]{path});
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return status > 0;
    }

    /**
     * SQLiteDatabase.insert reports errors such as a duplicate key by returning -1 rather than
     * throwing, and that becomes false here.
     */
    private boolean insertEntry(SQLiteDatabase db, String path) {
        boolean status;

        ContentValues values = new ContentValues();
        values.put("uri", path);
        values.put("favoritestatus", 1);
        status = db.insert("imagemetadata", null, values) != -1;

        return status;
    }

    /**
     * @return 0 if the entry was toggled, -1 otherwise
     */
    private int toggleEntry(SQLiteDatabase db, String path) {
        // Looks up the row first and picks the action from the count: 0 rows inserts a favorite
        // row and 1 row deletes it, so toggling the same path twice returns it to where it
        // started.
        Cursor c = null;
        boolean status;
        int ret = -1;

        try {
            String query = "select * from imagemetadata where uri=?";
            c = db.rawQuery(query, new String[]{path});

            if (c == null) {
                return ret;
            }

            if (c.getCount() == 0) {
                status = insertEntry(db, path);
            } else {
                status = deleteEntry(db, path);
            }

            if (!status) {
                ret = -1;
            } else {
                ret = 0;
            }
        } catch (SQLiteException e) {
            // Only SQLiteException is caught here; ret stays -1, so toggleFavorites keeps this
            // path in its failure list.
            AnalyticsHelper.sendException(context, e.toString() + "\nfor query: select * from imagemetadata where uri=?", true);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return ret;
    }

    /**
     * @return the paths whose favorite status could not be toggled
     */
    public List toggleFavorites(List paths) {
        // Null or empty input throws before any database work, unlike the other public methods,
        // which report such input and return.
        if (paths == null || paths.isEmpty()){
            throw new IllegalArgumentException("path is required");
        }

        SQLiteDatabase db = null;
        // The result starts as a copy of every path, and each successful toggle removes one. If
        // the loop stops early, paths not yet handled remain as failures. Example: ["a", "b"]
        // where "a" toggles and "b" fails returns ["b"].
        List ret = new ArrayList(paths);

        try {
            db = getWritableDatabase();

            if (db == null) {
                throw new RuntimeException("db is null");
            }

            for (Object p : paths) {
                // A non-String element throws ClassCastException, which is caught below, so it and
                // every later path stay in the result.
                String path = (String) p;
                int status = toggleEntry(db, path);
                if (status == 0) {
                    // A path listed twice is toggled twice, ending in its starting state, and each
                    // success removes one copy from the result.
                    ret.remove(path);
                }
            }

        } catch (Exception ex) {
            AnalyticsHelper.sendException(context, "toggleFavoriteStatus failed, error = " + ex.toString(), true);
        } finally {
            db.close();
        }

        return ret;
    }

    /**
     * Returns true only when a row exists and its favoritestatus is 1; a null cursor or any
     * exception is reported and gives false.
     */
    private boolean queryFavorite(SQLiteDatabase db, String path) {
        Cursor c = null;
        boolean ret = false;

        try {
            String query = "select * from imagemetadata where uri=?";
            c = db.rawQuery(query, new String[]{path});

            if (c == null) {
                throw new RuntimeException("got null cursor");
            }

            // The primary key allows at most one matching row, so only the first row is read.
            if (c.moveToFirst() && c.getCount() != 0) {
                int status = c.getInt(c.getColumnIndex("favoritestatus"));
                if (status == 1) {
                    ret = true;
                }
            }

        } catch (Exception ex) {
            AnalyticsHelper.sendException(context, "isFavorite call failed for: " + path + " error: " + ex.getMessage(), true);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }

    /**
     * Returns Booleans in the same order as paths; queryFavorite turns a failure on one path into
     * false, so the list is cut short only when opening the database fails or the input is empty.
     */
    public List getFavoriteStatus(String[] paths) {
        SQLiteDatabase db = null;
        List ret = new ArrayList<>();

        try {
            if (paths == null || paths.length == 0)
                throw new IllegalArgumentException("paths are required");

            db = getWritableDatabase();

            if (db == null) {
                throw new RuntimeException("db is null");
            }

            for (int i = 0; i < paths.length; i++) {
                ret.add(queryFavorite(db, paths[i]));
            }

        } catch (Exception ex) {
            AnalyticsHelper.sendException(context, "getFavoriteStatus failed, stacktrace: " + ex.toString(), false);
        } finally {
            if (db != null)
                db.close();
        }

        return ret;
    }

    /**
     * @param path  the path to query
     * @return  true if path is a favorite, false otherwise
     */
    public boolean isFavorite(String path) {
        SQLiteDatabase db = null;
        boolean ret = false;

        // A null or empty path is reported and false is returned instead of an exception reaching
        // the caller.
        try {
            if (path == null || path.isEmpty())
                throw new IllegalArgumentException("path is null or empty");

            db = getWritableDatabase();

            if (db == null)
                throw new RuntimeException("db is null");

            ret = queryFavorite(db, path);

        } catch (Exception ex) {
            AnalyticsHelper.sendException(context, "isFavorite failed for path: " + path + ", stacktrace = " + ex.toString(), false);
        } finally {
            if (db != null)
                db.close();
        }

        return ret;
    }

    /**
     *
     * @return  All the paths that have been marked as favorites
     */
    public String[] getAllPaths() {
        // Returns null, not an empty array, when the table is empty, the database can't be opened
        // or the query fails.
        String[] ret = null;
        SQLiteDatabase db = getWritableDatabase();
        String query = "select * from imagemetadata";
        Cursor c = null;

        if (db == null)
            return ret;

        try {
            c = db.rawQuery(query, null);

            if (c != null) {
                if (!c.moveToFirst() || c.getCount() == 0) {
                    return ret;
                }

                // The array is sized from the row count and then filled by walking the cursor from
                // the first row.
                ret = new String[c.getCount()];
                int i = 0;
                do {
                    String path = c.getString(c.getColumnIndex("uri"));
                    ret[i++] = path;
                } while (c.moveToNext());
            }

        } catch (Exception ex) {
            // Any array that was partly filled is dropped, so the caller sees null for every
            // failure.
            ret = null;
            AnalyticsHelper.sendException(context, ex.toString() + "\nfor query: " + query, true);
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }

        return ret;
    }

    /**
     * Removes the rows for the given paths whatever their status; each delete has its own try, so
     * one failing path doesn't stop the rest.
     */
    public void deleteEntries(List paths) {
        SQLiteDatabase db = null;

        try {
            if (paths == null || paths.isEmpty()) {
                throw new IllegalArgumentException("paths is null or empty");
            }

            db = getWritableDatabase();

            if (db == null) {
                throw new RuntimeException("db is null");
            }

            for (Object path : paths) {
                // This string is used only in the analytics message; the delete itself passes the
                // path as a bound argument to uri=?.
                String where = "uri='" + ((String) path) + "'";
                try {
                    db.delete("imagemetadata", "uri=?", new String[]{(String) path});
                } catch (Exception ex) {
                    AnalyticsHelper.sendException(context, "delete failed for " + where + ", stacktrace: " + ex.toString(), false);
                }
            }

        } catch (Exception ex) {
            AnalyticsHelper.sendException(context, "deleteEntries failed, stacktrace: " + ex.toString(), false);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

}
