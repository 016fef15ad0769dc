/*
 * Publishes a user-agent string of space-separated name/version pairs. The constructor joins the
 * LibraryVersion set once, and getUserAgent appends the versions HeartBeatInfo reports at call
 * time, so later heartbeat entries appear without rebuilding.
 */
package component.registry;

import java.util.Iterator;
import java.util.Set;

import z7.q_2;

public class UserAgentPublisher implements VersionPublisher {
    public final HeartBeatInfo heartBeatInfo;
    public final String userAgent;

    // Joins the entries as "name/version", separated by spaces.
    public static String joinLibraries(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static z7.c_2<VersionPublisher> create() {
        // The factory lambda defers to createFromContainer, which passes the container's result
        // for LibraryVersion.class and the HeartBeatInfo instance.
        return z7.c_2.c(VersionPublisher.class).b(q_2.n(LibraryVersion.class)).f(componentContainer -> createFromContainer(componentContainer)).d();
    }

    public static VersionPublisher createFromContainer(z7.d_2 componentContainer) {
        return new UserAgentPublisher(componentContainer.d(LibraryVersion.class), HeartBeatInfo.getInstance());
    }

    public UserAgentPublisher(Set<LibraryVersion> set, HeartBeatInfo heartBeatInfo) {
        this.userAgent = joinLibraries(set);
        this.heartBeatInfo = heartBeatInfo;
    }

    @Override // component.registry.VersionPublisher
    public String getUserAgent() {
        // Example: with a base of "a/1 b/2" and heartbeat versions {c/3}, the result is "a/1 b/2
        // c/3"; an empty heartbeat set returns the base alone, with no trailing space.
        if (this.heartBeatInfo.getLibraryVersions().isEmpty()) {
            return this.userAgent;
        }
        return this.userAgent + " " + joinLibraries(this.heartBeatInfo.getLibraryVersions());
    }
}
