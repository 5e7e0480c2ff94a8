// Stand-in for Minecraft's EntityType: a kind of entity, with its display name.
package net.minecraft.world.entity;

public final class EntityType<T extends Entity> {
    private final String name;

    public EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
