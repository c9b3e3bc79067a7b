/*
 * Holds client-only settings as public fields with defaults: the last server or realm joined,
 * whether the last join was a realm, whether realms are hidden, and item brightness.
 */
package elvifen.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ElviFenConfig {
    public String lastServerAddress = "";
    public long lastRealmId = 0L;
    public String lastRealmName = "";
    public boolean lastJoinWasRealm = false;
    public boolean hideRealms = false;
    public int itemBrightness = 100;
}
