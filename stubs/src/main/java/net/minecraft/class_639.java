// Stand-in for Minecraft's ServerAddress (class_639), so ElviFen runs without the game.
package net.minecraft;

public class class_639 {
    private final String host;
    private final int port;

    public class_639(String host, int port) {
        this.host = host;
        this.port = port;
    }

    // parseString: "host[:port]", default port 25565
    public static class_639 method_2950(String address) {
        String s = address.trim();
        int colon = s.lastIndexOf(':');
        // Bracketed IPv6 with a port keeps the whole string as host; vanilla splits it.
        if (colon > 0 && s.indexOf(':') == colon) {
            try {
                return new class_639(s.substring(0, colon), Integer.parseInt(s.substring(colon + 1)));
            } catch (NumberFormatException ignored) {
            }
        }
        return new class_639(s, 25565);
    }

    @Override
    public String toString() { // host:port as the connect screen shows it
        return this.host + ":" + this.port;
    }
}
