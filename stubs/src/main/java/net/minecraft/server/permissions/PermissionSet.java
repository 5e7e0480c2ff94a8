// Stand-in for Minecraft's PermissionSet: what a player is allowed.
package net.minecraft.server.permissions;

public interface PermissionSet {
    boolean hasPermission(Permission permission);

    record Permission(int level) {
    }
}
