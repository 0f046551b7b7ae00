package com.calsazo.education.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 应用自己的数据提供者：content://mobi.icef1timu511.souti.provider/<表名> 对应同名表，
 * 增删改后通知该 URI 的观察者。
 */
public class AppProvider extends ContentProvider {

    public static final String AUTHORITY = "mobi.icef1timu511.souti.provider";

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Each table's match code is its index in TABLES, and tableOf turns that index back into
        // the name.
        for (int i = 0; i < DatabaseHelper.TABLES.length; i++) {
            MATCHER.addURI(AUTHORITY, DatabaseHelper.TABLES[i], i);
        }
    }

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    /** URI 对应的表名，未知 URI 抛 IllegalArgumentException */
    private static String tableOf(Uri uri) {
        int match = MATCHER.match(uri);
        // Only the bare table path matches. A path with a row id after it gives NO_MATCH (-1) and
        // throws.
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return DatabaseHelper.TABLES[match];
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = tableOf(uri);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        // 表变化时通知持有该游标的加载器
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every table reports a dir type, since single-row URIs are never matched.
        return "vnd.android.cursor.dir/vnd.souti." + tableOf(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = tableOf(uri);
        long id = helper.getWritableDatabase().insert(table, null, values);
        // SQLite insert returns -1 on failure; then no observer is told and null is returned.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = tableOf(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        // All rows go in one transaction. A row whose insert returns -1 is skipped and not
        // counted, and the rest still commit.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (db.insert(table, null, value) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = tableOf(uri);
        int count = helper.getWritableDatabase().delete(table, selection, selectionArgs);
        // Observers are notified only when at least one row changed.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = tableOf(uri);
        int count = helper.getWritableDatabase().update(table, values, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
}
