// Stand-in for Fabric Loader's launcher (Knot), as a java agent, so ElviFen's mixins apply without Fabric.
package net.fabricmc.loader.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.security.ProtectionDomain;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Registers every mod's mixin configs with Mixin, moves it through the INIT and DEFAULT phases as
 * Fabric does, prepares the configs at once, and sends the classes of the game (and of other mods)
 * through the mixin transformer as they load (accessor mixins too: Mixin fills in their static accessors). Classes Mixin generates for a mixin's own inner classes
 * are put in a small jar on the system class path. A failed transformation is printed and kept in
 * {@link FabricLoaderImpl#failures()}; the JVM itself would drop it.
 */
public final class Agent {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
        "org/objectweb/", "net/fabricmc/", "com/google/", "org/slf4j/", "org/junit/", "org/apache/", "org/opentest4j/"};

    private static Instrumentation instrumentation;
    private static final Set<String> generated = ConcurrentHashMap.newKeySet();

    private Agent() {}

    public static void premain(String args, Instrumentation inst) {
        instrumentation = inst;
        FabricLoaderImpl loader = FabricLoaderImpl.INSTANCE;
        try {
            MixinBootstrap.init();
            for (FabricLoaderImpl.Mod mod : loader.mods()) {
                mod.mixins().forEach(Mixins::addConfiguration);
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            // Mixin's audit (the smoke check) fails when any transformation has failed, as it would in Fabric.
            IMixinTransformer real = MixinServiceStandIn.transformer;
            MixinEnvironment.getCurrentEnvironment().setActiveTransformer((IMixinTransformer) Proxy.newProxyInstance(
                Agent.class.getClassLoader(), new Class<?>[] {IMixinTransformer.class}, (proxy, method, arguments) -> {
                    Object result;
                    try {
                        result = method.invoke(real, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    if (method.getName().equals("audit") && !loader.failures().isEmpty()) {
                        throw new IllegalStateException("Mixin failed: " + loader.failures().get(0), loader.failures().get(0));
                    }
                    return result;
                }));
            // The first transformation selects and prepares every config: their errors show now.
            MixinServiceStandIn.transformer.transformClassBytes(Agent.class.getName(), Agent.class.getName(),
                ownBytes());
        } catch (Throwable t) {
            fail(t);
            return;
        }
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader classLoader, String name, Class<?> redefined, ProtectionDomain domain,
                    byte[] bytes) {
                return name == null || classLoader == null || skipped(name) ? null : Agent.transform(name, bytes);
            }
        });
    }

    private static byte[] ownBytes() throws IOException {
        try (InputStream in = Agent.class.getResourceAsStream("Agent.class")) {
            return in.readAllBytes();
        }
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] transform(String name, byte[] bytes) {
        String dotted = name.replace('/', '.');
        try {
            MixinServiceStandIn.loaded.add(dotted);
            byte[] out = MixinServiceStandIn.transformer.transformClassBytes(dotted, dotted, bytes);
            generateReferenced(out);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            fail(new IllegalStateException("Mixin transformation of " + dotted + " failed", t));
            return null;
        }
    }

    private static void fail(Throwable t) {
        t.printStackTrace();
        FabricLoaderImpl.INSTANCE.failures().add(t);
    }

    /** Generates the synthetic classes the transformed class refers to, and puts them on the class path. */
    private static void generateReferenced(byte[] bytes) throws IOException {
        Map<String, byte[]> classes = new LinkedHashMap<>();
        Deque<byte[]> pending = new ArrayDeque<>();
        pending.add(bytes);
        while (!pending.isEmpty()) {
            for (String ref : references(pending.poll())) {
                if (ref.indexOf('$') < 0 || generated.contains(ref) || ClassLoader.getSystemResource(ref + ".class") != null) {
                    continue;
                }
                byte[] synthetic = MixinServiceStandIn.transformer.generateClass(
                    MixinEnvironment.getCurrentEnvironment(), ref.replace('/', '.'));
                if (synthetic != null && generated.add(ref)) {
                    classes.put(ref, synthetic);
                    pending.add(synthetic);
                }
            }
        }
        if (classes.isEmpty()) {
            return;
        }
        File jar = File.createTempFile("elvifen-generated", ".jar");
        jar.deleteOnExit();
        try (OutputStream out = Files.newOutputStream(jar.toPath()); JarOutputStream zip = new JarOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : classes.entrySet()) {
                zip.putNextEntry(new JarEntry(e.getKey() + ".class"));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        instrumentation.appendToSystemClassLoaderSearch(new JarFile(jar));
    }

    private static Set<String> references(byte[] bytes) {
        Set<String> names = new java.util.HashSet<>();
        new ClassReader(bytes).accept(new ClassRemapper(new ClassWriter(0), new Remapper() {
            @Override
            public String map(String internalName) {
                names.add(internalName);
                return internalName;
            }
        }), 0);
        return names;
    }
}
