/*
 * Holds the mod id, the display name and a shared logger named after that name.
 */
package io.github.mirara.refinedtweaks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {

    public static final String MOD_ID = "refinedtweaks";
    public static final String MOD_NAME = "Refined Tweaks";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
