/*
 * Builds z7.c_2 component descriptors for LibraryVersion, either from a fixed name and version or
 * from a version read from a Context when the component is created.
 */
package component.registry;

import android.content.Context;

import z7.q_2;

public class LibraryVersionComponent {
    public static z7.c_2<?> createContextComponent(final String libraryName, final ContextVersionExtractor<Context> contextVersionExtractor) {
        return z7.c_2.m(LibraryVersion.class).b(q_2.j(Context.class)).f(componentContainer -> createVersion(libraryName, contextVersionExtractor, componentContainer)).d();
    }

    public static z7.c_2<?> createStaticComponent(String libraryName, String version) {
        return z7.c_2.l(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    /**
     * Casts the container's result for Context.class to Context and passes it to the extractor;
     * the library name passes through unchanged.
     */
    public static LibraryVersion createVersion(String libraryName, ContextVersionExtractor<Context> contextVersionExtractor, z7.d_2 componentContainer) {
        return LibraryVersion.create(libraryName, contextVersionExtractor.extract((Context) componentContainer.a(Context.class)));
    }

    public interface ContextVersionExtractor<T> {
        String extract(T source);
    }
}
