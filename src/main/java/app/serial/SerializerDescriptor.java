/*
 * A codec.Serializer that also reports its child and type-parameter serializers. Defaults supplies
 * the shared empty array as the child list for descriptors that have no children.
 */
package app.serial;

public interface SerializerDescriptor extends codec.Serializer {
    codec.Serializer[] childSerializers();

    codec.Serializer[] typeParametersSerializers();

    public abstract class Defaults {
        public static codec.Serializer[] defaultChildSerializers(SerializerDescriptor descriptor) {
            return SerializerArrays.empty;
        }
    }
}
