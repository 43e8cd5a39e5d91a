// Stand-in for vivo's ad SDK com.vivo.mobilead.unified.base.VivoAdError (not served by Maven Central):
// an error code and message, printed by toString.
package com.vivo.mobilead.unified.base;

public class VivoAdError {

    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
