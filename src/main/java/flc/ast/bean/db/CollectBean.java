/*
 * Room maps this class to the collect table and builds rows through the constructor, whose
 * parameter names match the type and url fields.
 */
package flc.ast.bean.db;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A collected picture: its type (the index into the title and my_coll_tab arrays) and URL. Whether it
 * is selected belongs to the collection screen, not to the table.
 */
@Entity(tableName = "collect")
public class CollectBean {
    /**
     * Left at 0 on new beans, so Room assigns the next id on insert; the ids then follow insertion
     * order.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    private final int type;
    private final String url;
    /**
     * Not stored, so every bean read back starts unselected.
     */
    @Ignore
    private boolean selected;

    public CollectBean(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
