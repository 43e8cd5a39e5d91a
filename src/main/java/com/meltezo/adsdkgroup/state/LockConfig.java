/*
 * Holds enabled, personalized and debug flags. Only enabled can be read back; debug starts false
 * while the other two start null.
 */
package com.meltezo.adsdkgroup.state;

public class LockConfig {

    private Boolean enabled;
    private Boolean personalized;
    private Boolean debug = false;

    public Boolean getEnabled() { return this.enabled; }

    public void setEnabled(Boolean enabled) { this.enabled = enabled; }

    public void setPersonalized(Boolean personalized) { this.personalized = personalized; }

    public void setDebug(Boolean debug) { this.debug = debug; }
}
