/*
 * Room-backed implementation of LanguageHistoryDao over the LANGUAGE_HISTORY table. insert writes
 * one item with INSERT OR REPLACE inside a transaction and returns its row id. loadRecent reads up
 * to the five rows with the latest modify_time into an array, newest first.
 */
package com.soltavan.voicetable.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import lib.common.app.data.LanguageHistoryItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LanguageHistoryDaoImpl implements LanguageHistoryDao {
  private final RoomDatabase __db;

  // Adapter that holds the insert statement and binds each item into it.
  private final EntityInsertionAdapter<LanguageHistoryItem> __insertionAdapterOfLanguageHistoryItem;

  public LanguageHistoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLanguageHistoryItem = new EntityInsertionAdapter<LanguageHistoryItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns id 0 into NULL so SQLite assigns a fresh id; an item with id 7
        // replaces row 7 instead. Because code is unique, inserting an existing code also deletes
        // the old row, so each code appears once with its latest modify_time.
        return "INSERT OR REPLACE INTO `LANGUAGE_HISTORY` (`id`,`code`,`modify_time`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final LanguageHistoryItem value) {
        stmt.bindLong(1, value.getId());
        // A null code is stored as SQL NULL; SQLite treats NULLs as distinct in a unique index, so
        // several such rows can coexist.
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        stmt.bindLong(3, value.getModifyTime());
      }
    };
    new EntityDeletionOrUpdateAdapter<LanguageHistoryItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LANGUAGE_HISTORY` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final LanguageHistoryItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<LanguageHistoryItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `LANGUAGE_HISTORY` SET `id` = ?,`code` = ?,`modify_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final LanguageHistoryItem value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        stmt.bindLong(3, value.getModifyTime());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(final LanguageHistoryItem item) {
    // Rejects the call while a suspending transaction is active on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the row just written.
      final long _result = __insertionAdapterOfLanguageHistoryItem.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits only if setTransactionSuccessful was reached; an exception rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public LanguageHistoryItem[] loadRecent() {
    // LIMIT 5 caps the array length at five; an empty table yields an empty array, not null.
    final String _sql = "SELECT * from LANGUAGE_HISTORY ORDER BY modify_time DESC LIMIT 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      // Sized from the cursor's row count, so the loop fills every slot exactly once.
      final LanguageHistoryItem[] _result = new LanguageHistoryItem[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final LanguageHistoryItem _item;
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        // code goes through the constructor, while id and modify time are applied afterwards
        // through setters.
        _item = new LanguageHistoryItem(_tmpCode);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _item.setModifyTime(_tmpModifyTime);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // Runs even if mapping throws: closes the cursor and returns the statement to Room's query
      // pool.
      _cursor.close();
      _statement.release();
    }
  }
}
