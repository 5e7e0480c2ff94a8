// Stand-in for Minecraft's GameRules: rule values, each at its default until set.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

/**
 * Rule values kept in a map; an unset rule reads its default.
 */
public class GameRules {
    public static final Rule<Boolean> KEEP_INVENTORY = new Rule<>("keepInventory", false);
    public static final Rule<Boolean> MOB_GRIEFING = new Rule<>("mobGriefing", true);

    private final Map<Rule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(Rule<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue());
    }

    public <T> void set(Rule<T> rule, T value) {
        values.put(rule, value);
    }

    public record Rule<T>(String id, T defaultValue) {
    }
}
