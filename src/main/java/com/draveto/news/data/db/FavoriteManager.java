/*
 * Keeps the favorite flag on News rows in the default Realm through one lazily created shared
 * instance. save stamps a row with the current time and sets the flag, getNews reads flagged rows
 * newest first, exists matches by link, and delete and clear take the flag away again. Rows also
 * marked as history survive both removal paths, and HistoryManager.clear spares favorites, so one
 * row can serve both lists.
 */
package com.draveto.news.data.db;

import com.draveto.news.domain.News;

import hugo.weaving.DebugLog;

import io.realm.Realm;
import io.realm.Sort;

import java.util.List;

public class FavoriteManager {
    private static FavoriteManager manager;
    private final Realm realm;

    public FavoriteManager() {
        realm = Realm.getDefaultInstance();
    }

    public static FavoriteManager getManager() {
        // The lock is taken only while no instance exists; the Realm opened by the constructor
        // stays tied to the thread that first calls here.
        if (manager == null) {
            synchronized (FavoriteManager.class) {
                if (manager == null) {
                    manager = new FavoriteManager();
                }
            }
        }
        return manager;
    }

    public void delete(News news) {
        realm.beginTransaction();
        news.setFavorite(false);
        // A row that is also history only loses the flag, as in clear. Otherwise this deletes only
        // the first row with this link, so if duplicates exist the rest stay; an empty result
        // makes this a no-op.
        News history = realm.where(News.class).equalTo("link", news.getLink()).equalTo("isHistory", true).findFirst();
        if (history != null) {
            history.setFavorite(false);
        } else {
            realm.where(News.class).equalTo("link", news.getLink()).findAll().deleteFirstFromRealm();
        }
        realm.commitTransaction();
    }

    public void save(News news) {
        realm.beginTransaction();
        // The millisecond timestamp becomes the id that getNews sorts on descending, so the item
        // saved last lists first.
        news.setId(System.currentTimeMillis());
        news.setFavorite(true);
        realm.copyToRealmOrUpdate(news);
        realm.commitTransaction();
    }

    public boolean exists(News news){
        News favorite = realm.where(News.class).equalTo("link", news.getLink())
                .equalTo("isFavorite", true).findFirst();
        return favorite != null;
    }

    @DebugLog
    public List<News> getNews() {
        return realm.where(News.class).equalTo("isFavorite", true).findAllSorted("id", Sort.DESCENDING);
    }

    public void clear(List<News> newsList){
        realm.beginTransaction();
        for (News news : newsList) {
            news.setFavorite(false);
        }
        // Writing the list back makes the cleared flags persist for items that are not yet
        // managed.
        realm.copyToRealmOrUpdate(newsList);
        realm.commitTransaction();
    }
}
