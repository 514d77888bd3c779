package app.stepconfig;

import d.b0.f;
import d.w.d.j;
import d.w.d.n;
import d.y.a;

/**
 * Values live in the preference file "countstep_config". Each delegate reads and writes under the
 * name held by its property reference.
 */
public final class StepConfig extends BasePreferences {
    // Property references handed to the preference delegates; their names are the preference keys.
    static final f<Object>[] properties = new f[]{n.c(new j(n.a(StepConfig.class), "baiduOuterId", "getBaiduOuterId()Ljava/lang/String;")), n.c(new j(n.a(StepConfig.class), "firstOpenSplash", "getFirstOpenSplash()Z")), n.c(new j(n.a(StepConfig.class), "installDate", "getInstallDate()J")), n.c(new j(n.a(StepConfig.class), "agreeProtocol", "getAgreeProtocol()Z")), n.c(new j(n.a(StepConfig.class), "trackRetention", "getTrackRetention()Z"))};
    /**
     * Must be declared before the delegate fields. Static initialisers run in order, so the
     * delegates would otherwise call booleanPref on a null instance.
     */
    public static final StepConfig instance = new StepConfig();
    private static final a agreeProtocolDelegate = instance.booleanPref(false);
    private static final a baiduOuterIdDelegate = instance.stringPref("");
    /**
     * Stays true until setFirstOpenSplash stores false.
     */
    private static final a firstOpenSplashDelegate = instance.booleanPref(true);
    private static final a installDateDelegate = instance.longPref(0);
    private static final a trackRetentionDelegate = instance.booleanPref(false);

    private StepConfig() {
    }

    @Override 
    public String getPreferenceName() {
        return "countstep_config";
    }

    public final boolean getAgreeProtocol2() {
        // Index 3 is the agreeProtocol entry in properties, so reordering that array changes which
        // key is read.
        return (Boolean) agreeProtocolDelegate.b(this, properties[3]);
    }

    public final boolean getFirstOpenSplash2() {
        return (Boolean) firstOpenSplashDelegate.b(this, properties[1]);
    }

    public final void setAgreeProtocol(boolean z) {
        agreeProtocolDelegate.a(this, properties[3], z);
    }

    public final void setFirstOpenSplash(boolean z) {
        firstOpenSplashDelegate.a(this, properties[1], z);
    }
}
