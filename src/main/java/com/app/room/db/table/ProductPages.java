package com.app.room.db.table;

/**
 * Sync state of one product page (table ProductPages): page number and its flag.
 */
public class ProductPages {
    int pageNo;
    /**
     * pageNo reads 0 when unset. flag is text whose values are not defined here.
     */
    String flag;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
