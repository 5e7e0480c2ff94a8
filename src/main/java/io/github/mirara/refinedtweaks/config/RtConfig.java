/*
 * Keeps the mod's JSON config in memory as a modules object keyed by module id, with each entry
 * holding an enabled flag and option values. load reads the file, fills in any missing enabled
 * flag and default option for each known module, and writes the merged tree straight back, so a
 * successful write leaves every known key in the file. The setters only change the in-memory tree,
 * and nothing reaches disk until save runs. The readers fall back to the caller's default whenever
 * an entry or key is missing or malformed.
 */
package io.github.mirara.refinedtweaks.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.github.mirara.refinedtweaks.Constants;
import io.github.mirara.refinedtweaks.core.Module;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.Map;

public final class RtConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path file;
    /**
     * Replaced wholesale by each load; entries for ids outside the known list are kept and written
     * back.
     */
    private JsonObject modules = new JsonObject();

    public RtConfig(Path file) {
        this.file = file;
    }

    public void load(Collection<Module> known) {
        JsonObject root = new JsonObject();
        if (Files.exists(file)) {
            try {
                // A missing, unreadable or non-object file leaves root empty, and the save at the
                // end replaces the file with defaults; a broken file is first moved aside.
                root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException | RuntimeException e) {
                // The broken copy sits next to the original, so x.json is moved to x.json.broken,
                // replacing any older copy.
                Path broken = file.resolveSibling(file.getFileName() + ".broken");
                Constants.LOG.error("Could not read {}, using defaults; the old file is kept as {}", file, broken, e);
                try {
                    // If the move fails, the save at the end of load still overwrites the
                    // unreadable file.
                    Files.move(file, broken, StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException moveFailed) {
                    Constants.LOG.error("Could not move {} to {}", file, broken, moveFailed);
                }
            }
        }
        // A missing or non-object modules value is dropped and rebuilt from the defaults.
        modules = root.has("modules") && root.get("modules").isJsonObject()
                ? root.getAsJsonObject("modules") : new JsonObject();
        for (Module module : known) {
            // An entry that is not an object is replaced. Existing values win over defaults, so
            // user settings survive and only missing keys are added.
            JsonObject entry = modules.has(module.id()) && modules.get(module.id()).isJsonObject()
                    ? modules.getAsJsonObject(module.id()) : new JsonObject();
            if (!entry.has("enabled")) {
                entry.addProperty("enabled", module.defaultEnabled());
            }
            for (Map.Entry<String, Object> opt : module.defaultOptions().entrySet()) {
                if (!entry.has(opt.getKey())) {
                    entry.add(opt.getKey(), toJson(opt.getValue()));
                }
            }
            modules.add(module.id(), entry);
        }
        save();
    }

    public void save() {
        JsonObject root = new JsonObject();
        root.addProperty("_comment", "Refined Tweaks config. Toggle modules here or in game with /rt enable|disable <module>. Reload with /rt reload.");
        root.add("modules", modules);
        try {
            Files.createDirectories(file.getParent());
            // The _comment key is rebuilt on every save, and load ignores it because only modules
            // is read back.
            Files.writeString(file, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Constants.LOG.error("Could not write {}", file, e);
        }
    }

    public boolean isEnabled(String moduleId, boolean fallback) {
        JsonObject entry = entry(moduleId);
        return entry == null || !entry.has("enabled") ? fallback : entry.get("enabled").getAsBoolean();
    }

    /**
     * Creates the entry if it is absent, or if the id holds a non-object, which is then replaced.
     */
    public void setEnabled(String moduleId, boolean enabled) {
        JsonObject entry = entry(moduleId);
        if (entry == null) {
            entry = new JsonObject();
            modules.add(moduleId, entry);
        }
        entry.addProperty("enabled", enabled);
    }

    public void setOption(String moduleId, String key, Object value) {
        JsonObject entry = entry(moduleId);
        if (entry == null) {
            entry = new JsonObject();
            modules.add(moduleId, entry);
        }
        entry.add(key, toJson(value));
    }

    /**
     * Numbers always come back as Double, whatever type the default had, so callers must convert.
     * A non-primitive value such as an array or a JSON null gives the fallback.
     */
    public Object option(String moduleId, String key, Object fallback) {
        JsonObject entry = entry(moduleId);
        if (entry == null || !entry.has(key) || !entry.get(key).isJsonPrimitive()) {
            return fallback;
        }
        JsonPrimitive p = entry.getAsJsonPrimitive(key);
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            return p.getAsDouble();
        }
        return p.getAsString();
    }

    private JsonObject entry(String moduleId) {
        JsonElement e = modules.get(moduleId);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /**
     * Anything that is not a Boolean or a Number, null included, is stored as its string form, so
     * null becomes the text "null".
     */
    private static JsonElement toJson(Object value) {
        if (value instanceof Boolean b) {
            return new JsonPrimitive(b);
        }
        if (value instanceof Number n) {
            return new JsonPrimitive(n);
        }
        return new JsonPrimitive(String.valueOf(value));
    }
}
