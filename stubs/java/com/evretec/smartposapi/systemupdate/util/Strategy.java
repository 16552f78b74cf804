// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): one update task.
package com.evretec.smartposapi.systemupdate.util;

/**
 * One package to install: the program it updates, its type and version, and where the package
 * file was saved.
 */
public class Strategy {

    private String programid;
    private String type;
    private String version;
    private String savepath;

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

    public String getSavepath() {
        return savepath;
    }

    public void setSavepath(String savepath) {
        this.savepath = savepath;
    }
}
