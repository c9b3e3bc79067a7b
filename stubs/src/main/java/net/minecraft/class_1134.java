// Stand-in for Minecraft's LanServerDetection (class_1134), so ElviFen runs without the game.
package net.minecraft;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// No multicast: a LAN game announces itself in-process and detectors in the same JVM pick it up.
public class class_1134 {
    static final List<class_1131> ANNOUNCED = new CopyOnWriteArrayList<>();

    // What LanServerPinger would broadcast (ShareToLanScreen, or a test standing for another machine)
    public static void announce(String motd, String address) {
        ANNOUNCED.add(new class_1131(motd, address));
    }

    // LanServerDetector: a thread that collects announced games into its list
    public static class class_1135 extends Thread {
        private final class_1136 serverList;

        public class_1135(class_1136 serverList) throws IOException {
            super("LanServerDetector");
            this.serverList = serverList;
            this.setDaemon(true);
        }

        @Override
        public void run() {
            while (!this.isInterrupted()) {
                for (class_1131 server : ANNOUNCED) {
                    this.serverList.addServer(server);
                }
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    // LanServerList
    public static class class_1136 {
        private final List<class_1131> servers = new ArrayList<>();
        private boolean isDirty;

        // takeDirtyServers: all servers once something changed, else null
        public synchronized List<class_1131> method_45912() {
            if (!this.isDirty) {
                return null;
            }
            this.isDirty = false;
            return new ArrayList<>(this.servers);
        }

        // addServer
        public synchronized void addServer(class_1131 server) {
            for (class_1131 known : this.servers) {
                if (known.method_4810().equals(server.method_4810())) {
                    return;
                }
            }
            this.servers.add(server);
            this.isDirty = true;
        }
    }
}
