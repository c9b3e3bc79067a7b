// Stand-in for Fabric Loader's VersionPredicate, so ElviFen runs without Fabric.
package net.fabricmc.loader.api.metadata.version;

import java.util.function.Predicate;

import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.VersionParsingException;
import net.fabricmc.loader.impl.SimpleVersion;

/** One version term: {@code >=1.21.8}, {@code <1.21.9}, {@code >1.0}, {@code <=2}, {@code =1.2}, {@code 1.2} or {@code *}. */
public interface VersionPredicate extends Predicate<Version> {
    static VersionPredicate parse(String predicate) throws VersionParsingException {
        String s = predicate.trim();
        if (s.equals("*")) {
            return version -> true;
        }
        // Only >=, <=, >, < and = are read as operators; Fabric Loader also takes ~ and ^, which
        // here fail as a version.
        String op = s.startsWith(">=") || s.startsWith("<=") ? s.substring(0, 2)
            : s.startsWith(">") || s.startsWith("<") || s.startsWith("=") ? s.substring(0, 1) : "";
        SimpleVersion bound = SimpleVersion.parse(s.substring(op.length()).trim());
        return switch (op) {
            case ">=" -> version -> version.compareTo(bound) >= 0;
            case "<=" -> version -> version.compareTo(bound) <= 0;
            case ">" -> version -> version.compareTo(bound) > 0;
            case "<" -> version -> version.compareTo(bound) < 0;
            default -> version -> version.compareTo(bound) == 0;
        };
    }
}
