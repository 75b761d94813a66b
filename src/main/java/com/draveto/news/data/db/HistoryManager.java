/*
 * Marks News rows in the default Realm as read history and lists them newest first, through one
 * lazily created shared instance.
 */
package com.draveto.news.data.db;

import com.draveto.news.domain.News;

import hugo.weaving.DebugLog;

import io.realm.Realm;
import io.realm.Sort;

import java.util.List;

public class HistoryManager {

    private static HistoryManager manager;
    private final Realm realm;

    public HistoryManager() {
        realm = Realm.getDefaultInstance();
    }

    public static HistoryManager getManager() {
        if (manager == null) {
            synchronized (HistoryManager.class) {
                if (manager == null) {
                    manager = new HistoryManager();
                }
            }
        }
        return manager;
    }

    public void save(News news) {
        realm.beginTransaction();
        // The save time in milliseconds is the id, and getNews sorts on it descending.
        news.setId(System.currentTimeMillis());
        news.setHistory(true);
        realm.copyToRealmOrUpdate(news);
        realm.commitTransaction();
    }

    @DebugLog
    public List<News> getNews() {
        return realm.where(News.class).equalTo("isHistory", true).findAllSorted("id", Sort.DESCENDING);
    }

    public void clear(){
        realm.beginTransaction();
        // Rows that are also favorites are kept, so clearing history never empties the favorites
        // list; FavoriteManager.delete in turn only drops the flag on such rows.
        realm.where(News.class).equalTo("isHistory", true).equalTo("isFavorite", false).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }
}
