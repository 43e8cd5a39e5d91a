// Stand-in for the maker's channel audit-mode library (sdk.channel.audit): only the switch the app
// reads. The flag comes from the system property "sdk.channel.audit.mode" (off when unset).
package sdk.channel.audit.mode.state;

public final class AuditSwitch {
    public static final String PROPERTY = "sdk.channel.audit.mode";

    private AuditSwitch() {
    }

    /** Whether the channel build is in audit (review) mode. */
    public static boolean isOn() {
        return Boolean.getBoolean(PROPERTY);
    }
}
