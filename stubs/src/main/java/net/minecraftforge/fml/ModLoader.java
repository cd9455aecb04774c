// Stands in for Forge: loads a mod jar (or its classes' folder), builds the mod and sets it up
package net.minecraftforge.fml;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public class ModLoader {
    public static void load(Path jar) throws Exception {
        Path root = Files.isDirectory(jar) ? jar : FileSystems.newFileSystem(jar).getPath("/");
        Matcher modId = Pattern.compile("modId=\"(.+)\"").matcher(Files.readString(root.resolve("META-INF/mods.toml")));
        // Only the first modId in mods.toml is used, whereas Forge loads every mod entry listed in
        // the file.
        modId.find();
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, ModLoader.class.getClassLoader());
        EventBus modBus = new EventBus();
        Object mod = null;
        for (Path file : (Iterable<Path>) Files.walk(root).filter(p -> p.toString().endsWith(".class"))::iterator) {
            String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
            Class<?> type = Class.forName(name, false, loader);
            Mod main = type.getAnnotation(Mod.class);
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (main != null && main.value().equals(modId.group(1))) {
                mod = type.getConstructor().newInstance();
            }
            if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD) {
                modBus.register(type);
            }
        }
        if (mod == null) {
            throw new IllegalStateException("no @Mod(\"" + modId.group(1) + "\") in " + jar);
        }
        // Single player: the client and the server set up in one game
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
    }
}
