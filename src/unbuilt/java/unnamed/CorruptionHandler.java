/*
 * Handles reported SQLite corruption by deleting the database files. The jf0 wrapper cached in
 * holder.e is reused when it wraps the same database, or replaced otherwise. If the database is
 * already closed, only its main path is deleted. Otherwise the attached databases are listed, the
 * wrapper is closed, and each listed file is deleted; the main path is deleted instead when the
 * list could not be read. Deletion goes through to.k in every case.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class CorruptionHandler implements DatabaseErrorHandler {

    public final to callback;
    public final p11 holder;

    public CorruptionHandler(to dbHelper, p11 dbRef) {
        callback = dbHelper;
        holder = dbRef;
    }

    @Override
    public final void onCorruption(SQLiteDatabase sQLiteDatabase) {
        int i = nf0.k;
        sQLiteDatabase.getClass();
        p11 ref = holder;
        jf0 wrapper = (jf0) ref.e;
        // The cached wrapper is reused only when it wraps this exact database object. Otherwise a
        // new one replaces it in holder.
        if (wrapper == null || !wrapper.d.equals(sQLiteDatabase)) {
            wrapper = new jf0(sQLiteDatabase);
            ref.e = wrapper;
        }
        SQLiteDatabase sqLiteDatabase = wrapper.d;
        callback.getClass();
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + sqLiteDatabase.getPath());
        // A closed database cannot be queried for attached files, so only its own path is removed.
        if (!sqLiteDatabase.isOpen()) {
            String path = sqLiteDatabase.getPath();
            if (path != null) {
                to.k(path);
                return;
            }
            return;
        }
        List<Pair<String, String>> attachedDbs = null;
        try {
            try {
                // A failure here leaves attachedDbs null, which sends the finally block to the
                // main-path fallback.
                attachedDbs = sqLiteDatabase.getAttachedDbs();
            } catch (SQLiteException unused) {
            }
            try {
                // close() declares no checked exception; keeps the handler below valid
                if (false) {
                    throw (IOException) null;
                }
                // Close failures are ignored. The finally block still deletes files if close
                // throws an unchecked exception.
                wrapper.close();
            } catch (IOException unused2) {
            }
        } finally {
            // Delete every attached database file, or the main one if none were listed
            if (attachedDbs != null) {
                Iterator<Pair<String, String>> it = attachedDbs.iterator();
                while (it.hasNext()) {
                    // Each pair is name to file path. The list from getAttachedDbs includes the
                    // main database as well.
                    Object obj = it.next().second;
                    obj.getClass();
                    to.k((String) obj);
                }
            } else {
                String path2 = sqLiteDatabase.getPath();
                // A null path is skipped, so nothing is deleted for it.
                if (path2 != null) {
                    to.k(path2);
                }
            }
        }
    }
}
