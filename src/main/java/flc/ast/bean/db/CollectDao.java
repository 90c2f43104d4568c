/*
 * Reads and writes the collect table. The list methods run at once on the calling thread, while
 * queryByUrl returns a LiveData that queries again whenever the table changes.
 */
package flc.ast.bean.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CollectDao {
    @Insert
    void insert(CollectBean bean);

    /**
     * Removes every row with that url, duplicates included.
     */
    @Query("DELETE FROM collect WHERE url = :url")
    void deleteByUrl(String url);

    /**
     * Matches rows by id, so a bean that was never inserted (id 0) removes nothing.
     */
    @Delete
    void deleteList(List<CollectBean> beans);

    @Query("SELECT * FROM collect WHERE type = :type ORDER BY id")
    List<CollectBean> queryByType(int type);

    /** The url while it is collected, else null. */
    @Query("SELECT url FROM collect WHERE url = :url LIMIT 1")
    LiveData<String> queryByUrl(String url);
}
