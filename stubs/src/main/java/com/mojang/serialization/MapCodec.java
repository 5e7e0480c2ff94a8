// Stand-in for Mojang's DataFixerUpper MapCodec: encodes and decodes values as fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiConsumer;
import java.util.function.Function;

public interface MapCodec<A> {
    /**
     * Unlike DataFixerUpper, this writes fields straight into a gson JsonObject, not a
     * RecordBuilder, and decode returns the value, not a DataResult.
     */
    void encode(A value, JsonObject into);

    A decode(JsonObject from);

    static <A> MapCodec<A> of(BiConsumer<? super A, JsonObject> encoder, Function<JsonObject, ? extends A> decoder) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject into) {
                encoder.accept(value, into);
            }

            @Override
            public A decode(JsonObject from) {
                return decoder.apply(from);
            }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    default <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of((value, json) -> encode(from.apply(value), json), json -> to.apply(decode(json)));
    }

    default Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject json = new JsonObject();
            encode(value, json);
            return json;
        }, json -> decode(json.getAsJsonObject()));
    }
}
