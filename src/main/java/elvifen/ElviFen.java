/*
 * Fabric entry point whose onInitialize, called by the loader, only logs one info line.
 */
package elvifen;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ElviFen mod entry point.
 */
public class ElviFen implements ModInitializer {
	public static final String MOD_ID = "elvifen";
	/**
	 * Logger is named with MOD_ID, so output shows under "elvifen".
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("ElviFen loaded.");
	}
}
