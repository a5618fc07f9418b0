/*
 * Storage contract for language history: recent reads and single inserts.
 */
package com.soltavan.voicetable.db.dao;

import lib.common.app.data.LanguageHistoryItem;

public interface LanguageHistoryDao {

    LanguageHistoryItem[] loadRecent();

    long insert(LanguageHistoryItem item);
}
