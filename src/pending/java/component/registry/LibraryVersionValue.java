/*
 * Immutable LibraryVersion pairing a library name with a version string; both must be non-null at
 * construction, so equals, hashCode and toString never dereference null.
 */
package component.registry;

public final class LibraryVersionValue extends LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersionValue(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the LibraryVersion getters, so this value equals any LibraryVersion
        // that reports the same name and version.
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            return this.libraryName.equals(libraryVersion.getLibraryName()) && this.version.equals(libraryVersion.getVersion());
        }
        return false;
    }

    public int hashCode() {
        // Mixes both field hashes, so an equal name and version give an equal hash; the int
        // multiply may overflow and wraps around.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override // component.registry.LibraryVersion
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override // component.registry.LibraryVersion
    public String getVersion() {
        return this.version;
    }

    public String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
