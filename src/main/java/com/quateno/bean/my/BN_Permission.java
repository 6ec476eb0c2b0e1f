/*
 * Describes one permission entry with a name, an id, a granted status and an in-progress flag.
 * Setting the status to true clears the in-progress flag, so a granted entry never also shows as
 * pending.
 */
package com.quateno.bean.my;

public class BN_Permission {

    private String name;

    private int id;

    /**
     * 权限开启中
     */
    private boolean progressing;

    private boolean status;

    /**
     * Only a true status resets progressing. For example, setProgressing(true) followed by
     * setStatus(false) leaves progressing true, while setStatus(true) sets it back to false.
     */
    public void setStatus(boolean status) {
        this.status = status;
        if (status) {
            progressing = false;
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isProgressing() {
        return progressing;
    }

    public boolean isStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgressing(boolean progressing) {
        this.progressing = progressing;
    }
}
