// Stand-in for Minecraft's DimensionDataStorage: saved data kept in memory, read from and written
// to one JSON file per type (through the type's codec) in the level's data folder.
package net.minecraft.world.level.storage;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path dataFolder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            Path file = file(type);
            try {
                // Reads with no data fixing; Minecraft reads compressed NBT .dat files through the
                // data fixer.
                return Files.exists(file) ? type.codec().decode(JsonParser.parseString(Files.readString(file))) : null;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        T data = get(type);
        if (data == null) {
            data = type.constructor().get();
            cache.put(type, data);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    public void saveAndJoin() {
        cache.forEach((type, data) -> {
            if (data.isDirty()) {
                try {
                    Files.createDirectories(dataFolder);
                    Files.writeString(file(type), ((SavedDataType<SavedData>) type).codec().encode(data).toString());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                data.setDirty(false);
            }
        });
    }

    private Path file(SavedDataType<?> type) {
        return dataFolder.resolve(type.id().getPath() + ".json");
    }
}
