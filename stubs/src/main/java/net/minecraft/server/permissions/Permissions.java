// Stand-in for Minecraft's Permissions.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final PermissionSet.Permission COMMANDS_GAMEMASTER = new PermissionSet.Permission(2);

    private Permissions() {
    }
}
