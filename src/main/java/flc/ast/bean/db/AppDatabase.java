/*
 * Builds one Room database, app.db, on first request and returns that same instance afterwards.
 */
package flc.ast.bean.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.blankj.utilcode.util.Utils;

/**
 * The app's database, on the application context. The screens call its DAO on the main thread.
 */
@Database(entities = {CollectBean.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Volatile, so a thread reading it outside the lock sees a fully built instance.
    private static volatile AppDatabase sInstance;

    public static AppDatabase getInstance() {
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                // Checked again inside the lock, because two threads can both pass the first
                // check; only the first to enter builds.
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(Utils.getApp(), AppDatabase.class, "app.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }

    public abstract CollectDao collectDao();
}
