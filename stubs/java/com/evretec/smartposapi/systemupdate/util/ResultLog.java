// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): one update result record.
package com.evretec.smartposapi.systemupdate.util;

/**
 * The result of updating one program: its id, type, version and a result code ("4" is written
 * for a ROM update that succeeded).
 */
public class ResultLog {

    private long id;
    private String programid;
    private String type;
    private String version;
    private String result;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProgramid() {
        return programid;
    }

    public void setProgramid(String programid) {
        this.programid = programid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
