package ru.jallerix.client;

import nick1st.fancyvideo.api.DynamicResourceLocation;
import nick1st.fancyvideo.api.eventbus.EventException;
import nick1st.fancyvideo.api.eventbus.FancyVideoEvent;
import nick1st.fancyvideo.api.eventbus.FancyVideoEventBus;
import nick1st.fancyvideo.api.eventbus.event.PlayerRegistryEvent;
import nick1st.fancyvideo.api.mediaPlayer.SimpleMediaPlayer;

import ru.jallerix.JalleRixMod;

/**
 * Мост между нашим модом и FancyVideo-API.
 *
 * -FancyVideoEventBus.getInstance()  — шина событий библиотеки
 * -registerEvent(Object)             — регистрирует handler через @FancyVideoEvent
 * -PlayerRegistryEvent.AddPlayerEvent — событие, в обработчике которого
 *                                       регистрируется MediaPlayer
 * -DynamicResourceLocation(namespace, path) — ResourceLocation слота плеера
 */
public class FancyVideoBridge {

    // ResourceLocation слота, в который мы регистрируем наш MediaPlayer
    private static DynamicResourceLocation resourceLocation;

    /**
     * Регистрируем этот класс в шине событий FancyVideo-API.
     * Вызывать один раз в JalleRixMod.clientSetup().
     */
    public void register() {
        try {
            // Without this registration onAddPlayer never runs, resourceLocation stays null, and
            // every VideoScreen closes at once.
            FancyVideoEventBus.getInstance().registerEvent(this);
        } catch (EventException.EventRegistryException | EventException.UnauthorizedRegistryException e) {
            // A failure is only logged, so the mod keeps loading without video.
            JalleRixMod.LOGGER.error("[JalleRix] Не удалось зарегистрироваться в FancyVideo-API", e);
        }
    }

    /**
     * Вызывается библиотекой когда handler готов к регистрации плееров.
     * Берём свободный ResourceLocation и подключаем к нему SimpleMediaPlayer.
     */
    @FancyVideoEvent
    public void onAddPlayer(PlayerRegistryEvent.AddPlayerEvent event) {
        // Stored before the API check below, so the slot is handed out even when VLC is missing.
        // VideoScreen checks providesAPI() again itself.
        resourceLocation = new DynamicResourceLocation("jallerix", "video");
        event.handler().registerPlayerOnFreeResLoc(resourceLocation, SimpleMediaPlayer.class);

        // Без нативной VLC плеер не предоставляет API
        var player = event.handler().getMediaPlayer(resourceLocation);
        if (!player.providesAPI()) {
            JalleRixMod.LOGGER.warn("[JalleRix] FancyVideo-API запущен в режиме без "
                    + "нативной библиотеки VLC — видео работать не будет.");
        } else {
            JalleRixMod.LOGGER.info("[JalleRix] FancyVideo-API готов к работе.");
        }
    }

    /** Возвращает зарегистрированный ResourceLocation, или null если ещё не готов. */
    public static DynamicResourceLocation getResourceLocation() {
        // Static, so VideoScreen can read it without a bridge instance. It is null until the
        // library has fired AddPlayerEvent.
        return resourceLocation;
    }
}
