/*
 * Single-method interface that processes a types.TypeRef with a raw list of interceptors and
 * returns an untyped result.
 */
package app.serial;

import java.util.List;

public interface TypeProcessor {
    Object process(types.TypeRef request, List interceptors);
}
