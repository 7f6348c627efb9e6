/*
 * Holds one shared list of search items and looks them up by id.
 */
package com.mycompany.app.web;

import java.util.List;

public class WebSearch
{
    public static volatile WebSearch instance;
    public List<WebSchItem> itemList;

    /**
     * Creates the single instance on first use. The volatile field and the second null check
     * inside the lock keep two threads from each creating one.
     */
    public static WebSearch getInstance()
    {
        if (instance == null)
        {
            synchronized (WebSearch.class)
            {
                if (instance == null)
                {
                    instance = new WebSearch();
                }
            }
        }

        return instance;
    }

    /**
     * Scans the list in order, skips null entries and returns the first item with the given id. An
     * id of 0 or below, a null or empty list, or no match all give null.
     */
    public final WebSchItem findItem(long id)
    {
        if (id <= 0)
        {
            return null;
        }
        List<WebSchItem> list = this.itemList;
        if (list != null && !list.isEmpty())
        {
            for (WebSchItem item : list)
            {
                if (item == null || item.id != id)
                {
                    continue;
                }
                return item;
            }
        }
        return null;
    }

    public static class WebSchItem
    {
        public long id;
        public String name;
        public String url;
        public int type;
    }
}
