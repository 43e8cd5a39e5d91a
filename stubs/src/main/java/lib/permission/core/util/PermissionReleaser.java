// Stand-in for the lib.permission library's PermissionReleaser, which frees what a finished
// permission request still holds. The stand-in's requests hold nothing after they answer, so
// there is nothing left to free.
package lib.permission.core.util;

public class PermissionReleaser {
    public static void release(Object requester) {
        // nothing is held by a finished request here
    }
}
