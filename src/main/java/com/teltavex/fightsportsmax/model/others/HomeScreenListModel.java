package com.teltavex.fightsportsmax.model.others;

/**
 * One row of the home screen: a header, the row's items and the row type that picks how they
 * are shown.
 */
public class HomeScreenListModel {

    private String header;
    /**
     * Held as Object: the home rows store a List of their own item type here, and the
     * adapter casts it back to List.
     */
    private Object listObject;
    /**
     * 0 original shows, 2 most popular, 3 live events, 4 recently watched, 5 recently added.
     */
    private int listType;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public Object getListObject() {
        return listObject;
    }

    public void setListObject(Object listObject) {
        this.listObject = listObject;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
