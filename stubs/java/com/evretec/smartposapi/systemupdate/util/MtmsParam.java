// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): one MTMS parameter.
package com.evretec.smartposapi.systemupdate.util;

/**
 * One terminal-management parameter: name, value and a remark describing it.
 */
public class MtmsParam {

    private String tagname;
    private String tagval;
    private String remark;

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getTagval() {
        return tagval;
    }

    public void setTagval(String tagval) {
        this.tagval = tagval;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
