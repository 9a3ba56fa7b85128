// The game's part, as Minecraft and Forge would do it: loads the mod on a client and server in one folder,
// then runs console commands from standard input while the client draws frames.
package example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import nick1st.fancyvideo.api.eventbus.FancyVideoEventBus;
import nick1st.fancyvideo.api.eventbus.event.PlayerRegistryEvent;

import ru.jallerix.JalleRixMod;

/**
 * Has no state of its own; start is the setup that both main and the test share.
 */
public class Game {

    /** Loads the mod as the game does and returns the server's command dispatcher. */
    public static CommandDispatcher<CommandSourceStack> start(File gameDirectory) throws Exception {
        // Built first because its constructor stores the instance that m_91087_ returns later.
        new Minecraft(gameDirectory);
        new JalleRixMod();
        // Common setup comes before client setup, and both go to the mod's bus. The server and
        // command events below go to the Forge bus.
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
        FancyVideoEventBus.getInstance().post(new PlayerRegistryEvent.AddPlayerEvent());
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(gameDirectory)));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // The dispatcher stays empty until RegisterCommandsEvent listeners add their commands to
        // it here.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        return dispatcher;
    }

    /** A line ending in a tab asks for its completions instead of running it. */
    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.level", "INFO");
        CommandDispatcher<CommandSourceStack> dispatcher = start(new File(args.length > 0 ? args[0] : "run"));
        // Level 4 passes operator requirements, unlike the level 0 player source in the test.
        // Replies go to standard output and failures to standard error.
        CommandSourceStack console = new CommandSourceStack(4,
                reply -> System.out.println(reply.getString()), reply -> System.err.println(reply.getString()));
        // Reading blocks, so it gets its own thread while the main thread draws frames. Commands
        // therefore execute on this input thread.
        Thread input = new Thread(() -> {
            Scanner lines = new Scanner(System.in, StandardCharsets.UTF_8);
            while (lines.hasNextLine()) {
                String line = lines.nextLine();
                try {
                    // For example, "video st" followed by a tab prints the completions for "video
                    // st" and runs nothing.
                    if (line.endsWith("\t")) {
                        String typed = line.substring(0, line.length() - 1);
                        System.out.println(dispatcher.getCompletionSuggestions(typed, console).join().getList());
                    } else if (!line.isBlank()) {
                        dispatcher.execute(line, console);
                    }
                } catch (CommandSyntaxException e) {
                    System.err.println(e.getMessage());
                }
            }
        });
        input.start();
        Minecraft client = Minecraft.m_91087_();
        boolean inputOpen;
        // inputOpen is read before the tick, so one frame still runs after input ends. An open
        // screen also keeps the loop going, so a clip started just before input closes still plays
        // out.
        do {
            inputOpen = input.isAlive();
            client.runTick();
            Thread.sleep(50);
        } while (inputOpen || client.f_91080_ != null);
        System.exit(0);
    }
}
