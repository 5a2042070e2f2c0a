package app.data.dao;

import app.data.entity.TimedText;

import java.util.List;

/**
 * Search words are stored in the SearchHistoryWord table, with the timestamp as id.
 */
public interface SearchHistoryDao {
    void insertWords(TimedText... TimedTexts);

    List<TimedText> getAllWords();

    List<TimedText> getHistoryByKeyword(String keyword);

    void deleteAll();

    /**
     * Removes count entries with the lowest ids.
     */
    void deleteOldest(int count);
}
