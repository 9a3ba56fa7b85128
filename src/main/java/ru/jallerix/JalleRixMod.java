package ru.jallerix;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ru.jallerix.client.FancyVideoBridge;
import ru.jallerix.command.VideoCommand;
import ru.jallerix.network.PacketHandler;
import ru.jallerix.util.FileManager;

/**
 * Точка входа мода. Регистрирует обработчики событий Forge:
 * - инициализация сетевых пакетов на общей стороне;
 * - настройка FileManager и FancyVideo-API на клиенте;
 * - регистрация серверной папки с видео и команд на сервере.
 */
@Mod(JalleRixMod.MOD_ID)
public class JalleRixMod {

    public static final String MOD_ID = "jallerix";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    /**
     * Shared by the client and server paths; whichever of clientSetup or onServerStarting ran last
     * decides which folder is used. Stays null until one of them runs.
     */
    private static FileManager fileManager;

    public JalleRixMod() {
        // Обработчики жизненного цикла мода и обработчики игровых событий (@SubscribeEvent) этого класса.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::commonSetup);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::clientSetup);
        // Registering this instance is what makes the @SubscribeEvent methods below receive game
        // events. The two listeners above are on the mod bus instead.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // commonSetup runs on both client and server, so packets are registered on each side.
        PacketHandler.init();
    }

    private void clientSetup(FMLClientSetupEvent event) {
        // На клиенте и папка .minecraft/video, и интеграция с FancyVideo-API (ResourceLocation слота).
        File videoDir = new File(Minecraft.m_91087_().f_91069_, "video");
        // Replaces any FileManager already stored, including one made for the server folder.
        fileManager = new FileManager(videoDir);
        LOGGER.info("[JalleRix] Клиентская папка с видео: {}", videoDir.getAbsolutePath());

        new FancyVideoBridge().register();
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // На сервере папка с видео лежит в директории сервера.
        File videoDir = new File(event.getServer().m_6237_(), "video");
        // This overwrites the client folder if both hooks run in the same process.
        fileManager = new FileManager(videoDir);
        LOGGER.info("[JalleRix] Серверная папка с видео: {}", videoDir.getAbsolutePath());
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        VideoCommand.register(event.getDispatcher());
    }

    /**
     * Returns null before either setup hook has run. Callers must check, as ClientVideoHandler
     * does.
     */
    public static FileManager getFileManager() {
        return fileManager;
    }
}
