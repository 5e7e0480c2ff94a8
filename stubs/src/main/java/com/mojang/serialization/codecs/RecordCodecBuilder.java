// Stand-in for Mojang's DataFixerUpper RecordCodecBuilder: builds an object codec from four field codecs.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> codec, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return builder.apply(new Instance<>()).codec();
    }

    private void write(O object, JsonObject json) {
        codec.encode(getter.apply(object), json);
    }

    public static final class Instance<O> {
        /**
         * Only this four-field group exists, unlike DataFixerUpper, which offers group overloads
         * for one up to sixteen fields.
         */
        public <A, B, C, D> Group4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new Group4<>(a, b, c, d);
        }
    }

    public record Group4<O, A, B, C, D>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
            RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
        public MapCodec<O> apply(Instance<O> instance, Function4<A, B, C, D, O> function) {
            return MapCodec.of((object, json) -> {
                a.write(object, json);
                b.write(object, json);
                c.write(object, json);
                d.write(object, json);
            }, json -> function.apply(a.codec.decode(json), b.codec.decode(json), c.codec.decode(json),
                    d.codec.decode(json)));
        }
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }
}
