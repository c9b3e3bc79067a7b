/*
 * Launches the client as a separate JVM that runs net.minecraft.client.main.Main with the same
 * java binary, the agent from the elvifen.agent system property and the test classpath, then
 * writes the scripted input lines to its stdin. The combined output is read to the end and paired
 * with the exit code in a Game record. lastDump then cuts the final screen dump out of that text.
 */
package elvifen;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Starts the stand-in game as the README's start command does, feeds it input lines and keeps what it printed. */
record Game(int exitCode, String output) {

    /**
     * Shorthand with no extra environment variables and no extra JVM arguments.
     */
    static Game play(Path gameDir, String... lines) throws IOException, InterruptedException {
        return play(gameDir, Map.of(), List.of(), lines);
    }

    static Game play(Path gameDir, Map<String, String> env, List<String> jvmArgs, String... lines)
            throws IOException, InterruptedException {
        List<String> command = new java.util.ArrayList<>(List.of(
            Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-javaagent:" + System.getProperty("elvifen.agent")));
        // JVM arguments are inserted before -cp so the child JVM takes them as its own options
        // rather than passing them to Main as program arguments.
        command.addAll(jvmArgs);
        command.addAll(List.of("-cp", System.getProperty("java.class.path"),
            "net.minecraft.client.main.Main", "--gameDir", gameDir.toString()));
        // Merging stderr into stdout means one readAllBytes drains everything, so no second pipe
        // is left unread to fill up and stall the child.
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        // Entries in env are added on top of the inherited environment and replace any variable
        // with the same name.
        builder.environment().putAll(env);
        Process process = builder.start();
        // All lines are sent at once, each ending in a newline; closing stdin next marks the end
        // of the input.
        process.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        // readAllBytes returns only at end of stream, so the 120-second wait below starts only
        // after the output has closed.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!process.waitFor(120, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
        return new Game(process.exitValue(), output);
    }

    /** The last {@code dump}: from its {@code screen} line to its {@code end}. */
    String lastDump() {
        // With output "x\nscreen A\nfov 1\nend\n", start is 1 and the result is "screen A\nfov 1":
        // the newline before end and the end line are both cut off.
        int start = output.lastIndexOf("\nscreen ");
        return output.substring(start + 1, output.indexOf("\nend", start));
    }
}
