// Stand-in for NeoForge's FMLLoader: the stand-in runs as a production server.
package net.neoforged.fml.loading;

public final class FMLLoader {
    private FMLLoader() {
    }

    public static boolean isProduction() {
        return true;
    }
}
