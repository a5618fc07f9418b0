/*
 * Checks the language history DAO against a real database under Robolectric. Every DAO call goes
 * through off, which submits it to one worker thread and blocks for the result, so calls keep
 * their order and failures reach the test. Each test starts from cleared tables and closes the
 * worker afterwards. The tests show that inserting a stored code again replaces its row, and that
 * loadRecent returns at most five rows, newest modifyTime first.
 */
package com.soltavan.voicetable;

import static org.junit.Assert.*;

import com.soltavan.voicetable.db.AppDatabase;
import com.soltavan.voicetable.db.dao.LanguageHistoryDao;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.common.app.data.LanguageHistoryItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The language history on real SQLite; Room refuses the main thread, so the calls run on another
@RunWith(RobolectricTestRunner.class)
public class LanguageHistoryTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private LanguageHistoryDao dao;

    private <T> T off(Callable<T> call) throws Exception {
        // get() blocks until the call finishes and rethrows any failure wrapped in
        // ExecutionException.
        return worker.submit(call).get();
    }

    private long insert(String code, long modifyTime) throws Exception {
        LanguageHistoryItem item = new LanguageHistoryItem(code);
        // Replaces the constructor's current-time stamp, so the expected order does not depend on
        // the clock.
        item.setModifyTime(modifyTime);
        return off(() -> dao.insert(item));
    }

    @Before
    public void open() throws Exception {
        // The clearing itself also runs on the worker, like every other database call here.
        off(() -> {
            AppDatabase.getInstance().clearAllTables();
            return null;
        });
        dao = AppDatabase.getInstance().languageHistoryDao();
    }

    @After
    public void close() {
        worker.shutdown();
    }

    @Test
    public void insertingAStoredCodeAgainReplacesItsRow() throws Exception {
        insert("de-DE", 100);
        insert("fr-FR", 200);
        // The second de-DE, with time 300, replaces its first row, so two rows remain and de-DE
        // (300) sorts before fr-FR (200).
        insert("de-DE", 300);
        LanguageHistoryItem[] recent = off(dao::loadRecent);
        assertEquals(2, recent.length);
        assertEquals("de-DE", recent[0].getCode());
        assertEquals(300, recent[0].getModifyTime());
        assertEquals("fr-FR", recent[1].getCode());
    }

    @Test
    public void loadRecentGivesTheFiveNewestNewestFirst() throws Exception {
        String[] codes = {"en-US", "de-DE", "fr-FR", "es-ES", "it-IT", "ja-JP", "ko-KR"};
        // Sorted by time, newest first: en-US 700, fr-FR 600, it-IT 500, ko-KR 400, ja-JP 300;
        // es-ES 200 and de-DE 100 fall outside the five.
        long[] times = {700, 100, 600, 200, 500, 300, 400};
        for (int i = 0; i < codes.length; i++) {
            insert(codes[i], times[i]);
        }
        LanguageHistoryItem[] recent = off(dao::loadRecent);
        String[] expected = {"en-US", "fr-FR", "it-IT", "ko-KR", "ja-JP"};
        assertEquals(expected.length, recent.length);
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], recent[i].getCode());
        }
        // The id comes from the database on insert, not from the constructor.
        assertTrue(recent[0].getId() > 0);
    }
}
