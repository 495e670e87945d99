/*
 * Holds a list row's title and view-type number. getItemType and getType both return the same
 * field.
 */
package app.main.base.core.home.model;

public class ItemModel implements app.common.list.adapter.base.entity.TypedItem {

    public String title;
    public int itemType;

    public ItemModel(String title, int itemType) {
        this.title = title;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }
}
