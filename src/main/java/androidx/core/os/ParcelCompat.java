/*
 * Groups wrappers over android.os.Parcel read calls, each nested class tied to the minimum API
 * level in its @RequiresApi annotation. Every wrapper passes its arguments unchanged to the
 * matching Parcel method and returns that result, and no state is kept between calls. Callers must
 * check the device's SDK level before entering a nested class, because the Parcel overloads they
 * reach do not exist on older releases.
 */
package androidx.core.os;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ParcelCompat {

    /**
     * Thin wrappers around the typed {@link Parcel} read methods.
     */
    @RequiresApi(33)
    static class TiramisuImpl {

        @DoNotInline
        public static <T> void readList(@NonNull Parcel parcel, @NonNull List<? super T> list,
                @Nullable ClassLoader cl, @NonNull Class<T> clazz) {
            parcel.readList(list, cl, clazz);
        }

        @DoNotInline
        public static <T> ArrayList<T> readArrayList(Parcel parcel,
                ClassLoader loader, Class<? extends T> clazz) {
            return parcel.readArrayList(loader, clazz);
        }

        @DoNotInline
        public static <T> SparseArray<T> readSparseArray(Parcel parcel,
                ClassLoader loader, Class<? extends T> clazz) {
            return parcel.readSparseArray(loader, clazz);
        }

        /**
         * Fills the caller's map in place, checking keys against kClazz and values against vClazz
         * separately.
         */
        @DoNotInline
        public static <K, V> void readMap(Parcel parcel, Map<? super K, ? super V> map,
                ClassLoader cl, Class<K> kClazz, Class<V> vClazz) {
            parcel.readMap(map, cl, kClazz, vClazz);
        }

        @DoNotInline
        public static <V, K> HashMap<K, V> readHashMap(Parcel parcel,
                ClassLoader loader, Class<? extends K> kClazz,
                Class<? extends V> vClazz) {
            return parcel.readHashMap(loader, kClazz, vClazz);
        }

        @DoNotInline
        public static <T> T[] readArray(Parcel parcel,
                ClassLoader loader, Class<T> clazz) {
            return parcel.readArray(loader, clazz);
        }

        @DoNotInline
        static <T> T[] readParcelableArray(@NonNull Parcel parcel,
                @Nullable ClassLoader loader, @NonNull Class<T> clazz) {
            return parcel.readParcelableArray(loader, clazz);
        }

        @DoNotInline
        static <T extends Parcelable> T readParcelable(@NonNull Parcel parcel,
                @Nullable ClassLoader loader, @NonNull Class<T> clazz) {
            return parcel.readParcelable(loader, clazz);
        }

        @DoNotInline
        static <T extends Serializable> T readSerializable(@NonNull Parcel parcel,
                @Nullable ClassLoader loader, @NonNull Class<T> clazz) {
            return parcel.readSerializable(loader, clazz);
        }

        /**
         * Returns the list it was given after filling it, not a fresh copy.
         */
        @DoNotInline
        static <T> List<T> readParcelableList(@NonNull Parcel parcel,
                @NonNull List<T> list, @Nullable ClassLoader cl, @NonNull Class<T> clazz) {
            return parcel.readParcelableList(list, cl, clazz);
        }

        @DoNotInline
        public static <T> Parcelable.Creator<T> readParcelableCreator(Parcel parcel,
                ClassLoader loader, Class<T> clazz) {
            return parcel.readParcelableCreator(loader, clazz);
        }
    }

    @RequiresApi(29)
    static class Api29Impl {

        /**
         * Uses the overload without a class argument, so element types are not checked against an
         * expected class.
         */
        @DoNotInline
        static final <T extends Parcelable> List<T> readParcelableList(@NonNull Parcel parcel,
                @NonNull List<T> list, @Nullable ClassLoader cl) {
            return parcel.readParcelableList(list, cl);
        }
    }

    @RequiresApi(30)
    static class Api30Impl {

        /**
         * Returns a wildcard Creator, so callers must cast it to the element type they expect.
         */
        @DoNotInline
        static final Parcelable.Creator<?> readParcelableCreator(
                @NonNull Parcel parcel,
                @Nullable ClassLoader loader) {
            return parcel.readParcelableCreator(loader);
        }
    }
}
