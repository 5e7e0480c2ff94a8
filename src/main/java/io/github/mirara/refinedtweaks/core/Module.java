package io.github.mirara.refinedtweaks.core;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;

/**
 * A tweak that can be enabled, disabled and configured, and that is turned off when a
 * conflicting mod is loaded.
 */
public abstract class Module {
    public enum Category {FARMING, MOBS, BUILDING, SURVIVAL}

    private final String id;
    private final Category category;
    private final boolean defaultEnabled;
    private final List<String> conflictsWith;

    /**
     * Volatile so a change made through setEnabled is seen by any thread calling isEnabled,
     * without locking.
     */
    private volatile boolean enabled;
    private String disabledReason;

    protected Module(String id, Category category, boolean defaultEnabled, String... conflictsWith) {
        this.id = id;
        this.category = category;
        this.defaultEnabled = defaultEnabled;
        this.conflictsWith = List.of(conflictsWith);
        // Holds the default only until ModuleRegistry applies config and conflicts through
        // setEnabled.
        this.enabled = defaultEnabled;
    }

    /** Called once during bootstrap after the config has been loaded; default no-op. */
    public void init() {}

    /** Registers module subcommands under the given root. */
    public void registerCommands(LiteralArgumentBuilder<CommandSourceStack> root) {}

    /** Declares the module's options and their default values. */
    public Map<String, Object> defaultOptions() {
        return Map.of();
    }

    public String id() {
        return id;
    }

    public Category category() {
        return category;
    }

    public boolean defaultEnabled() {
        return defaultEnabled;
    }

    public List<String> conflictsWith() {
        return conflictsWith;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String disabledReason() {
        return disabledReason;
    }

    /**
     * Package-private so only core code changes state; the reason is kept only while disabled and
     * cleared on enable.
     */
    void setEnabled(boolean enabled, String reason) {
        this.enabled = enabled;
        this.disabledReason = enabled ? null : reason;
    }

    protected Object option(String key) {
        return ModuleRegistry.config().option(id, key, defaultOptions().get(key));
    }

    protected boolean boolOption(String key) {
        Object value = option(key);
        // A stored value that is not a Boolean falls back to the declared default; a missing or
        // non-Boolean default reads as false.
        return value instanceof Boolean b ? b : Boolean.TRUE.equals(defaultOptions().get(key));
    }

    protected double numOption(String key) {
        Object value = option(key);
        // Every key read this way needs a Number default in defaultOptions(), or a non-numeric
        // stored value throws here.
        return value instanceof Number n ? n.doubleValue() : ((Number) defaultOptions().get(key)).doubleValue();
    }
}
