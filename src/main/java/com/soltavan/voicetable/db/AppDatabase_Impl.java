/*
 * Room implementation of AppDatabase that builds the SQLite open helper for the single
 * LANGUAGE_HISTORY table, sets up change tracking for that table and creates the DAO on demand.
 * Room calls createOpenHelper and createInvalidationTracker while building the database; the
 * delegate's hooks then run as SQLite opens the file. onOpen records the connection and starts
 * invalidation tracking before any registered callback sees it. The identity hash written in
 * createAllTables must match the one given to RoomOpenHelper for an existing file to be accepted.
 */
package com.soltavan.voicetable.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.soltavan.voicetable.db.dao.LanguageHistoryDao;
import com.soltavan.voicetable.db.dao.LanguageHistoryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so a DAO published inside the synchronized block is visible to threads taking the
  // lock-free path.
  private volatile LanguageHistoryDao _languageHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1; a file at another version goes through migration
    // instead of createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LANGUAGE_HISTORY` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `modify_time` INTEGER NOT NULL)");
        // Unique index on code: together with the DAO's INSERT OR REPLACE, saving a code that
        // already exists replaces that row instead of adding a second one.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LANGUAGE_HISTORY_code` ON `LANGUAGE_HISTORY` (`code`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash Room compares on later opens; the fixed row id keeps this a
        // single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f84d870f9633f3e6d05d3a8f8cf7585')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LANGUAGE_HISTORY`");
        // Tells registered callbacks that data was destroyed; mCallbacks is null when none were
        // added.
        if(AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase _db) {
        if(AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The connection is stored before tracker setup and callbacks, because both may use it.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if(AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Expected schema: id non-null and first in the primary key, code nullable, modify_time
        // non-null, no foreign keys and a unique index on code.
        final HashMap<String, TableInfo.Column> _columnsLanguageHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsLanguageHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageHistory.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageHistory.put("modify_time", new TableInfo.Column("modify_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguageHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguageHistory = new HashSet<TableInfo.Index>(1);
        _indicesLanguageHistory.add(new TableInfo.Index("index_LANGUAGE_HISTORY_code", true, Arrays.asList("code")));
        final TableInfo _infoLanguageHistory = new TableInfo("LANGUAGE_HISTORY", _columnsLanguageHistory, _foreignKeysLanguageHistory, _indicesLanguageHistory);
        final TableInfo _existingLanguageHistory = TableInfo.read(_db, "LANGUAGE_HISTORY");
        // A mismatch with what SQLite reports returns an invalid result holding both descriptions,
        // and Room then refuses to open the database.
        if (!_infoLanguageHistory.equals(_existingLanguageHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "LANGUAGE_HISTORY(com.soltavan.voicetable.data.LanguageHistoryItem).\n"
                  + " Expected:\n" + _infoLanguageHistory + "\n"
                  + " Found:\n" + _existingLanguageHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3f84d870f9633f3e6d05d3a8f8cf7585", "5d9e6567a7fcd8716473051afbe3eefe");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfig.name(configuration.name);
    _sqliteConfig.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfiguration = _sqliteConfig.build();
    // The helper comes from the factory carried in the configuration, so this class does not
    // choose the SQLite backend.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfiguration);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only LANGUAGE_HISTORY is observed; there are no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LANGUAGE_HISTORY");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Drops rows but keeps the table and its index; the transaction rolls back a partial delete
      // on failure.
      _db.execSQL("DELETE FROM `LANGUAGE_HISTORY`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public LanguageHistoryDao languageHistoryDao() {
    // Double-checked locking: the lock is taken only while the DAO has not been created yet.
    if (_languageHistoryDao != null) {
      return _languageHistoryDao;
    } else {
      synchronized(this) {
        if(_languageHistoryDao == null) {
          _languageHistoryDao = new LanguageHistoryDaoImpl(this);
        }
        return _languageHistoryDao;
      }
    }
  }
}
